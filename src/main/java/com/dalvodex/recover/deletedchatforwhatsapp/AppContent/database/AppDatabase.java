/*
 * Room database root exposing a single accessor for the chat DAO.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ChatDao chatDao();

}
