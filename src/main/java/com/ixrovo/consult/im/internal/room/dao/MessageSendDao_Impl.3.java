package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

// Room DAO queries that read local message rows for a chat or a person,
// and look up the newest message IDs.
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  @Override
  public List<MessageSend> getLocalMessagesByChatId(final long chatId, final long startMsgId,
      final int[] typeList, final int count, final int showNew, final long personId) {
    // Placeholders are numbered by their order in this text, so any new "?" must also be bound at
    // the matching index below.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner select keeps the newest count rows by sorting descending. The outer select turns
    // those same rows back to ascending order, so the page is the block just before startMsgId,
    // not the oldest messages in the chat.
    _stringBuilder.append("select * from ( ");
    _stringBuilder.append("SELECT * FROM msgImList WHERE ");
    // When showNew is 1, only status 1 or 3 rows are kept. Any other value applies no status
    // filter.
    _stringBuilder.append(" (case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" == 1 then status in (");
    _stringBuilder.append("1,3");
    _stringBuilder.append(") else 1=1 end ) and personId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chatId == ");
    _stringBuilder.append("?");
    // delete is quoted with backticks because DELETE is an SQL keyword.
    _stringBuilder.append(" and `delete` == 0");
    // A startMsgId of zero or less means no upper bound, which is why startMsgId is bound twice:
    // once for the test and once for the comparison.
    _stringBuilder.append(" AND ( case when ");
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId < ");
    _stringBuilder.append("?");
    // Rows whose type is not 5 always pass. Type 5 rows pass only if their msgType is in typeList.
    // With an empty typeList, SQLite treats IN () as false, so no type 5 rows are returned.
    _stringBuilder.append(" end ) and ((type <> ");
    _stringBuilder.append("5");
    _stringBuilder.append(") or  (msgType IN (");
    final int _inputSize = typeList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ))) ORDER BY msgId DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(") order by msgId");
    // There are 6 fixed arguments: showNew, personId, chatId, startMsgId twice, and count. The
    // typeList values come in between.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 6 + _inputSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, showNew);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startMsgId);
    // typeList values fill indexes 6 to 5 + size, matching where their placeholders appear in the
    // text.
    _argIndex = 6;
    for (int _item : typeList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // count goes last because LIMIT is the final placeholder. In SQLite a negative LIMIT means no
    // limit, and 0 returns no rows.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if the table no longer has a column the mapping
      // expects. It does not return a bad index.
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
      // This is a name lookup on the cursor, not SQL, so delete needs no quoting here.
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // The list is pre-sized to the row count. An empty result gives an empty list, never null.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item_1;
        _item_1 = new MessageSend();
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
      // Closing the cursor first and then releasing the statement returns it to Room's shared
      // pool. The statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSend> getLocalMessagesByChatIdASC(final long chatId, final long startMsgId,
      final Long[] typeList, final int count, final long personId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE status in (");
    _stringBuilder.append("1,3");
    _stringBuilder.append(") and chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and `delete` == 0 and personId = ");
    _stringBuilder.append("?");
    // A startMsgId of zero or less removes the lower bound, so the query starts from the oldest
    // matching row.
    _stringBuilder.append("  AND ( case when ");
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" end ) and ((type <> ");
    _stringBuilder.append("5");
    _stringBuilder.append(") or  (msgType IN (");
    final int _inputSize = typeList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // No subquery is needed here: ascending order with LIMIT already yields the first count rows
    // after the bound.
    _stringBuilder.append(" ))) ORDER BY msgId LIMIT ");
    _stringBuilder.append("?");
    // There are 5 fixed arguments: chatId, personId, startMsgId twice, and count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 5 + _inputSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 5;
    // typeList holds boxed values, so null entries are bound as SQL NULL. A NULL in an IN list
    // never equals msgType, so it matches no row.
    for (Long _item : typeList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // count is bound after all typeList values, at index 5 + size.
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, count);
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
        final MessageSend _item_1;
        _item_1 = new MessageSend();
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxMessageImIdFromDB(final long personId) {
    final String _sql = "SELECT msgId FROM msgImList WHERE status == 3 and personId = ? ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Only column 0 is selected, so it is read by position rather than by name.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageSend getMaxReceivedMessageImIdFromDB(final long chatId) {
    final String _sql = "select * from msgImList where chatId == ?  AND fromId == ? AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both placeholders receive chatId, so a row must have both chatId and fromId equal to that
    // value to match.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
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
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      // LIMIT 1 means at most one row, so only the first position is read.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
