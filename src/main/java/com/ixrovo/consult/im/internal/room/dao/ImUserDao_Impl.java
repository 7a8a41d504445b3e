/*
 * Implements the user DAO on Room's runtime classes: an insertion adapter binds every column of
 * UserBasicInfo into an INSERT OR REPLACE, and the lookup binds one uId, maps the first matching
 * row and releases its resources.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

@SuppressWarnings("unchecked")
public class ImUserDao_Impl implements ImUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserBasicInfo;

  public ImUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBasicInfo = new EntityInsertionAdapter<UserBasicInfo>(__db) {
      @Override
      public String createQuery() {
        // uId is bound as given, with no nullif, so the caller's key is written and REPLACE
        // overwrites any row that conflicts with it.
        return "INSERT OR REPLACE INTO `imUser`(`uId`,`userIconUrl`,`nickName`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBasicInfo value) {
        stmt.bindLong(1, value.uId);
        // Each nullable string is bound as SQL NULL when absent, since a null cannot be passed to
        // bindString.
        if (value.userIconUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userIconUrl);
        }
        if (value.nickName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickName);
        }
        if (value.ext0 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ext0);
        }
        if (value.ext1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ext1);
        }
        if (value.ext2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ext2);
        }
      }
    };
  }

  @Override
  public UserBasicInfo getImUser(long userId) {
    final String _sql = "select * from imUser where uId = ?";
    // Acquires a pooled statement sized for one argument; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("uId");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final UserBasicInfo _result;
      // No matching row gives null; a match fills all six fields, with NULL columns read back as
      // null strings.
      if (_cursor.moveToFirst()) {
        _result = new UserBasicInfo();
        _result.uId = _cursor.getLong(_cursorIndexOfUId);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.ext0 = _cursor.getString(_cursorIndexOfExt0);
        _result.ext1 = _cursor.getString(_cursorIndexOfExt1);
        _result.ext2 = _cursor.getString(_cursorIndexOfExt2);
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
  public void insertImUser(UserBasicInfo... userBasicInfo) {
    // All users passed in are written in one transaction, so an exception on any of them rolls
    // back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBasicInfo.insert(userBasicInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
