/*
 * Implements the read-mapping DAO on Room's runtime classes: a pooled query statement binds the
 * two keys and maps at most one row, and an insertion adapter writes rows with INSERT OR REPLACE
 * inside a transaction.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

@SuppressWarnings("unchecked")
public class DoctorReadMessageDao_Impl implements DoctorReadMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDoctorReadMessage;

  public DoctorReadMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctorReadMessage = new EntityInsertionAdapter<DoctorReadMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; a nonzero id
        // such as 7 makes REPLACE overwrite row 7.
        return "INSERT OR REPLACE INTO `read_message_mapping`(`id`,`fromId`,`personId`,`messageId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorReadMessage value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.fromId);
        stmt.bindLong(3, value.personId);
        stmt.bindLong(4, value.messageId);
      }
    };
  }

  @Override
  public DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId) {
    final String _sql = "select * from read_message_mapping where fromId = ? and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key is bound as SQL NULL, and fromId = NULL is never true, so the lookup then finds
    // no row and returns null.
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fromId);
    }
    _argIndex = 2;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final DoctorReadMessage _result;
      // Only the first row is mapped; any further matches for the same pair are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DoctorReadMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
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
  public long insertOrReplace(DoctorReadMessage doctorReadMessage) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDoctorReadMessage.insertAndReturnId(doctorReadMessage);
      // Marking success before endTransaction commits the insert; if insertAndReturnId throws, the
      // transaction ends unmarked and is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
