package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads msgImList rows into MessageSend objects. Every query copies every column by name, so a
 * column added to the entity needs a matching read in all three methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MessageSendDao_Impl implements MessageSendDao {
  // Database that all three queries run against.
  private final RoomDatabase __db;

  // Returns every row whose status equals the given value; the result is an empty list, never
  // null, when none match.
  @Override
  public List<MessageSend> getMessageSendByStatus(int status) {
    final String _sql = "select * from msgImList where status==? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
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
      // Sized to the row count so the list does not grow while it fills.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // getLong and getInt return 0 for a NULL column, so numeric fields cannot tell NULL from
        // 0; getString returns null for NULL.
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

  // Returns the rows that match both uuid and personId; an empty list when none match.
  @Override
  public List<MessageSend> getMessageSendByUUId(String uuid, long personId) {
    final String _sql = "select * from msgImList where uuid==? and personId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid binds NULL, and uuid == NULL is never true in SQL, so a null uuid always yields
    // an empty list.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // personId is the second placeholder, after uuid, matching their order in the SQL.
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

  // Returns the rows of one chat and person that are not marked deleted and whose msgId is in
  // msgIdList, filtered by type as below, in ascending _id order.
  @Override
  public List<MessageSend> getOffLineMessageIms(long chatId, int[] mgsTypes,
      List<Long> msgIdList, long personId) {
    // The SQL is built per call because the number of IN placeholders depends on the list and
    // array sizes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    // delete is an SQL keyword, so the column name must stay quoted or the statement fails to
    // compile.
    _stringBuilder.append(" and `delete` == 0 AND msgId IN (");
    // msgIdList and mgsTypes must not be null; their sizes are read before any query runs.
    final int _inputSize = msgIdList.size();
    // An empty msgIdList writes "IN ()", which SQLite accepts and which matches no row, so the
    // whole query then returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows of type 5 are returned only when their msgType is one of mgsTypes; rows of any other
    // type pass whatever their msgType.
    _stringBuilder.append(")  AND ((type <> 5) OR (msgType IN (");
    final int _inputSize_1 = mgsTypes.length;
    // An empty mgsTypes matches nothing here, which leaves only rows whose type is not 5.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))) ORDER BY _id ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholders are numbered from 1 in the order they appear in the SQL: chatId, personId,
    // every msgId, then every message type. With 3 ids and 2 types that is 2 + 3 + 2 = 7
    // arguments, ids at 3..5 and types at 6..7. Reordering the SQL means changing this count and
    // the binding offsets below together.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    for (Long _item : msgIdList) {
      // A null id still takes a slot but binds NULL, which never equals any msgId, so it adds no
      // match.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The type group starts right after the last msgId slot, so with 3 ids it starts at 6.
    _argIndex = 3 + _inputSize;
    for (int _item_1 : mgsTypes) {
      _statement.bindLong(_argIndex, _item_1);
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
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item_2;
        _item_2 = new MessageSend();
        _item_2._id = _cursor.getLong(_cursorIndexOfId);
        _item_2.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item_2.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item_2.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item_2.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item_2.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item_2.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item_2.type = _cursor.getInt(_cursorIndexOfType);
        _item_2.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item_2.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item_2.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item_2.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item_2.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item_2.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item_2.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item_2.toId = _cursor.getLong(_cursorIndexOfToId);
        _item_2.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item_2.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item_2.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item_2.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_2.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item_2.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item_2.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item_2.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item_2.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item_2.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item_2.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item_2.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item_2.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
