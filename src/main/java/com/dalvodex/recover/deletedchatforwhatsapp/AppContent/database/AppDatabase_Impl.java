/*
 * Builds and checks the SQLite schema behind AppDatabase and lazily creates its chat DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate whose hooks create, drop and validate the
 * ChatModel and BackupFileModel tables. It then hands that callback to the configured open-helper
 * factory. When the database opens, the delegate stores the handle and starts the invalidation
 * tracker that createInvalidationTracker builds over those two tables. clearAllTables empties both
 * tables in one transaction, and chatDao hands out one shared ChatDaoImpl.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, volatile so a thread that reads it outside the lock in chatDao sees a fully
     * built instance.
     */
    private volatile ChatDao _chatDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
        // Schema version 1 is given to the delegate, and Room compares the identity hashes passed
        // after it with room_master_table to detect a schema change.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // isSelected is INTEGER NOT NULL and holds 1 or 0, as written by the DAO's insert
                // binding.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `text` TEXT, `isSelected` INTEGER NOT NULL, `pack` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BackupFileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `isUploaded` INTEGER NOT NULL)");
                // The unique index forbids two BackupFileModel rows with the same name and path
                // pair, so inserting a duplicate pair fails unless the statement uses a conflict
                // clause.
                _db.execSQL("CREATE UNIQUE INDEX `index_BackupFileModel_name_path` ON `BackupFileModel` (`name`, `path`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash must equal the one passed to RoomOpenHelper, or opening
                // is treated as a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c5a249fecfe515ce6a92edd0886aa97')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays and is
                // overwritten by the INSERT OR REPLACE in createAllTables when the tables are
                // recreated.
                _db.execSQL("DROP TABLE IF EXISTS `ChatModel`");
                _db.execSQL("DROP TABLE IF EXISTS `BackupFileModel`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // Callbacks registered on the builder run after the tables exist, in registration
                // order; mCallbacks may be null when none were added.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is initialised and before user callbacks
                // run, so both see the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers after any migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks that the tables on disk match the expected schema.
            @Override
            public void validateMigration(final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsChatModel = new HashMap<String, TableInfo.Column>(5);
                // Column arguments are name, declared type, not-null flag and primary-key
                // position; 1 marks id as the only key column, 0 means not part of the key.
                _columnsChatModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsChatModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsChatModel.put("text", new TableInfo.Column("text", "TEXT", false, 0));
                _columnsChatModel.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
                _columnsChatModel.put("pack", new TableInfo.Column("pack", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatModel = new TableInfo("ChatModel", _columnsChatModel, _foreignKeysChatModel, _indicesChatModel);
                final TableInfo _existingChatModel = TableInfo.read(_db, "ChatModel");
                // Any difference in columns, indices or foreign keys aborts opening, and the
                // message shows both the expected and the found description.
                if (!_infoChatModel.equals(_existingChatModel)) {
                    throw new IllegalStateException("Migration didn't properly handle ChatModel(com.musicplayer.musicmedia.recoverdeletedchatforwhatsapp.AppContent.Models.ChatModel).\n"
                            + " Expected:\n" + _infoChatModel + "\n"
                            + " Found:\n" + _existingChatModel);
                }
                final HashMap<String, TableInfo.Column> _columnsBackupFileModel = new HashMap<String, TableInfo.Column>(4);
                _columnsBackupFileModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBackupFileModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsBackupFileModel.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsBackupFileModel.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBackupFileModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBackupFileModel = new HashSet<TableInfo.Index>(1);
                // The expected index must be unique and cover name then path, as in the CREATE
                // UNIQUE INDEX statement, so a change in column order or uniqueness fails
                // validation.
                _indicesBackupFileModel.add(new TableInfo.Index("index_BackupFileModel_name_path", true, Arrays.asList("name", "path")));
                final TableInfo _infoBackupFileModel = new TableInfo("BackupFileModel", _columnsBackupFileModel, _foreignKeysBackupFileModel, _indicesBackupFileModel);
                final TableInfo _existingBackupFileModel = TableInfo.read(_db, "BackupFileModel");
                if (!_infoBackupFileModel.equals(_existingBackupFileModel)) {
                    throw new IllegalStateException("Migration didn't properly handle BackupFileModel(com.musicplayer.musicmedia.recoverdeletedchatforwhatsapp.AppContent.Models.BackupFileModel).\n"
                            + " Expected:\n" + _infoBackupFileModel + "\n"
                            + " Found:\n" + _existingBackupFileModel);
                }
            }
        }, "0c5a249fecfe515ce6a92edd0886aa97", "664254185e88077cacaa8d3d904533f7");
        // The database file name comes from the builder configuration, and the callback connects
        // the delegate's hooks to open and upgrade events.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
        _sqliteConfigBuilder.name(_configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are observed directly; the empty maps mean there are no shadow tables and no
        // view-to-table mappings.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ChatModel", "BackupFileModel");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure in the second rolls back the first;
            // the finally block ends the transaction on every path.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ChatModel`");
            _db.execSQL("DELETE FROM `BackupFileModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ChatDao chatDao() {
        // Double-checked locking: once the field is set, the fast path skips the lock, and the
        // second null check inside the lock stops two threads from each creating a ChatDaoImpl.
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
