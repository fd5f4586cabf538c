package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import android.content.Context;

import androidx.room.i_2;
import androidx.room.j_2;

import java.util.List;

import model.ChatMessage;

/**
 * A single shared holder; init must run before any other method, or database is still null and
 * each call throws NullPointerException.
 */
public enum DatabaseManager {
    INSTANCE;

    private AppDatabase database;

    public List<ChatMessage> getChatsByName(String name) {
        return database.chatDao().getChatsByName(name);
    }

    public List<ChatMessage> getChatsByNameAndPack(String name, String pack) {
        return database.chatDao().getChatsByNameAndPack(name, pack);
    }

    public void deleteAll() {
            database.chatDao().deleteAll();
    }

    public void init(Context context) {
        // The file name is the literal shown, so changing it opens a different, empty database.
        j_2.a_2 builder =
                i_2.a(context, AppDatabase.class, "DATABASE_NAME");
        builder.a();
        builder.c();
        database = (AppDatabase) builder.b();
    }

    public void delete(ChatMessage chatMessage) {
        database.chatDao().delete(chatMessage);
    }

    public List<ChatMessage> getChatsByPack(String pack) {
        return database.chatDao().getChatsByPack(pack);
    }

    public void insert(ChatMessage chatMessage) {
        database.chatDao().insert(chatMessage);
    }
}
