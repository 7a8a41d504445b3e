package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Query methods that read rows of the msgImList table and map them to MessageSend objects.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * All queries in this class run against this database.
   */
  private final RoomDatabase __db;

  /**
   * Returns every message with the given status for one person, in whatever order the table yields
   * them. Returns an empty list, never null, when nothing matches.
   */
  @Override
  public List<MessageSend> getMessageImsByStatus(long status, long personId) {
    // Both conditions must hold. Rows of other persons with the same status are excluded.
    final String _sql = "SELECT * FROM msgImList WHERE status = ? and personId = ?";
    // The second argument is the number of bind slots. It must equal the count of "?" in the SQL,
    // so adding a condition means raising it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions start at 1, not 0, and follow the order of the "?" marks in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    // The cursor opened here is owned by this method and closed in the finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * follows the table's current column order. A
      // renamed or removed column makes this throw IllegalArgumentException before any row is
      // read.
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
      // "delete" is an SQL keyword. Here it is only a name lookup, but any hand-written SQL that
      // names this column must quote it.
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // The list is presized from the row count. No rows gives an empty list.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext also reads row one.
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        final long _tmp;
        // The numeric fields are primitives and cannot hold NULL. Only the String fields can carry
        // a missing value through.
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _item.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _item.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _item.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _item.personId = _tmp_5;
        final int _tmp_6;
        // The int fields are read with getInt, so the stored values have to fit in a Java int.
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _item.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _item.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _item.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _item.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.readStatus = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHasNew);
        _item.hasNew = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfFromType);
        _item.fromType = _tmp_22;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.isAudioRead = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfNickName);
        _item.nickName = _tmp_24;
        final String _tmp_25;
        _tmp_25 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.userIconUrl = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfPlanes);
        _item.planes = _tmp_26;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfDelete);
        _item.delete = _tmp_27;
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfFeature);
        _item.feature = _tmp_28;
        // Rows are added in cursor order. Each one is a new object, so callers may change items
        // without affecting the others.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping
      // throws. The cursor must not be read after this point.
      _cursor.close();
      // Releasing hands the query object back to a shared pool. Keeping a reference and binding it
      // again afterwards would interfere with other queries that acquire it.
      _statement.release();
    }
  }

  /**
   * Looks up one message by uuid. Returns null when no row matches.
   */
  @Override
  public MessageSend getMessageImsByUuid(String uuid) {
    // One bind slot, matching the single "?" in the SQL.
    final String _sql = "SELECT * FROM msgImList WHERE uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as SQL NULL. "uuid = NULL" is never true in SQL, so a null argument
    // always yields a null result and never matches rows whose uuid column is NULL.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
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
      final MessageSend _result;
      // Only the first row is read. There is no ORDER BY here, so if several rows share a uuid,
      // which one comes back is not fixed by this query.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.readStatus = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmp_22;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmp_24;
        final String _tmp_25;
        _tmp_25 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfPlanes);
        _result.planes = _tmp_26;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfDelete);
        _result.delete = _tmp_27;
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmp_28;
      } else {
        // No matching row gives null rather than an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the message just before msgId within one person's rows. Returns null when no smaller
   * msgId exists.
   */
  @Override
  public MessageSend getMessageSendByLargeMsgId(long msgId, long personId) {
    // Returns the nearest row strictly below msgId for the same personId. "limit 0,1" means skip 0
    // rows and take 1. With stored msgIds 10, 20 and 30, an argument of 25 gives 20, 30 gives 20,
    // and 10 gives null. Dropping "desc" would return the smallest msgId instead of the nearest
    // one.
    final String _sql = "select * from msgImList where msgId<? and personId = ? ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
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
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.readStatus = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmp_22;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmp_24;
        final String _tmp_25;
        _tmp_25 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfPlanes);
        _result.planes = _tmp_26;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfDelete);
        _result.delete = _tmp_27;
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmp_28;
      } else {
        // No smaller msgId for this person gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the message at or just after msgId within one person's rows. Returns null when every
   * stored msgId is smaller.
   */
  @Override
  public MessageSend getMessageSendByMsgId(long msgId, long personId) {
    // Returns the row with exactly this msgId if it exists, otherwise the next larger one for the
    // same personId. With stored msgIds 10, 20 and 30, an argument of 20 gives 20, 25 gives 30,
    // and 31 gives null. Ascending order is needed so that the first row is the smallest match.
    final String _sql = "select * from msgImList where msgId>=? and personId = ? ORDER BY msgId limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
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
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.readStatus = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmp_22;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmp_24;
        final String _tmp_25;
        _tmp_25 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfPlanes);
        _result.planes = _tmp_26;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfDelete);
        _result.delete = _tmp_27;
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmp_28;
      } else {
        // No msgId at or above the argument for this person gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
