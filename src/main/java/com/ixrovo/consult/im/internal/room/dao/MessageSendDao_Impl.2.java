package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of msgImList into MessageSend objects, always filtered by chat id and person id.
 * Every query maps all 29 columns by name, so the table must keep each of these column names or
 * the lookup throws.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * Every query below runs on this database. The field is final and set once.
   */
  private final RoomDatabase __db;

  /**
   * Returns every row for the chat and person whose status is neither 1 nor 3, oldest _id first,
   * so the first element is the earliest such message. When nothing matches, the result is an
   * empty list, never null.
   */
  @Override
  public List<MessageSend> getLastMessageFail(long cId, long pId) {
    // Rows with a NULL status are also left out, because NOT IN yields NULL for them rather than
    // true.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and status not in(1,3) ORDER BY _id ASC";
    // The second argument must equal the number of ? marks in the SQL. chatId binds at index 1 and
    // personId at index 2, matching their order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a name is absent from the result, so a renamed column that
      // is not also renamed here breaks every call.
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
      // "delete" is an SQL keyword, but it is only read here by name from the cursor, so no
      // quoting is involved.
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // The list is sized from the row count up front, so it does not grow while it fills.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // A NULL in a numeric column reads as 0 and in a text column as null, so callers cannot
        // tell a stored 0 from a missing value.
        final long _tmp_id = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmp_id;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.msgId = _tmpMsgId;
        final long _tmpPreviousMsgId;
        _tmpPreviousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.previousMsgId = _tmpPreviousMsgId;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.uuid = _tmpUuid;
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.chatId = _tmpChatId;
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.personId = _tmpPersonId;
        final int _tmpVideoStatus;
        _tmpVideoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.videoStatus = _tmpVideoStatus;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgType = _tmpMsgType;
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.userType = _tmpUserType;
        final String _tmpMsgText;
        _tmpMsgText = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgText = _tmpMsgText;
        final String _tmpMsgImgUrl;
        _tmpMsgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgImgUrl = _tmpMsgImgUrl;
        final String _tmpMsgAudioUrl;
        _tmpMsgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.msgAudioUrl = _tmpMsgAudioUrl;
        final long _tmpRealDoctorId;
        _tmpRealDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.realDoctorId = _tmpRealDoctorId;
        final long _tmpFromId;
        _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
        _item.fromId = _tmpFromId;
        final long _tmpToId;
        _tmpToId = _cursor.getLong(_cursorIndexOfToId);
        _item.toId = _tmpToId;
        final String _tmpImageScale;
        _tmpImageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item.imageScale = _tmpImageScale;
        final int _tmpAudioLength;
        _tmpAudioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.audioLength = _tmpAudioLength;
        final long _tmpMsgSendDate;
        _tmpMsgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.msgSendDate = _tmpMsgSendDate;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.readStatus = _tmpReadStatus;
        final int _tmpHasNew;
        _tmpHasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item.hasNew = _tmpHasNew;
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        _item.fromType = _tmpFromType;
        final int _tmpIsAudioRead;
        _tmpIsAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.isAudioRead = _tmpIsAudioRead;
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.nickName = _tmpNickName;
        final String _tmpUserIconUrl;
        _tmpUserIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.userIconUrl = _tmpUserIconUrl;
        final int _tmpPlanes;
        _tmpPlanes = _cursor.getInt(_cursorIndexOfPlanes);
        _item.planes = _tmpPlanes;
        final int _tmpDelete;
        _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
        _item.delete = _tmpDelete;
        final String _tmpFeature;
        _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        _item.feature = _tmpFeature;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement also run when mapping throws. After
      // release, the pooled statement may be handed to another query, so it must not be used
      // again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the one row for the chat and person with status 1 or 3 and the highest msgId, or null
   * when no such row exists.
   */
  @Override
  public MessageSend getLastMessageSuccess(long cId, long pId) {
    // "limit 0,1" means offset 0 and at most one row. When several rows share the top msgId, their
    // order is not fixed, so any one of them may come back.
    final String _sql = "select * from msgImList where chatId = ? and personId = ? and status in(1,3) ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pId);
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
      // moveToFirst returns false on an empty result, which leaves _result null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp__id;
        _tmp__id = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp__id;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmpMsgId;
        final long _tmpPreviousMsgId;
        _tmpPreviousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmpPreviousMsgId;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmpUuid;
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmpChatId;
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmpPersonId;
        final int _tmpVideoStatus;
        _tmpVideoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmpVideoStatus;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmpType;
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgType = _tmpMsgType;
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmpUserType;
        final String _tmpMsgText;
        _tmpMsgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmpMsgText;
        final String _tmpMsgImgUrl;
        _tmpMsgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmpMsgImgUrl;
        final String _tmpMsgAudioUrl;
        _tmpMsgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmpMsgAudioUrl;
        final long _tmpRealDoctorId;
        _tmpRealDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmpRealDoctorId;
        final long _tmpFromId;
        _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmpFromId;
        final long _tmpToId;
        _tmpToId = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmpToId;
        final String _tmpImageScale;
        _tmpImageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmpImageScale;
        final int _tmpAudioLength;
        _tmpAudioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmpAudioLength;
        final long _tmpMsgSendDate;
        _tmpMsgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmpMsgSendDate;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.readStatus = _tmpReadStatus;
        final int _tmpHasNew;
        _tmpHasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmpHasNew;
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmpFromType;
        final int _tmpIsAudioRead;
        _tmpIsAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmpIsAudioRead;
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmpNickName;
        final String _tmpUserIconUrl;
        _tmpUserIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmpUserIconUrl;
        final int _tmpPlanes;
        _tmpPlanes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.planes = _tmpPlanes;
        final int _tmpDelete;
        _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
        _result.delete = _tmpDelete;
        final String _tmpFeature;
        _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmpFeature;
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
   * Returns the row for the chat and person with the highest _id among rows whose type is not 5,
   * plus rows whose msgType is in the given array. Returns null when no row matches.
   */
  @Override
  public MessageSend getLastestMessageImById(long cId, int[] type, long pId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQLite treats == the same as =.
    _stringBuilder.append("select * from msgImList where chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    // The array values are compared with the msgType column, not the type column, so they only
    // widen the match beyond the type <> 5 test.
    _stringBuilder.append(" and (type <> 5 or (msgType IN (");
    final int _inputSize = type.length;
    // One ? is written per array element. For type = {2, 7} the clause becomes msgType IN (?,?).
    // An empty array writes IN (), which SQLite evaluates as false, leaving only the type <> 5
    // test.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))) order by _id desc limit 0,1 ");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per array element. For {2, 7} that gives 4, and acquire must
    // receive exactly that count.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pId);
    // Array values bind from index 3 onward, right after chatId and personId, in array order. If
    // the placeholders in the SQL are reordered, this binding order must change with them.
    _argIndex = 3;
    for (int _item : type) {
      // Each int widens to long, since the statement binds integers only as long.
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
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      // Only the first row is read. The limit already caps the result at one row.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp_id;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmpMsgId;
        final long _tmpPreviousMsgId;
        _tmpPreviousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmpPreviousMsgId;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmpUuid;
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmpChatId;
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmpPersonId;
        final int _tmpVideoStatus;
        _tmpVideoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmpVideoStatus;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmpType;
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgType = _tmpMsgType;
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmpUserType;
        final String _tmpMsgText;
        _tmpMsgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmpMsgText;
        final String _tmpMsgImgUrl;
        _tmpMsgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmpMsgImgUrl;
        final String _tmpMsgAudioUrl;
        _tmpMsgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmpMsgAudioUrl;
        final long _tmpRealDoctorId;
        _tmpRealDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmpRealDoctorId;
        final long _tmpFromId;
        _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmpFromId;
        final long _tmpToId;
        _tmpToId = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmpToId;
        final String _tmpImageScale;
        _tmpImageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmpImageScale;
        final int _tmpAudioLength;
        _tmpAudioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmpAudioLength;
        final long _tmpMsgSendDate;
        _tmpMsgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmpMsgSendDate;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.readStatus = _tmpReadStatus;
        final int _tmpHasNew;
        _tmpHasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmpHasNew;
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmpFromType;
        final int _tmpIsAudioRead;
        _tmpIsAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmpIsAudioRead;
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmpNickName;
        final String _tmpUserIconUrl;
        _tmpUserIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmpUserIconUrl;
        final int _tmpPlanes;
        _tmpPlanes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.planes = _tmpPlanes;
        final int _tmpDelete;
        _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
        _result.delete = _tmpDelete;
        final String _tmpFeature;
        _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmpFeature;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, on every path, including when
      // mapping throws.
      _statement.release();
    }
  }
}
