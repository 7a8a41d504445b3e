package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the msgImList table. The single-row write adapters are built once here and reused,
 * and each query method opens and closes its own cursor.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageSend> __insertionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter<MessageSend> __deletionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter<MessageSend> __updateAdapterOfMessageSend;

  public MessageSendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageSend = new EntityInsertionAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // A zero _id is passed as NULL through nullif, so an unsaved entity does not insert key 0
        // and the table can assign the key. OR IGNORE makes a row that breaks a constraint drop
        // silently, with no exception. Placeholder order must match the column list exactly, 29 in
        // all.
        return "INSERT OR IGNORE INTO `msgImList`(`_id`,`msgId`,`previousMsgId`,`uuid`,`chatId`,`personId`,`videoStatus`,`type`,`msgType`,`userType`,`msgText`,`msgImgUrl`,`msgAudioUrl`,`realDoctorId`,`fromId`,`toId`,`imageScale`,`audioLength`,`msgSendDate`,`status`,`readStatus`,`hasNew`,`fromType`,`isAudioRead`,`nickName`,`userIconUrl`,`planes`,`delete`,`feature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Bind indexes follow the column order of the INSERT above. Reordering either side without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        // Nullable string fields are bound as SQL NULL. Primitive fields are always bound as
        // numbers.
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        stmt.bindLong(5, value.chatId);
        stmt.bindLong(6, value.personId);
        stmt.bindLong(7, value.videoStatus);
        stmt.bindLong(8, value.type);
        stmt.bindLong(9, value.msgType);
        stmt.bindLong(10, value.userType);
        if (value.msgText == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgText);
        }
        if (value.msgImgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgImgUrl);
        }
        if (value.msgAudioUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.msgAudioUrl);
        }
        stmt.bindLong(14, value.realDoctorId);
        stmt.bindLong(15, value.fromId);
        stmt.bindLong(16, value.toId);
        if (value.imageScale == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.imageScale);
        }
        stmt.bindLong(18, value.audioLength);
        stmt.bindLong(19, value.msgSendDate);
        stmt.bindLong(20, value.status);
        stmt.bindLong(21, value.readStatus);
        stmt.bindLong(22, value.hasNew);
        stmt.bindLong(23, value.fromType);
        stmt.bindLong(24, value.isAudioRead);
        if (value.nickName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.nickName);
        }
        if (value.userIconUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.userIconUrl);
        }
        stmt.bindLong(27, value.planes);
        stmt.bindLong(28, value.delete);
        if (value.feature == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.feature);
        }
      }
    };
    this.__deletionAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // Only _id identifies the row. Every other field of the passed entity is ignored.
        return "DELETE FROM `msgImList` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // that other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `msgImList` SET `_id` = ?,`msgId` = ?,`previousMsgId` = ?,`uuid` = ?,`chatId` = ?,`personId` = ?,`videoStatus` = ?,`type` = ?,`msgType` = ?,`userType` = ?,`msgText` = ?,`msgImgUrl` = ?,`msgAudioUrl` = ?,`realDoctorId` = ?,`fromId` = ?,`toId` = ?,`imageScale` = ?,`audioLength` = ?,`msgSendDate` = ?,`status` = ?,`readStatus` = ?,`hasNew` = ?,`fromType` = ?,`isAudioRead` = ?,`nickName` = ?,`userIconUrl` = ?,`planes` = ?,`delete` = ?,`feature` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        stmt.bindLong(5, value.chatId);
        stmt.bindLong(6, value.personId);
        stmt.bindLong(7, value.videoStatus);
        stmt.bindLong(8, value.type);
        stmt.bindLong(9, value.msgType);
        stmt.bindLong(10, value.userType);
        if (value.msgText == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgText);
        }
        if (value.msgImgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgImgUrl);
        }
        if (value.msgAudioUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.msgAudioUrl);
        }
        stmt.bindLong(14, value.realDoctorId);
        stmt.bindLong(15, value.fromId);
        stmt.bindLong(16, value.toId);
        if (value.imageScale == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.imageScale);
        }
        stmt.bindLong(18, value.audioLength);
        stmt.bindLong(19, value.msgSendDate);
        stmt.bindLong(20, value.status);
        stmt.bindLong(21, value.readStatus);
        stmt.bindLong(22, value.hasNew);
        stmt.bindLong(23, value.fromType);
        stmt.bindLong(24, value.isAudioRead);
        if (value.nickName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.nickName);
        }
        if (value.userIconUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.userIconUrl);
        }
        stmt.bindLong(27, value.planes);
        stmt.bindLong(28, value.delete);
        if (value.feature == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.feature);
        }
        // The WHERE key is the same _id bound in SET, so an update never moves a row to a new key.
        // An entity whose _id is not in the table updates nothing.
        stmt.bindLong(30, value._id);
      }
    };
  }

  @Override
  public List<MessageSend> getInitialMessageFail(final long orgId, final long lastAppMsgId,
      final long c_id) {
    // Returns rows with _id strictly below lastAppMsgId, newest first. Status 1 and 3 are
    // excluded.
    final String _sql = "select * from msgImList where chatId = ? and personId = ? and status not in(1,3) and _id < ? ORDER BY _id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding order differs from the parameter order. orgId matches chatId, c_id matches personId,
    // and lastAppMsgId fills the third placeholder for _id.
    _statement.bindLong(_argIndex, orgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, c_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastAppMsgId);
    // An empty match yields an empty list, never null.
    final Cursor _cursor = __db.query(_statement);
    try {
      // These lookups throw IllegalArgumentException if the table lacks a column. This keeps the
      // mapping tied to the current schema.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
      final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
      final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
      final int _cursorIndexOfRealDoctorId = _cursor.getColumnIndexOrThrow("realDoctorId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
      final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
      final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
      final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // Sized from the row count so the list does not grow while filling.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item.toId = _cursor.getLong(_cursorIndexOfToId);
        _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even when mapping throws. The
      // statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSend> getAdditionalMessageImList(final long orgId, final long lastMsgId,
      final long firstMsgId) {
    // lastMsgId is the lower and firstMsgId the upper inclusive bound on _id. A value of 0 lifts
    // that bound, and both 0 returns the whole chat. For example, lastMsgId=5 and firstMsgId=9
    // gives _id 5 to 9; lastMsgId=5 and firstMsgId=0 gives _id 5 and up. If both are nonzero and
    // lastMsgId exceeds firstMsgId, the result is empty. Rows with status 1 or 3 are still
    // returned when msgId is between 10000 and 1000000 inclusive. Results are ordered oldest first
    // by _id.
    final String _sql = "SELECT * FROM msgImList WHERE chatId = ? AND (case when ? = 0 AND ? =0 then 1 = 1 when ? = 0 then _id >= ? when ? = 0 then _id <= ?  else _id >= ? AND _id <= ?  end)AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000))ORDER BY _id ASC";
    // Nine placeholders. Repeated values are bound once per occurrence, in the order the ? marks
    // appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // Argument 1 filters chatId. Arguments 2 and 3 feed the both-zero test.
    _statement.bindLong(_argIndex, orgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 4;
    // Arguments 4 and 5 are the firstMsgId-is-zero branch, which keeps _id >= lastMsgId.
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 6;
    // Arguments 6 and 7 are the lastMsgId-is-zero branch, which keeps _id <= firstMsgId.
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 8;
    // Arguments 8 and 9 are the closed range used when both are nonzero.
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 9;
    _statement.bindLong(_argIndex, firstMsgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
      final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
      final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
      final int _cursorIndexOfRealDoctorId = _cursor.getColumnIndexOrThrow("realDoctorId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
      final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
      final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
      final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item.toId = _cursor.getLong(_cursorIndexOfToId);
        _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final MessageSend t) {
    // Runs the delete in its own transaction. Called inside an outer transaction, it joins that
    // one and commits only with it.
    __db.beginTransaction();
    try {
      int _result = 0;
      // Adds the number of rows removed, so the result is 0 when no row has this _id.
      _result += __deletionAdapterOfMessageSend.handle(t);
      // Without this mark, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
