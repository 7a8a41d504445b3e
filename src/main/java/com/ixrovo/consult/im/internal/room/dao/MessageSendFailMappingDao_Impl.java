/*
 * Room-style DAO implementation for the msgImErrorMapping table, whose rows hold _id,
 * previousMsgId, _imid, msgId and uuid. Inserts and deletes go through statement adapters that the
 * constructor builds once, and each runs inside a transaction on the shared RoomDatabase. Each
 * query acquires a pooled RoomSQLiteQuery, binds its arguments and copies every column of each
 * cursor row into a new MessageSendFailMapping. It then closes the cursor and releases the
 * statement in a finally block. The IN queries build their SQL at call time with one placeholder
 * per argument, so the statement text varies with the input size.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.ArrayList;
import java.util.List;

public class MessageSendFailMappingDao_Impl implements MessageSendFailMappingDao {
    /**
     * Database that every adapter and query runs against; it also supplies the transactions used
     * by insert and delete.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT statement, compiled once and rebound for each entity.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMessageSendFailMapping;

    /**
     * Delete statement keyed only on _id; the other fields of the passed entities play no part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSendFailMapping;

    public MessageSendFailMappingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageSendFailMapping = new EntityInsertionAdapter<MessageSendFailMapping>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so a new entity without an id gets a
                // fresh rowid from SQLite. A nonzero _id that matches an existing row replaces
                // that row because of OR REPLACE.
                return "INSERT OR REPLACE INTO `msgImErrorMapping`(`_id`,`previousMsgId`,`_imid`,`msgId`,`uuid`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageSendFailMapping value) {
                // Bind positions 1 to 5 must follow the column order in createQuery, or values
                // land in the wrong columns.
                stmt.bindLong(1, value._id);
                stmt.bindLong(2, value.previousMsgId);
                stmt.bindLong(3, value._imid);
                stmt.bindLong(4, value.msgId);
                // A null uuid is stored as SQL NULL instead of being passed to bindString.
                if (value.uuid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uuid);
                }
            }
        };
        this.__deletionAdapterOfMessageSendFailMapping = new EntityDeletionOrUpdateAdapter<MessageSendFailMapping>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `msgImErrorMapping` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageSendFailMapping value) {
                stmt.bindLong(1, value._id);
            }
        };
    }

    @Override
    public List<Long> insert(MessageSendFailMapping... messageImErrors) {
        // The transaction makes a multi-entity insert all-or-nothing. endTransaction in the
        // finally block commits only if setTransactionSuccessful was reached, so an exception on
        // any row rolls back the rows inserted before it.
        __db.beginTransaction();
        try {
            // Returns one row id per entity, in the order the entities were passed.
            List<Long> _result = __insertionAdapterOfMessageSendFailMapping.insertAndReturnIdsList(messageImErrors);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(List<MessageSendFailMapping> imErrorMappings) {
        // Runs in a transaction for the same all-or-nothing reason as insert.
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the delete once per entity and sums the changed-row counts, so
            // an entity whose _id is not in the table adds 0 to the total.
            _total += __deletionAdapterOfMessageSendFailMapping.handleMultiple(imErrorMappings);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingByImId(long... imId) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from msgImErrorMapping where _imid in(");
        final int _inputSize = imId.length;
        // Builds the IN list at call time. For imId {5, 8, 9} the SQL becomes "in(?,?,?) ", and
        // the loop below binds 5, 8 and 9 to positions 1, 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        // Sized to the placeholder count, which matches exactly the indexes the loop binds.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        for (long _item : imId) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once by name before the row loop. getColumnIndexOrThrow
            // throws if a column is missing from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfImid = _cursor.getColumnIndexOrThrow("_imid");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            // Presized to the row count. An empty result gives an empty list, never null.
            final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageSendFailMapping _item_1;
                _item_1 = new MessageSendFailMapping();
                _item_1._id = _cursor.getLong(_cursorIndexOfId);
                _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item_1._imid = _cursor.getLong(_cursorIndexOfImid);
                _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... messageUUID) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(" select * from msgImErrorMapping where uuid in (");
        final int _inputSize = messageUUID.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : messageUUID) {
            // A null element binds NULL. An IN comparison with NULL never matches, so null entries
            // find no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfImid = _cursor.getColumnIndexOrThrow("_imid");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageSendFailMapping _item_1;
                _item_1 = new MessageSendFailMapping();
                _item_1._id = _cursor.getLong(_cursorIndexOfId);
                _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item_1._imid = _cursor.getLong(_cursorIndexOfImid);
                _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long previousId,
            long restrictId) {
        // BETWEEN includes both ends. previousId 10 and restrictId 20 return rows whose
        // previousMsgId is 10 through 20, highest _id first. If previousId is greater than
        // restrictId, no row qualifies.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from msgImErrorMapping where previousMsgId between ? and ?  order by _id desc ", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, previousId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, restrictId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfImid = _cursor.getColumnIndexOrThrow("_imid");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageSendFailMapping _item;
                _item = new MessageSendFailMapping();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item._imid = _cursor.getLong(_cursorIndexOfImid);
                _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MessageSendFailMapping getMessageImFailMappingByImId(long imId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from msgImErrorMapping where _imid =? ", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, imId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfImid = _cursor.getColumnIndexOrThrow("_imid");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final MessageSendFailMapping _result;
            // Reads only the first matching row and ignores any further rows with the same _imid.
            // No match returns null.
            if(_cursor.moveToFirst()) {
                _result = new MessageSendFailMapping();
                _result._id = _cursor.getLong(_cursorIndexOfId);
                _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _result._imid = _cursor.getLong(_cursorIndexOfImid);
                _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result.uuid = _cursor.getString(_cursorIndexOfUuid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> uuid) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(" select * from msgImErrorMapping where uuid in (");
        // Same query as the String varargs overload, but the placeholder count comes from the list
        // size.
        final int _inputSize = uuid.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : uuid) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfImid = _cursor.getColumnIndexOrThrow("_imid");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageSendFailMapping _item_1;
                _item_1 = new MessageSendFailMapping();
                _item_1._id = _cursor.getLong(_cursorIndexOfId);
                _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item_1._imid = _cursor.getLong(_cursorIndexOfImid);
                _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
