/*
 * Enum singleton that opens the Room database in init and forwards each chat operation to its DAO.
 * init must run first: until then database is null and every other method throws
 * NullPointerException.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

import model.ChatMessage;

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
        RoomDatabase.Builder<AppDatabase> builder =
                Room.databaseBuilder(context, AppDatabase.class, "DATABASE_NAME");
        // DAO calls may run on the main thread without tripping Room's thread check.
        builder.allowMainThreadQueries();
        // A schema version change with no migration drops and recreates the tables, losing stored
        // rows.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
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
