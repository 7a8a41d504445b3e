package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads msgImList rows into MessageSend objects. Every method builds a pooled RoomSQLiteQuery,
 * runs it on __db, copies each column by name, and then frees the cursor and the query.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  /**
   * Returns the rows whose msgId is in msgIds. The order follows the database, not msgIds, and a
   * duplicated id still yields its row only once. An empty list gives IN (), which matches
   * nothing, so the result is an empty list. A null list throws at size().
   */
  @Override
  public List<MessageSend> getMessageIms(final List<Long> msgIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN  (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    // The number of bound arguments equals the number of placeholders, because nothing else in
    // this query takes one.
    final int _statementSize = _inputSize + 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementSize);
    int _argIndex = 1;
    for (Long _item : msgIds) {
      // A null id is bound as NULL, which no IN comparison matches, so it adds no row. It still
      // uses a slot, so the indexes stay aligned with the placeholders.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws IllegalArgumentException when the result has no column of that name, so
      // all of these names must match the msgImList schema.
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
      final int _cursorIndexOfAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item_1;
        _item_1 = new MessageSend();
        // For a NULL column, getLong and getInt give 0 and getString gives null. A stored NULL and
        // a stored 0 therefore look the same in the numeric fields.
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
        _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfAudioRead);
        _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item_1.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item_1.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item_1.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item_1.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool. Both steps run on
      // every exit, including an exception while reading rows, and the statement must not be used
      // after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest _id in the chat that passes the type filter, or null when
   * none does.
   */
  @Override
  public MessageSend getLastestMessageImById(final long chatId, final int[] filterMsgType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from msgImList where chatId == ");
    _stringBuilder.append("?");
    // Rows with type 5 are kept only when their msgType is one of filterMsgType; rows of any other
    // type pass regardless. With an empty array SQLite reads IN () as false, so every type 5 row
    // is dropped. A null array throws at length.
    _stringBuilder.append(" and (type <> 5 or (msgType IN (");
    final int _inputSize = filterMsgType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // limit 0,1 means offset 0 and one row, so only the row with the highest _id is read.
    _stringBuilder.append("))) order by _id desc limit 0,1 ");
    // One slot for chatId plus one per filter value. For example, three filter values give 4 bound
    // arguments, numbered 1 to 4.
    final int _statementSize = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    // Filter values start at index 2 because index 1 holds chatId, and SQLite parameter indexes
    // start at 1.
    _argIndex = 2;
    for (int _item : filterMsgType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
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
      final int _cursorIndexOfAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      // moveToFirst is false for an empty result, and the method then returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * timeStamp is compared with msgId, not with msgSendDate. When it is above 0, both queries keep
   * only msgId below it; 0 or less removes that bound. Example: limit 3, timeStamp 0, and
   * qualifying msgIds 1000005, 1000007, 1000009 and 1000012. The inner query keeps 1000012,
   * 1000009 and 1000007, so the minimum is 1000007, and the result is every row of the chat with
   * msgId 1000007 or above, oldest first. If no row qualifies, or limit is 0, the minimum is NULL,
   * the comparison is never true, and the list is empty. In SQLite a negative limit means no
   * limit.
   */
  @Override
  public List<MessageSend> getLocalMessagesByChatId(final long chatId, final long timeStamp,
      final int limit) {
    // The inner query takes up to limit of the largest msgIds in this chat that pass the msgId,
    // status and type filters, and only its minimum is used. The outer query then returns every
    // row of the chat from that msgId upward, in ascending msgId order, and does not repeat the
    // status and type filters. Rows that fail those filters still come back when they fall in the
    // range, so the list can be longer than limit.
    final String _sql = "select * from msgImList where chatId = ? AND (case when ? > 0 then msgId < ?  else 1 = 1 end) AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT *"
        + " FROM msgImList"
        + " WHERE chatId == ? "
        + " AND msgId >  1000000 "
        + " AND (case when ? > 0 then msgId < ?  else 1 = 1 end)"
        + " AND status in(1,3)"
        + " AND ((type >= 0) OR  (msgType IN (10008,10009,10010,10031,10015,10018,11001,66000,11002,10019,10020,10021,10024,10027,10028,90007))) ORDER BY msgId DESC LIMIT ? )) ORDER BY msgId ASC";
    // The count of 7 must equal the number of ? marks in _sql. The binds below follow their
    // left-to-right order: chatId, timeStamp twice, chatId, timeStamp twice, then limit. Adding or
    // moving a placeholder means renumbering every bind after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 6;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 7;
    // limit is bound last because its placeholder is the final ? in the SQL, inside the subquery's
    // LIMIT.
    _statement.bindLong(_argIndex, limit);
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
      final int _cursorIndexOfAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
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
        _item.isAudioRead = _cursor.getInt(_cursorIndexOfAudioRead);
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
   * The same single-row read as the overload with a type filter, but over every row of the chat.
   * The highest _id wins, and null means the chat has no rows.
   */
  @Override
  public MessageSend getLastestMessageImById(final long chatId) {
    final String _sql = "select * from msgImList where chatId == ? order by _id desc limit 0,1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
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
      final int _cursorIndexOfAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
