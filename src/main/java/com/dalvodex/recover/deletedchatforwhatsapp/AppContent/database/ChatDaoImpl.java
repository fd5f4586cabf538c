/*
 * Implements ChatDao with Room statement adapters that map ChatModel rows to ChatMessage objects.
 * The constructor builds reusable statements for insert, delete-by-id and delete-all, tied to the
 * shared RoomDatabase. Each write method runs its statement inside a transaction that is ended in
 * finally. Each of the three lookup methods acquires a pooled query, binds its arguments and reads
 * the cursor into a new list of ChatMessage objects. It then closes the cursor and releases the
 * query. All statements target the ChatModel table created by AppDatabase_Impl.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import model.ChatMessage;

public final class ChatDaoImpl implements ChatDao {
    /**
     * Database that every transaction and query goes through; AppDatabase_Impl.chatDao supplies it
     * in this code.
     */
    private final RoomDatabase __db;

    /**
     * Prepares and binds the upsert statement for a single ChatMessage.
     */
    private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

    /**
     * Deletes by primary key, binding only the id of the message passed in.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

    /**
     * Statement shared across deleteAll calls; each use must acquire it and release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id;
                // any other id replaces the row with that id. For example, id 0 inserts a new row,
                // while id 7 overwrites row 7, or creates it if no such row exists.
                return "INSERT OR REPLACE INTO `ChatModel`(`id`,`name`,`text`,`isSelected`,`pack`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // Parameters are 1-based and follow the column list in the query: id, name, text,
                // isSelected, pack.
                stmt.bindLong(1, value.getId());
                // A null string is bound as SQL NULL, which these TEXT columns allow.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
                final long _tmp;
                // The boolean is stored as 1 or 0 to fit the INTEGER NOT NULL column.
                _tmp = value.isSelected() ? 1L : 0L;
                stmt.bindLong(4, _tmp);
                if (value.getPack() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPack());
                }
            }
        };
        this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only by id, so a message whose id is not in the table deletes
                // nothing.
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows written by the insert adapter never have id 0, because nullif replaces 0
                // with a generated id, so this clears every such row.
                final String _query = "DELETE FROM ChatModel WHERE id!=0";
                return _query;
            }
        };
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void insert(ChatMessage chatMessage) {
        // Room check that throws if a suspending transaction is in progress.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert runs inside the transaction; if it throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the change back.
            __insertionAdapterOfChatMessage.insert(chatMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void delete(ChatMessage chatMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, but that count is discarded here.
            __deletionAdapterOfChatMessage.handle(chatMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and released after it ends, so the next
        // call can reuse the same compiled statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByName(String name) {
        // When name is null, name = NULL is never true in SQL, so the result is an empty list.
        final String _sql = "SELECT * FROM ChatModel WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column indices are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pack");
            // Capacity comes from the cursor's row count; when nothing matches, the method returns
            // an empty list rather than null.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final int _tmpId;
                // The id column is read as an int to match ChatMessage.setId.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                // Any nonzero stored value maps to true, and 0 maps to false.
                _tmpIsSelected = _tmp != 0;
                _item.setSelected(_tmpIsSelected);
                final String _tmpPack;
                _tmpPack = _cursor.getString(_cursorIndexOfPack);
                _item.setPack(_tmpPack);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws, so
            // later queries can reuse the statement.
            _cursor.close();
            _statement.release();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByNameAndPack(String name, String pack) {
        // Both conditions must hold; a null name or pack makes its comparison never true, so the
        // list comes back empty.
        final String _sql = "SELECT * FROM ChatModel WHERE name = ? AND pack=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // The second placeholder is bound to pack at index 2.
        _argIndex = 2;
        if (pack == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pack);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pack");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp != 0;
                _item.setSelected(_tmpIsSelected);
                final String _tmpPack;
                _tmpPack = _cursor.getString(_cursorIndexOfPack);
                _item.setPack(_tmpPack);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByPack(String pack) {
        // Selects every message whose pack equals the argument; a null pack matches no rows.
        final String _sql = "SELECT * FROM ChatModel WHERE pack = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pack == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pack);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pack");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final boolean _tmpIsSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp != 0;
                _item.setSelected(_tmpIsSelected);
                final String _tmpPack;
                _tmpPack = _cursor.getString(_cursorIndexOfPack);
                _item.setPack(_tmpPack);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same cleanup as the other lookups: close the cursor, then return the query to the
            // pool.
            _cursor.close();
            _statement.release();
        }
    }
}
