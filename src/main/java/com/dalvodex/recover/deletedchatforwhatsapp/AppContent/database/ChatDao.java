/*
 * Declares the chat-message operations: insert, delete by id, delete in bulk, and lookups by name,
 * by pack, or by both.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import model.ChatMessage;

import java.util.List;

public interface ChatDao {
    void insert(ChatMessage chatMessage);

    void delete(ChatMessage chatMessage);

    List<ChatMessage> getChatsByName(String name);

    void deleteAll();

    List<ChatMessage> getChatsByNameAndPack(String name,String pack);

    List<ChatMessage> getChatsByPack(String pack);
}
