package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import androidx.room.j_2;

/**
 * Abstract database whose only DAO is ChatDao; AppDatabase_Impl supplies the concrete one.
 */
public abstract class AppDatabase extends j_2 {
    public abstract ChatDao chatDao();

}
