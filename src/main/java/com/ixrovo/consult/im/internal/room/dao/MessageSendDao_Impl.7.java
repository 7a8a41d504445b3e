package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data-access implementation for the msgImList table; every query here reads rows into
 * MessageSend objects and every write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageSend;

  /**
   * Returns rows of one chat and person with status 1 or 3 whose `delete` column is 0, optionally
   * only those newer than msgId. Rows of type 5 are kept only when their msgType is listed in
   * msgTypes.
   */
  @Override
  public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId, long msgId,
      int[] msgTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE  status in (1,3)  and chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    // `delete` is an SQL keyword, so the column name needs backticks here or the statement will
    // not parse.
    _stringBuilder.append("  and `delete` == 0 AND ( case when ");
    // The CASE turns the msgId filter off when the bound value is 0 or negative: "<= 0" keeps
    // every row, otherwise only rows with a larger msgId pass.
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" end ) and ((type <> 5) or (msgType IN (");
    // msgTypes must not be null; its length is read before any query work starts.
    final int _inputSize = msgTypes.length;
    // With an empty msgTypes no placeholders are written, leaving "IN ( )", which SQLite treats as
    // matching nothing, so every type 5 row is dropped.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ))) ");
    final String _sql = _stringBuilder.toString();
    // Four fixed parameters plus one per message type; for example, three types give 7 parameters.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 4;
    // The same msgId fills both the CASE test (slot 3) and the comparison (slot 4), so slots 3 and
    // 4 must stay in this order.
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 5;
    // Message types take slots 5 onward in array order; with three types they land in slots 5, 6
    // and 7, matching the placeholders added above.
    for (int _item : msgTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException before any row is read.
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
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item_1;
        _item_1 = new MessageSend();
        // A NULL in a numeric column reads as 0 through the cursor, and a NULL text column stays
        // null on the object.
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item_1.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item_1.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item_1.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item_1.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item_1.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item_1.toId = _cursor.getLong(_cursorIndexOfToId);
        _item_1.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item_1.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item_1.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item_1.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item_1.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item_1.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item_1.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item_1.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item_1.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The statement goes back to Room's shared pool here, so it must not be touched after this
      // point; the cursor is closed first because it was opened from that statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns messages of one chat whose fromId equals the personId argument and whose readStatus is
   * 1, with msgId in the inclusive range minMsgId to maxMsgId. Results are in row-id order, not
   * msgId order.
   */
  @Override
  public List<MessageSend> getUnreadMessageList(long chatId, long personId, long minMsgId,
      long maxMsgId) {
    final String _sql = "select * from msgImList where  chatId = ? and fromId = ? and readStatus = 1 and msgId >= ? and msgId <= ? ORDER BY _id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    // personId is compared with the fromId column, not with the personId column.
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, maxMsgId);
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

  /**
   * Inserts every message in one transaction; if any insert throws, none of them are kept.
   */
  @Override
  public List<Long> insert(MessageSend... message) {
    __db.beginTransaction();
    try {
      // Row ids come back in the same order as the arguments. How a conflicting row is handled is
      // set by the insertion adapter, not here.
      List<Long> _result = __insertionAdapterOfMessageSend.insertAndReturnIdsList(message);
      // Only rows marked successful are committed; without this call endTransaction rolls
      // everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates all given messages in one transaction and reports no count; matching uses the update
   * adapter's key.
   */
  @Override
  public void update(MessageSend... messages) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the given messages in one transaction and returns how many rows were removed, which
   * can be fewer than passed when some are no longer stored.
   */
  @Override
  public int delete(MessageSend... messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs delete, but takes a list; an empty list removes nothing and returns 0.
   */
  @Override
  public int delete(List<MessageSend> messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the highest msgId among rows with status 1 or 3, or 0 when no such row exists.
   */
  @Override
  public long getMaxMessageImIdFromDB() {
    final String _sql = "SELECT msgId FROM msgImList WHERE status in (1,3) ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // LIMIT 1 after a descending sort leaves at most one row, so the first row holds the
      // maximum.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // 0 also comes back when the table is empty, so callers cannot tell an empty table from a
        // stored msgId of 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the status 1 or 3 message with the highest msgId for this person, or null when there
   * is none.
   */
  @Override
  public MessageSend getLastMessageSuccess(long personId) {
    // "limit 0,1" means skip 0 rows and take 1, so only the top row after sorting is read.
    final String _sql = "select * from msgImList where personId = ? and status in(1,3) ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      // Only the first row is mapped; the LIMIT guarantees there is no second one.
      if(_cursor.moveToFirst()) {
        final MessageSend _tmpResult;
        _tmpResult = new MessageSend();
        _tmpResult._id = _cursor.getLong(_cursorIndexOfId);
        _tmpResult.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _tmpResult.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _tmpResult.uuid = _cursor.getString(_cursorIndexOfUuid);
        _tmpResult.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _tmpResult.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _tmpResult.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _tmpResult.type = _cursor.getInt(_cursorIndexOfType);
        _tmpResult.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpResult.userType = _cursor.getInt(_cursorIndexOfUserType);
        _tmpResult.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _tmpResult.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _tmpResult.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _tmpResult.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _tmpResult.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _tmpResult.toId = _cursor.getLong(_cursorIndexOfToId);
        _tmpResult.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _tmpResult.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _tmpResult.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _tmpResult.status = _cursor.getInt(_cursorIndexOfStatus);
        _tmpResult.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpResult.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _tmpResult.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _tmpResult.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _tmpResult.nickName = _cursor.getString(_cursorIndexOfNickName);
        _tmpResult.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _tmpResult.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _tmpResult.delete = _cursor.getInt(_cursorIndexOfDelete);
        _tmpResult.feature = _cursor.getString(_cursorIndexOfFeature);
        _result = _tmpResult;
      } else {
        // No matching row gives null rather than an empty MessageSend, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
