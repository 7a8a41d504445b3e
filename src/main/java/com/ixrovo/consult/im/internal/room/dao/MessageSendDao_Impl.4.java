package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of msgImList into MessageSend objects. Every query uses SELECT * and copies each
 * column into the matching field by name, so adding a column to the entity means adding both its
 * index lookup and its copy in every method below.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  @Override
  public List<MessageSend> getMessageImFailByImIds(long chatId, long toId, long fromId,
      long personId) {
    // Keeps rows of one chat and person whose previousMsgId is 0 and whose status is neither 1 nor
    // 3. A row whose status is NULL is dropped too, because NOT IN against NULL yields NULL rather
    // than true. Rows come back highest _id first.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and previousMsgId == 0 and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
    // The statement comes from Room's shared pool, sized for four arguments. It must be released
    // exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // The range is bound crosswise: toId is the lower end of BETWEEN and fromId the upper end.
    // BETWEEN is inclusive, so toId 10 and fromId 20 cover _id 10 through 20, while toId 20 and
    // fromId 10 match no row at all.
    _statement.bindLong(_argIndex, toId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fromId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so their order in the table does not matter.
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a table
      // lacking any of these 29 columns fails the whole call instead of returning partly filled
      // objects.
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
      // getCount sizes the list up front. No matching rows yields an empty list, never null.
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
      // The cursor is closed before the statement goes back to the pool. After release another
      // query may reuse the statement object, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long toId, long fromId,
      long personId) {
    // Same query as getMessageImFailByImIds without the previousMsgId == 0 condition, so rows with
    // any previousMsgId are returned. Argument order, the inclusive range, the NULL-status rule
    // and the descending _id order are the same.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // As above, toId is the lower bound and fromId the upper bound of the inclusive range.
    _statement.bindLong(_argIndex, toId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fromId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name-based lookup as in getMessageImFailByImIds; every listed column must exist.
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
      // Close the cursor first, then return the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on the msgId column, not on the local _id that getMessageImsById uses. Passing local
   * _id values here finds unrelated rows or none.
   */
  @Override
  public List<MessageSend> getMessageIms(long... imIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN ");
    _stringBuilder.append(" (");
    final int _inputSize = imIds.length;
    // Writes one placeholder per id, so three ids give three comma-separated placeholders inside
    // the parentheses. An empty array leaves the parentheses empty, which SQLite accepts and which
    // matches nothing, so the result is an empty list. A null array fails with
    // NullPointerException at imIds.length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and personId = personId");
    // There is no ORDER BY, so rows do not follow the order of imIds and callers must not pair
    // results with inputs by position.
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders written above. A fixed parameter
    // added to the SQL must be counted here and bound in the right slot, or every later binding
    // shifts by one.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SQLite parameters are 1-based, hence the start at 1. Duplicate ids are bound twice, but a
    // matching row still appears once, since IN only tests membership.
    for (long _item : imIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The lookups and copies here must stay in step with the other methods, since all four read
      // the same columns.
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
        final MessageSend _messageItem;
        _messageItem = new MessageSend();
        _messageItem._id = _cursor.getLong(_cursorIndexOfId);
        _messageItem.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _messageItem.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _messageItem.uuid = _cursor.getString(_cursorIndexOfUuid);
        _messageItem.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _messageItem.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _messageItem.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _messageItem.type = _cursor.getInt(_cursorIndexOfType);
        _messageItem.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _messageItem.userType = _cursor.getInt(_cursorIndexOfUserType);
        _messageItem.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _messageItem.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _messageItem.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _messageItem.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _messageItem.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _messageItem.toId = _cursor.getLong(_cursorIndexOfToId);
        _messageItem.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _messageItem.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _messageItem.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _messageItem.status = _cursor.getInt(_cursorIndexOfStatus);
        _messageItem.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _messageItem.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _messageItem.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _messageItem.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _messageItem.nickName = _cursor.getString(_cursorIndexOfNickName);
        _messageItem.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _messageItem.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _messageItem.delete = _cursor.getInt(_cursorIndexOfDelete);
        _messageItem.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_messageItem);
      }
      return _result;
    } finally {
      // Close the cursor first, then return the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by the local _id column, unlike getMessageIms, which matches msgId.
   */
  @Override
  public MessageSend getMessageImsById(long mImId) {
    final String _sql = "SELECT * FROM msgImList WHERE _id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mImId);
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
      // Only the first row is read. If more than one row shared this _id, the rest would be
      // ignored.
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
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      // Close the cursor first, then return the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
