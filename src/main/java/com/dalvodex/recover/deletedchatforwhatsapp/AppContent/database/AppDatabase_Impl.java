package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import p0.e_2;
import q0.b_2;

/**
 * Holds two tables, ChatModel and BackupFileModel, but exposes a DAO only for ChatModel.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ChatDao _chatDao;

    @Override
    public q0.c_2 a(androidx.room.a_2 _configuration) {
        final l_2 _openCallback = new l_2(_configuration, new l_2.a_2(1) {
            @Override
            public void a(final b_2 _db) {
                // Column types and NOT NULL flags here must agree with the expected layout built
                // further down, or opening throws IllegalStateException.
                _db.a("CREATE TABLE IF NOT EXISTS `ChatModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `text` TEXT, `isSelected` INTEGER NOT NULL, `pack` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS `BackupFileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `isUploaded` INTEGER NOT NULL)");
                // The uniqueness is on the pair, so two rows may share a name when their paths
                // differ; under SQLite rules, rows with a NULL name or path never collide.
                _db.a("CREATE UNIQUE INDEX `index_BackupFileModel_name_path` ON `BackupFileModel` (`name`, `path`)");
                _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same hash literal is passed again as the first string after this callback,
                // so the two must be changed together.
                _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c5a249fecfe515ce6a92edd0886aa97')");
            }

            @Override
            public void b(final b_2 _db) {
                _db.a("DROP TABLE IF EXISTS `ChatModel`");
                _db.a("DROP TABLE IF EXISTS `BackupFileModel`");
            }

            @Override
            public void c(final b_2 _db) {
                // The list is null-checked because it may never have been filled.
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j_2.b_2) AppDatabase_Impl.this.g.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(final b_2 _db) {
                // The handle is stored before the following call so anything that call triggers on
                // this object already sees it.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.a(_db);
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j_2.b_2) AppDatabase_Impl.this.g.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void e(final b_2 _db) {
            }

            @Override
            public void f(final b_2 _db) {
                p0.c_2.a(_db);
            }

            // Checks that the tables on disk match the expected schema.
            @Override
            public void h(final b_2 _db) {
                // In each entry the boolean mirrors NOT NULL and the number is nonzero only for
                // the primary key, matching the CREATE TABLE statement above.
                final HashMap<String, e_2.a_2> _columnsChatModel = new HashMap<String, e_2.a_2>(5);
                _columnsChatModel.put("id", new e_2.a_2("id", "INTEGER", true, 1));
                _columnsChatModel.put("name", new e_2.a_2("name", "TEXT", false, 0));
                _columnsChatModel.put("text", new e_2.a_2("text", "TEXT", false, 0));
                _columnsChatModel.put("isSelected", new e_2.a_2("isSelected", "INTEGER", true, 0));
                _columnsChatModel.put("pack", new e_2.a_2("pack", "TEXT", false, 0));
                final HashSet<e_2.b_2> _foreignKeysChatModel = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesChatModel = new HashSet<e_2.d_2>(0);
                final e_2 _infoChatModel = new e_2("ChatModel", _columnsChatModel, _foreignKeysChatModel, _indicesChatModel);
                final e_2 _existingChatModel = e_2.a(_db, "ChatModel");
                // Any difference between this description and the table on disk aborts opening,
                // and the message prints both layouts.
                if (!_infoChatModel.equals(_existingChatModel)) {
                    throw new IllegalStateException("Migration didn't properly handle ChatModel(com.musicplayer.musicmedia.recoverdeletedchatforwhatsapp.AppContent.Models.ChatModel).\n"
                            + " Expected:\n" + _infoChatModel + "\n"
                            + " Found:\n" + _existingChatModel);
                }
                final HashMap<String, e_2.a_2> _columnsBackupFileModel = new HashMap<String, e_2.a_2>(4);
                _columnsBackupFileModel.put("id", new e_2.a_2("id", "INTEGER", true, 1));
                _columnsBackupFileModel.put("name", new e_2.a_2("name", "TEXT", false, 0));
                _columnsBackupFileModel.put("path", new e_2.a_2("path", "TEXT", false, 0));
                _columnsBackupFileModel.put("isUploaded", new e_2.a_2("isUploaded", "INTEGER", true, 0));
                final HashSet<e_2.b_2> _foreignKeysBackupFileModel = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesBackupFileModel = new HashSet<e_2.d_2>(1);
                // The unique index is part of the comparison, so removing it from either the
                // CREATE statement or this list makes the check fail.
                _indicesBackupFileModel.add(new e_2.d_2("index_BackupFileModel_name_path", true, Arrays.asList("name", "path")));
                final e_2 _infoBackupFileModel = new e_2("BackupFileModel", _columnsBackupFileModel, _foreignKeysBackupFileModel, _indicesBackupFileModel);
                final e_2 _existingBackupFileModel = e_2.a(_db, "BackupFileModel");
                if (!_infoBackupFileModel.equals(_existingBackupFileModel)) {
                    throw new IllegalStateException("Migration didn't properly handle BackupFileModel(com.musicplayer.musicmedia.recoverdeletedchatforwhatsapp.AppContent.Models.BackupFileModel).\n"
                            + " Expected:\n" + _infoBackupFileModel + "\n"
                            + " Found:\n" + _existingBackupFileModel);
                }
            }
        }, "0c5a249fecfe515ce6a92edd0886aa97", "664254185e88077cacaa8d3d904533f7");
        final q0.c_2.b_2.a_2 _sqliteConfigBuilder = q0.c_2.b_2.a(_configuration.b);
        _sqliteConfigBuilder.a(_configuration.c);
        _sqliteConfigBuilder.a(_openCallback);
        final q0.c_2 _helper = _configuration.a.a(_sqliteConfigBuilder.a());
        return _helper;
    }

    @Override
    public g_2 d() {
        return new g_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ChatModel", "BackupFileModel");
    }

    @Override
    public ChatDao chatDao() {
        // The volatile field lets the unlocked read see a fully built DAO, and the second check
        // inside the lock keeps two threads from each creating one.
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized(this) {
                if(_chatDao == null) {
                    _chatDao = new ChatDaoImpl(this);
                }
                return _chatDao;
            }
        }
    }
}
