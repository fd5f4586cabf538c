package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.p_2;

import java.util.ArrayList;
import java.util.List;

import model.ChatMessage;
import p0.b_2;
import p0.c_2;
import q0.f_2;

/**
 * Maps ChatModel rows to ChatMessage objects; the SQL here must stay in step with the table
 * created in AppDatabase_Impl.
 */
public final class ChatDaoImpl implements ChatDao {
    private final j_2 __db;

    private final androidx.room.c_2<ChatMessage> __insertionAdapterOfChatMessage;

    private final androidx.room.b_2<ChatMessage> __deletionAdapterOfChatMessage;

    private final p_2 __preparedStmtOfDeleteAll;

    public ChatDaoImpl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatMessage = new androidx.room.c_2<ChatMessage>(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL so SQLite assigns a fresh AUTOINCREMENT id;
                // any other id replaces the row holding it, for example saving a message with id 7
                // overwrites row 7.
                return "INSERT OR REPLACE INTO `ChatModel`(`id`,`name`,`text`,`isSelected`,`pack`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(f_2 stmt, ChatMessage value) {
                // Positions 1 to 5 follow the column order listed in the INSERT above.
                stmt.a(1, value.getId());
                if (value.getName() == null) {
                    // name, text and pack are nullable columns, so a null value takes the
                    // one-argument branch instead of being bound as a string.
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getName());
                }
                if (value.getText() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getText());
                }
                final long _tmp;
                // Stored as 1 or 0 because isSelected is INTEGER NOT NULL.
                _tmp = value.isSelected() ? 1L : 0L;
                stmt.a(4, _tmp);
                if (value.getPack() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getPack());
                }
            }
        };
        this.__deletionAdapterOfChatMessage = new androidx.room.b_2<ChatMessage>(__db) {
            @Override
            public String c() {
                // Only the id is used; an id with no matching row deletes nothing and raises no
                // error.
                return "DELETE FROM `ChatModel` WHERE `id` = ?";
            }

            @Override
            public void a(f_2 stmt, ChatMessage value) {
                stmt.a(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new p_2(__db) {
            @Override
            public String c() {
                // Inserts never store id 0 because nullif maps it to NULL, so this condition
                // matches every row; BackupFileModel is left untouched.
                final String _query = "DELETE FROM ChatModel WHERE id!=0";
                return _query;
            }
        };
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void insert(ChatMessage chatMessage) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfChatMessage.a(chatMessage);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void delete(ChatMessage chatMessage) {
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfChatMessage.a(chatMessage);
            __db.k();
        } finally {
            __db.e();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void deleteAll() {
        __db.b();
        // The statement is taken before the transaction and passed back to its owner in finally,
        // so it is returned even when execution throws.
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.c();
        try {
            _stmt.b();
            __db.k();
        } finally {
            __db.e();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByName(String name) {
        // In SQL, = never matches NULL, so a null name returns an empty list rather than rows
        // whose name is null.
        final String _sql = "SELECT * FROM ChatModel WHERE name = ?";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, name);
        }
        __db.b();
        final Cursor _cursor = c_2.a(__db, _statement, false);
        try {
            // Columns are found by name, so the order of columns in SELECT * does not matter.
            final int _cursorIndexOfId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfText = b_2.a(_cursor, "text");
            final int _cursorIndexOfIsSelected = b_2.a(_cursor, "isSelected");
            final int _cursorIndexOfPack = b_2.a(_cursor, "pack");
            // Sized to the row count so the list never grows while filling; no rows gives an empty
            // list, never null.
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
                // Any nonzero stored value reads as true, matching the 1 or 0 written by insert.
                _tmpIsSelected = _tmp != 0;
                _item.setSelected(_tmpIsSelected);
                final String _tmpPack;
                _tmpPack = _cursor.getString(_cursorIndexOfPack);
                _item.setPack(_tmpPack);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when mapping a row throws.
            _cursor.close();
            _statement.d();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByNameAndPack(String name, String pack) {
        // A null in either argument yields no rows, since = never matches NULL.
        final String _sql = "SELECT * FROM ChatModel WHERE name = ? AND pack=?";
        final m_2 _statement = m_2.b(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, name);
        }
        _argIndex = 2;
        if (pack == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, pack);
        }
        __db.b();
        final Cursor _cursor = c_2.a(__db, _statement, false);
        try {
            final int _cursorIndexOfId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfText = b_2.a(_cursor, "text");
            final int _cursorIndexOfIsSelected = b_2.a(_cursor, "isSelected");
            final int _cursorIndexOfPack = b_2.a(_cursor, "pack");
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
            _statement.d();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public List<ChatMessage> getChatsByPack(String pack) {
        // A null pack returns an empty list, not rows whose pack is null.
        final String _sql = "SELECT * FROM ChatModel WHERE pack = ?";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        if (pack == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, pack);
        }
        __db.b();
        final Cursor _cursor = c_2.a(__db, _statement, false);
        try {
            final int _cursorIndexOfId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfText = b_2.a(_cursor, "text");
            final int _cursorIndexOfIsSelected = b_2.a(_cursor, "isSelected");
            final int _cursorIndexOfPack = b_2.a(_cursor, "pack");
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
            _statement.d();
        }
    }
}
