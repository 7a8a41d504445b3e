/*
 * Stores and fetches chat message records in the msgImList table through Room, one MessageSend
 * object per row. The constructor builds three statement adapters on the shared database handle:
 * an insert that skips conflicting rows, a delete keyed on _id and a whole-row update keyed on
 * _id. The insert, update and delete methods run these adapters inside explicit transactions. Each
 * query method binds its arguments by 1-based position into a pooled RoomSQLiteQuery and runs it.
 * It then copies the columns by name into new MessageSend objects, and closes the cursor and
 * releases the query in a finally block. Methods that take arrays or lists build their IN (...)
 * clauses at call time with one placeholder per element. A lookup of one object returns null when
 * nothing matches, a list lookup returns an empty list, and the two methods that return a msgId
 * give 0.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * The one database handle that every method shares. Queries read through it, and the write
   * methods open, mark and close their transactions on it. The adapters below are built on this
   * same instance, so their statements run inside those transactions.
   */
  private final RoomDatabase __db;

  /**
   * Reused by insert for every object passed in. It holds one statement built from createQuery and
   * rebinds it for each object. A row that hits a constraint conflict is skipped instead of
   * failing the whole batch.
   */
  private final EntityInsertionAdapter<MessageSend> __insertionAdapterOfMessageSend;

  /**
   * Shared by all three delete methods. Its statement matches on _id alone, so every other field
   * of the object passed in is ignored when choosing which row to remove.
   */
  private final EntityDeletionOrUpdateAdapter<MessageSend> __deletionAdapterOfMessageSend;

  /**
   * Used only by update. It rewrites every column of the row whose _id equals the object's _id, so
   * an object that does not carry the _id of a stored row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<MessageSend> __updateAdapterOfMessageSend;

  /**
   * Builds the three adapters once, each tied to the given database. Nothing is executed here; the
   * adapters keep their SQL until a write method first uses them.
   */
  public MessageSendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the statement text and bind fills in one object's values. The adapter
    // calls bind once for each object in a batch, reusing the same statement.
    this.__insertionAdapterOfMessageSend = new EntityInsertionAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // The 29 column names and the 29 placeholders must stay in the same order as the bind
        // indexes below: column k takes placeholder k. nullif(?, 0) sends NULL instead of 0 for
        // _id, so an object whose _id is still 0 does not write the literal 0 into that column. OR
        // IGNORE turns a constraint conflict into a no-op for that single row instead of an error.
        return "INSERT OR IGNORE INTO `msgImList`(`_id`,`msgId`,`previousMsgId`,`uuid`,`chatId`,`personId`,`videoStatus`,`type`,`msgType`,`userType`,`msgText`,`msgImgUrl`,`msgAudioUrl`,`realDoctorId`,`fromId`,`toId`,`imageScale`,`audioLength`,`msgSendDate`,`status`,`readStatus`,`hasNew`,`fromType`,`isAudioRead`,`nickName`,`userIconUrl`,`planes`,`delete`,`feature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 29 from one object, in the column order of the statement above.
      // Adding or moving a column means changing the SQL and every index here together, and the
      // update binding below the same way.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Position 1 sits inside nullif on the SQL side, so binding an _id of 0 here results in
        // NULL in the executed statement.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        // bindString does not accept null, so each String field is checked first and bound with
        // bindNull when absent. The same pattern covers msgText, msgImgUrl, msgAudioUrl,
        // imageScale, nickName, userIconUrl and feature.
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        // From here the numeric fields are bound with bindLong and no null check, unlike the
        // String fields. Fields that are read back with getInt, such as videoStatus, also go
        // through bindLong.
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
        // imageScale is stored as text rather than as a number, so it takes the same null check as
        // the other String fields.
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
        // Position 28 fills the column named delete. The SQL must quote it with backticks because
        // DELETE is an SQL keyword, and the read queries that test it quote it the same way.
        stmt.bindLong(28, value.delete);
        if (value.feature == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.feature);
        }
      }
    };
    // Through handle and handleMultiple, this adapter reports the number of rows each run of its
    // statement removed, which the delete methods add up.
    this.__deletionAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose _id equals the object's _id. An object whose _id matches nothing
        // removes nothing and adds 0 to the count.
        return "DELETE FROM `msgImList` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Only the key is bound. A MessageSend with just _id set is enough to delete its row.
        stmt.bindLong(1, value._id);
      }
    };
    // Shares its column binding with the insert adapter and adds a 30th placeholder for the WHERE
    // key.
    this.__updateAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // Writes all 29 columns, including _id set to its own value, for the row found by the
        // trailing WHERE _id = ?. With OR REPLACE, if the new values collide with another row on a
        // unique constraint, SQLite deletes that other row and the update goes ahead instead of
        // failing.
        return "UPDATE OR REPLACE `msgImList` SET `_id` = ?,`msgId` = ?,`previousMsgId` = ?,`uuid` = ?,`chatId` = ?,`personId` = ?,`videoStatus` = ?,`type` = ?,`msgType` = ?,`userType` = ?,`msgText` = ?,`msgImgUrl` = ?,`msgAudioUrl` = ?,`realDoctorId` = ?,`fromId` = ?,`toId` = ?,`imageScale` = ?,`audioLength` = ?,`msgSendDate` = ?,`status` = ?,`readStatus` = ?,`hasNew` = ?,`fromType` = ?,`isAudioRead` = ?,`nickName` = ?,`userIconUrl` = ?,`planes` = ?,`delete` = ?,`feature` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Positions 1 to 29 mirror the insert binding exactly, so both must change together when a
        // column is added, dropped or reordered.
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
        // Position 30 is the WHERE key and reuses the object's own _id. The _id written at
        // position 1 is therefore the same value, and the row's key never changes through this
        // statement.
        stmt.bindLong(30, value._id);
      }
    };
  }

  /**
   * Lists rows of one chat and person whose status is neither 1 nor 3 and whose _id is below
   * lastAppMsgId, highest _id first. The arguments are bound out of parameter order: orgId goes to
   * chatId, c_id to personId and lastAppMsgId to the _id bound. Callers must therefore pass the
   * chat id first and the person id last.
   */
  @Override
  public List<MessageSend> getInitialMessageFail(final long orgId, final long lastAppMsgId,
      final long c_id) {
    // The _id < ? test is strict. With lastAppMsgId 50 the rows come back as _id 49, 48 and so on
    // down to the lowest match, and the row with _id 50 is left out. A NULL status fails the NOT
    // IN test, so such rows are excluded too.
    final String _sql = "select * from msgImList where chatId = ? and personId = ? and status not in(1,3) and _id < ? ORDER BY _id desc";
    // acquire takes the placeholder count, which must equal the three ? marks. The query object
    // comes from a shared pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Positions follow the ? marks in the SQL, not the parameter list: 1 is chatId, 2 is personId,
    // 3 is the _id bound.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, c_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastAppMsgId);
    // Runs the query on the shared database and returns a cursor over all matching rows, which
    // must be closed afterwards.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the row loop, so the mapping does not
      // depend on the column order that select * produces. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these 29 columns, before any row is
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
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // The list is sized to the cursor's row count up front. When no row matches, the result is
      // an empty list rather than null.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of moveToNext handles exactly one
      // row, and the loop ends after the last.
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // Every column is copied into a fresh object. String columns go through getString and the
        // others through getLong or getInt, matching the field being filled.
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
      // The list keeps the cursor's order, which here is descending _id.
      return _result;
    } finally {
      // This block runs even if mapping throws. The cursor is closed first, then the query is
      // handed back to the pool; after that it must not be bound or run again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of one chat whose _id falls in a window set by lastMsgId and firstMsgId, in
   * ascending _id order. A zero in either argument removes that side of the window. A row must
   * also either have a status other than 1 or 3, or a msgId between 10000 and 1000000 inclusive.
   * personId is not tested.
   */
  @Override
  public List<MessageSend> getAdditionalMessageImList(final long orgId, final long lastMsgId,
      final long firstMsgId) {
    // The CASE picks the _id test from the two arguments. If lastMsgId and firstMsgId are both 0,
    // the test is 1 = 1 and every _id passes. lastMsgId 100 with firstMsgId 0 gives _id >= 100,
    // and lastMsgId 0 with firstMsgId 150 gives _id <= 150. lastMsgId 100 with firstMsgId 150
    // gives 100 <= _id <= 150. If both are non-zero and lastMsgId exceeds firstMsgId, nothing
    // matches.
    final String _sql = "SELECT * FROM msgImList WHERE chatId = ? AND (case when ? = 0 AND ? =0 then 1 = 1 when ? = 0 then _id >= ? when ? = 0 then _id <= ?  else _id >= ? AND _id <= ?  end)AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000))ORDER BY _id ASC";
    // Nine placeholders are needed because each CASE branch repeats its arguments instead of
    // referring to them once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // Position 1 is the chat id; it is the only argument outside the CASE.
    _statement.bindLong(_argIndex, orgId);
    _argIndex = 2;
    // Positions 2 and 3 feed the first WHEN, which checks whether both values are zero.
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 4;
    // Positions 4 and 5: when firstMsgId is 0, lastMsgId becomes the lower _id bound.
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 6;
    // Positions 6 and 7: when lastMsgId is 0, firstMsgId becomes the upper _id bound.
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, firstMsgId);
    _argIndex = 8;
    // Positions 8 and 9 give the closed range used when both values are non-zero. Swapping any of
    // these binds changes which bound applies.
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
      // Ascending _id, as ordered by the SQL; empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row whose _id matches t and returns how many rows were removed, 0 when no row has
   * that _id. The delete runs in its own transaction.
   */
  @Override
  public int delete(final MessageSend t) {
    // Opens a transaction on the shared database, so the delete either commits as a whole or is
    // rolled back.
    __db.beginTransaction();
    try {
      int _result = 0;
      // handle binds t's _id, runs the statement and returns the number of rows it changed.
      _result += __deletionAdapterOfMessageSend.handle(t);
      // Reached only if handle did not throw. Without this mark, endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise. Being in
      // finally, it always closes the transaction, even when an exception propagates.
      __db.endTransaction();
    }
  }

  /**
   * Lists every row of one chat and person whose status is neither 1 nor 3, lowest _id first.
   * There is no limit, so the whole set comes back.
   */
  @Override
  public List<MessageSend> getLastMessageFail(long cId, long pId) {
    // Uses the same status filter as getInitialMessageFail but has no _id bound and sorts
    // ascending. The binds are chatId first, then personId.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and status not in(1,3) ORDER BY _id ASC";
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
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // Each value passes through a short-lived local before it is set on the object. The effect
        // is the same direct copy that the other mapping loops perform.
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
      // Empty when no row matches; never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest msgId among the rows of one chat and person whose status is 1
   * or 3, or null if there is none.
   */
  @Override
  public MessageSend getLastMessageSuccess(long cId, long pId) {
    // LIMIT 0,1 means offset 0, at most one row. The order is by msgId, not _id, so the row stored
    // last locally is not necessarily the one returned. For example, if rows (_id 7, msgId 40) and
    // (_id 9, msgId 35) both have status 3, the _id 7 row is returned.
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
      // moveToFirst returns false on an empty cursor, which is how no match becomes a null result.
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
        // Callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row of one chat and person with the highest _id that passes the type filter, or
   * null. Rows whose type is not 5 always pass. Rows with type 5 pass only when their msgType is
   * one of the values in the array.
   */
  @Override
  public MessageSend getLastestMessageImById(long cId, int[] type, long pId) {
    // The SQL is assembled on each call because the number of ? marks in the IN list depends on
    // the array length.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // In SQLite, == compares the same way as =.
    _stringBuilder.append("select * from msgImList where chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    // The parentheses group the OR, so the chatId and personId tests apply to both of its
    // branches.
    _stringBuilder.append(" and (type <> 5 or (msgType IN (");
    // A null array throws NullPointerException here. An empty array yields IN (), which SQLite
    // treats as false, leaving only rows whose type is not 5.
    final int _inputSize = type.length;
    // Appends one ? per element, separated by commas; three elements give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))) order by _id desc limit 0,1 ");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per element, so three types make the query take five arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pId);
    // Array values fill positions 3 onward in array order, matching the placeholders appended
    // above.
    _argIndex = 3;
    for (int _item : type) {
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
      // Only the first row is read. The ORDER BY and LIMIT already make it the highest _id.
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
      // Closes the cursor, then returns the pooled query, whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Room DAO queries that read local message rows for a chat or a person,
  // and look up the newest message IDs.
  @Override
  public List<MessageSend> getLocalMessagesByChatId(final long chatId, final long startMsgId,
      final int[] typeList, final int count, final int showNew, final long personId) {
    // Pages backward through one chat for one person. It takes the count newest rows with msgId
    // below startMsgId, or the newest overall when startMsgId <= 0, and returns them in ascending
    // msgId order. If showNew is 1, only status 1 or 3 is allowed; any other value lets every
    // status through. Rows whose delete column is non-zero are skipped, and the type filter works
    // as in getLastestMessageImById.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The outer select exists only to reorder. The inner query must sort descending so that LIMIT
    // keeps the newest rows, and the outer ORDER BY msgId then turns that page ascending.
    _stringBuilder.append("select * from ( ");
    _stringBuilder.append("SELECT * FROM msgImList WHERE ");
    // The CASE makes the status test optional. When the first argument is 1, a row must have
    // status 1 or 3; otherwise 1=1 accepts it.
    _stringBuilder.append(" (case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" == 1 then status in (");
    // The status values are written into the SQL text rather than bound as arguments.
    _stringBuilder.append("1,3");
    _stringBuilder.append(") else 1=1 end ) and personId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chatId == ");
    _stringBuilder.append("?");
    // Only rows whose delete column is exactly 0 pass; the backticks are required because delete
    // is an SQL keyword.
    _stringBuilder.append(" and `delete` == 0");
    // A startMsgId of 0 or less removes the msgId bound. A positive value keeps only rows with
    // msgId strictly below it, so the row with that msgId is excluded.
    _stringBuilder.append(" AND ( case when ");
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId < ");
    _stringBuilder.append("?");
    // Type 5 is written into the text. Every other type passes this test regardless of msgType.
    _stringBuilder.append(" end ) and ((type <> ");
    _stringBuilder.append("5");
    _stringBuilder.append(") or  (msgType IN (");
    final int _inputSize = typeList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // For example, with stored msgIds 1 to 10, startMsgId 8 and count 3, the inner query keeps 7,
    // 6, 5 and the outer one returns 5, 6, 7. A count of 0 returns nothing, and a negative count
    // means no limit in SQLite.
    _stringBuilder.append(" ))) ORDER BY msgId DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(") order by msgId");
    // Five fixed arguments come before the IN list, then n types, then count last: 6 + n in all.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 6 + _inputSize);
    int _argIndex = 1;
    // Positions 1 to 5 follow the ? order: showNew, personId, chatId, then startMsgId twice, once
    // for the CASE test and once for the bound.
    _statement.bindLong(_argIndex, showNew);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startMsgId);
    // The types fill positions 6 through 5 + n.
    _argIndex = 6;
    for (int _item : typeList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // count goes right after the last type, so with 2 types it is position 8. The reset gives the
    // same index the loop already reached, and with an empty array it is position 6.
    _argIndex = 6 + _inputSize;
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
      // Ascending msgId, as set by the outer query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages forward through one chat for one person. It returns up to count rows with status 1 or 3,
   * delete 0, a passing type filter and msgId above startMsgId, lowest msgId first. A startMsgId
   * of 0 or less starts from the oldest row.
   */
  @Override
  public List<MessageSend> getLocalMessagesByChatIdASC(final long chatId, final long startMsgId,
      final Long[] typeList, final int count, final long personId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Status is fixed here, unlike the backward variant, where showNew decides.
    _stringBuilder.append("SELECT * FROM msgImList WHERE status in (");
    _stringBuilder.append("1,3");
    _stringBuilder.append(") and chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and `delete` == 0 and personId = ");
    _stringBuilder.append("?");
    // The msgId > ? test is strict, so the row whose msgId equals startMsgId is not included.
    _stringBuilder.append("  AND ( case when ");
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" end ) and ((type <> ");
    _stringBuilder.append("5");
    _stringBuilder.append(") or  (msgType IN (");
    final int _inputSize = typeList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Ascending order with LIMIT keeps the oldest rows past the start. For example, msgIds 1 to 10
    // with startMsgId 4 and count 3 give 5, 6, 7. No wrapping query is needed because the order is
    // already ascending.
    _stringBuilder.append(" ))) ORDER BY msgId LIMIT ");
    _stringBuilder.append("?");
    // Four fixed arguments, then the n types, then count: 5 + n in all.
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
    // The types arrive as Long objects. A null element is bound as NULL, and msgType IN (...,
    // NULL) never matches on that element, so the element just takes a slot.
    for (Long _item : typeList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // count goes at position 5 + n, directly after the types; with no types it is position 5.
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

  /**
   * Returns the largest msgId among this person's rows whose status is exactly 3, or 0 if there
   * are none. Only status 3 counts here, while the no-argument overload accepts 1 or 3.
   */
  @Override
  public long getMaxMessageImIdFromDB(final long personId) {
    // Only msgId is selected, so the value sits in column 0 of the cursor and no name lookup is
    // needed.
    final String _sql = "SELECT msgId FROM msgImList WHERE status == 3 and personId = ? ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Reads the single selected column of the single row that LIMIT 1 allows.
        _result = _cursor.getLong(0);
      } else {
        // The fallback 0 is the same value a stored msgId of 0 would give, so callers see both
        // cases alike.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row of the given chat with the highest msgId whose fromId equals that same chatId
   * value and whose status is 0, 1 or 3. Returns null if no row matches.
   */
  @Override
  public MessageSend getMaxReceivedMessageImIdFromDB(final long chatId) {
    // Both placeholders take the chatId argument; the status values form a literal list in the
    // text.
    final String _sql = "select * from msgImList where chatId == ?  AND fromId == ? AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    // Position 2 receives chatId again, this time for the fromId test.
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
      // Only the first row is read, which the ordering makes the highest msgId; an empty cursor
      // gives null.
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

  /**
   * Lists rows of one chat and person whose previousMsgId is 0, whose status is neither 1 nor 3,
   * and whose _id lies in the inclusive range from toId to fromId. Rows come back highest _id
   * first.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIds(long chatId, long toId, long fromId,
      long personId) {
    // BETWEEN includes both ends and needs the lower value first. toId 10 with fromId 20 gives _id
    // 20, 19 and so on down to 10, while toId 20 with fromId 10 matches nothing.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and previousMsgId == 0 and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Positions 1 and 2 take chatId and personId, in the order the SQL tests them.
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // toId is the lower bound at position 3 and fromId the upper bound at position 4.
    _statement.bindLong(_argIndex, toId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fromId);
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
   * Works like getMessageImFailByImIds but without the previousMsgId = 0 test, so for the same
   * arguments it returns a superset of that method's rows.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long toId, long fromId,
      long personId) {
    // The same range, status and order rules as the method above apply; only the previousMsgId
    // test is gone.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // As before, toId is the lower BETWEEN bound and fromId the upper one.
    _statement.bindLong(_argIndex, toId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, fromId);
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
   * Returns the rows whose msgId is among the given ids, with no chat filter and no defined order.
   */
  @Override
  public List<MessageSend> getMessageIms(long... imIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN ");
    _stringBuilder.append(" (");
    // A call with no ids yields IN (), which matches no row, so the result is empty.
    final int _inputSize = imIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // personId = personId compares the column with itself, so it binds nothing and keeps every row
    // whose personId is not NULL.
    _stringBuilder.append(" and personId = personId");
    final String _sql = _stringBuilder.toString();
    // Only the ids are arguments, so n ids mean n placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id goes to the next position, starting at 1.
    for (long _item : imIds) {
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
      // Without ORDER BY the row order is whatever SQLite produces; sort the result before relying
      // on its order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by its _id and returns null when no row has that _id.
   */
  @Override
  public MessageSend getMessageImsById(long mImId) {
    final String _sql = "SELECT * FROM msgImList WHERE _id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // mImId is matched against _id, the local key, not against msgId.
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

  /*
   * Query methods that read rows of the msgImList table and map them to MessageSend objects.
   */
  @Override
  public List<MessageSend> getMessageImsByStatus(long status, long personId) {
    // Lists every row of one person with exactly the given status, across all chats and in no set
    // order.
    final String _sql = "SELECT * FROM msgImList WHERE status = ? and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // status takes position 1 and personId position 2, matching the SQL.
    _statement.bindLong(_argIndex, status);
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
      // Empty when the person has no rows with that status.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // The numbered temporaries hold each value only until it is set on the object; the mapping
        // matches the other loops.
        final long _tmp;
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose uuid equals the argument, across all people and chats. If several
   * rows share a uuid, the SQL has no ORDER BY, so which one comes back is not fixed.
   */
  @Override
  public MessageSend getMessageImsByUuid(String uuid) {
    final String _sql = "SELECT * FROM msgImList WHERE uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as NULL. Because uuid = NULL is never true in SQL, a null argument
    // always gives a null result.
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
      // Only the first row, if any, is mapped.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns this person's row with the largest msgId strictly below the given msgId, or null if
   * there is none.
   */
  @Override
  public MessageSend getMessageSendByLargeMsgId(long msgId, long personId) {
    // For example, with stored msgIds 5, 9 and 12, msgId 10 gives 9, msgId 9 gives 5 and msgId 5
    // gives null. No chat or status filter applies.
    final String _sql = "select * from msgImList where msgId<? and personId = ? ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // msgId goes to position 1 and personId to position 2.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns this person's row with the smallest msgId at or above the given one, or null if there
   * is none.
   */
  @Override
  public MessageSend getMessageSendByMsgId(long msgId, long personId) {
    // For example, with stored msgIds 5, 9 and 12, msgId 9 gives 9, 10 gives 12 and 13 gives null.
    // Together with getMessageSendByLargeMsgId this splits msgIds at the given value: this method
    // uses >= and the other uses strict <.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows with exactly the given status for every person and chat. The annotation only
   * affects warnings, not behavior.
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public List<MessageSend> getMessageSendByStatus(int status) {
    // No personId or chatId test is made, so the list can mix rows of different people.
    final String _sql = "select * from msgImList where status==? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // status is the only argument.
    _statement.bindLong(_argIndex, status);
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
   * Lists all rows of one person with the given uuid. Unlike getMessageImsByUuid it returns every
   * match instead of one, and a null uuid gives an empty list because = NULL never holds.
   */
  @Override
  public List<MessageSend> getMessageSendByUUId(String uuid, long personId) {
    // == and = compare the same way in SQLite.
    final String _sql = "select * from msgImList where uuid==? and personId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid is bound as NULL, which matches nothing.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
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

  /**
   * Returns rows of one chat and person with delete 0, whose msgId is in msgIdList and that pass
   * the type filter, in ascending _id order.
   */
  @Override
  public List<MessageSend> getOffLineMessageIms(long chatId, int[] mgsTypes,
      List<Long> msgIdList, long personId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because both IN lists vary in length.
    _stringBuilder.append("SELECT * FROM msgImList WHERE chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    // The backticks quote the delete keyword; only rows where it is 0 pass.
    _stringBuilder.append(" and `delete` == 0 AND msgId IN (");
    // A null list throws NullPointerException here. An empty list makes IN (), so the result is
    // empty whatever the types are.
    final int _inputSize = msgIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND ((type <> 5) OR (msgType IN (");
    // The second IN list is appended after the first, so its placeholders come after all the ids.
    final int _inputSize_1 = mgsTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))) ORDER BY _id ASC");
    final String _sql = _stringBuilder.toString();
    // For example, 3 ids and 2 types give 2 + 3 + 2 = 7 arguments, with the ids at positions 3 to
    // 5 and the types at 6 and 7.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // The ids are Long objects. A null entry is bound as NULL and never matches a msgId.
    for (Long _item : msgIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The types start right after the last id; this reset equals where the id loop stopped.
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

  /**
   * Lists rows of one chat and person with status 1 or 3, delete 0 and a passing type filter,
   * whose msgId is above the given one. When msgId is 0 or less, all msgIds pass.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId, long msgId,
      int[] msgTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The status values are literal in the text; chatId is the first bound argument.
    _stringBuilder.append("SELECT * FROM msgImList WHERE  status in (1,3)  and chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and personId = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  and `delete` == 0 AND ( case when ");
    _stringBuilder.append("?");
    _stringBuilder.append("<= 0 then 1=1 else msgId > ");
    _stringBuilder.append("?");
    // The same type rule as elsewhere applies: types other than 5 always pass, and type 5 passes
    // only for listed msgType values.
    _stringBuilder.append(" end ) and ((type <> 5) or (msgType IN (");
    final int _inputSize = msgTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // There is neither ORDER BY nor LIMIT, so every match comes back, in no fixed order.
    _stringBuilder.append(" ))) ");
    final String _sql = _stringBuilder.toString();
    // Four fixed arguments plus one per type. msgId fills two of them, once for the <= 0 test and
    // once as the bound.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // Position 4 is the strict lower bound, so the row with exactly this msgId is excluded.
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 5;
    // The types fill positions 5 onward; an empty array leaves only rows whose type is not 5.
    for (int _item : msgTypes) {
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

  /**
   * Lists rows of a chat whose fromId equals the personId argument, with readStatus 1 and msgId
   * from minMsgId to maxMsgId inclusive, in ascending _id order. The personId column itself is not
   * tested.
   */
  @Override
  public List<MessageSend> getUnreadMessageList(long chatId, long personId, long minMsgId,
      long maxMsgId) {
    // readStatus = 1 is the only read-state value selected; status is not tested.
    final String _sql = "select * from msgImList where  chatId = ? and fromId = ? and readStatus = 1 and msgId >= ? and msgId <= ? ORDER BY _id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    // The personId argument goes to fromId, not to the personId column.
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // Both bounds are inclusive, and a minMsgId above maxMsgId matches nothing.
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
   * Inserts each object with INSERT OR IGNORE inside one transaction and returns one row id per
   * object, in argument order. An object skipped by the conflict rule gets -1, which executeInsert
   * reports when no row was inserted.
   */
  @Override
  public List<Long> insert(MessageSend... message) {
    // One transaction covers the whole batch, so callers see either all of the inserts or none.
    __db.beginTransaction();
    try {
      // If any insert throws, the exception skips the success mark and none of the batch is kept.
      List<Long> _result = __insertionAdapterOfMessageSend.insertAndReturnIdsList(message);
      // Reached only after every object was handled without an exception.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if marked successful and rolls back otherwise; the transaction is always closed
      // here.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of each object's row, found by _id, in one transaction. The count of
   * changed rows is discarded, so objects with no stored row are skipped without any signal to the
   * caller.
   */
  @Override
  public void update(MessageSend... messages) {
    __db.beginTransaction();
    try {
      // handleMultiple rebinds the shared statement for each object in turn; an exception leaves
      // the transaction unmarked, so the whole batch rolls back.
      __updateAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one row per object by _id in a single transaction and returns the total number
   * removed. An object whose _id matches nothing adds 0.
   */
  @Override
  public int delete(MessageSend... messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count from handleMultiple is the sum over all objects; the total starts at 0, so an
      // empty call returns 0.
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same behavior as the varargs overload, taking a List instead.
   */
  @Override
  public int delete(List<MessageSend> messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the rows removed across the list; all of them are rolled back together if one delete
      // throws.
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the highest msgId with status 1 or 3 across all persons and chats, or 0 when there are
   * none.
   */
  @Override
  public long getMaxMessageImIdFromDB() {
    // Accepts status 1 or 3, unlike the person overload, which accepts only 3.
    final String _sql = "SELECT msgId FROM msgImList WHERE status in (1,3) ORDER BY msgId DESC LIMIT 1";
    // Zero arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // 0L is returned when the table holds no row with status 1 or 3.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the two-argument overload but over all chats of one person: it returns the highest
   * msgId among status 1 or 3, or null.
   */
  @Override
  public MessageSend getLastMessageSuccess(long personId) {
    // LIMIT 0,1 keeps only the top row of the msgId order.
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
      if(_cursor.moveToFirst()) {
        // The object is filled through a temporary and then assigned, with the same result as
        // filling _result directly.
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
        // null when the person has no row with status 1 or 3.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose msgId is in the list, with no person or chat filter. Null entries are
   * bound as NULL and match nothing, an empty list gives an empty result, and a null list throws
   * at size().
   */
  @Override
  public List<MessageSend> getMessageIms(final List<Long> msgIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No further filter follows the IN list, unlike the varargs overload, which also tests
    // personId against itself.
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN  (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    // The arguments are the ids alone.
    final int _statementSize = _inputSize + 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementSize);
    int _argIndex = 1;
    for (Long _item : msgIds) {
      // A null Long cannot be passed to bindLong, so it is bound as NULL instead.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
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
      // This local holds the position of the isAudioRead column under a shorter name.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the three-argument overload but without the personId test. It returns the
   * highest-_id row of the chat that passes the type filter, or null.
   */
  @Override
  public MessageSend getLastestMessageImById(final long chatId, final int[] filterMsgType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from msgImList where chatId == ");
    _stringBuilder.append("?");
    // Types other than 5 always pass; type 5 passes only when msgType is in filterMsgType.
    _stringBuilder.append(" and (type <> 5 or (msgType IN (");
    final int _inputSize = filterMsgType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))) order by _id desc limit 0,1 ");
    // One argument for chatId plus one per type.
    final int _statementSize = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    // The types fill positions 2 onward; an empty array leaves only rows whose type is not 5.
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
   * Pages backward through one chat in two steps. The subquery finds the limit newest rows below
   * timeStamp that have msgId above 1000000, status 1 or 3 and a passing fixed type filter, and
   * keeps only their smallest msgId. The outer query then returns every row of the chat from that
   * msgId up to below timeStamp, ascending, including rows the subquery's filters reject.
   * timeStamp is compared with msgId, not msgSendDate, and personId is not tested.
   */
  @Override
  public List<MessageSend> getLocalMessagesByChatId(final long chatId, final long timeStamp,
      final int limit) {
    // For example, take a chat with msgIds 1000001 to 1000010 that all qualify, timeStamp 1000008
    // and limit 3. The subquery keeps 1000007, 1000006 and 1000005, its min is 1000005, and the
    // result is 1000005 to 1000007 plus any non-qualifying rows in that range. If no row
    // qualifies, min() is NULL, msgId >= NULL is never true and the list is empty. A timeStamp of
    // 0 or less drops the upper bound at both levels.
    final String _sql = "select * from msgImList where chatId = ? AND (case when ? > 0 then msgId < ?  else 1 = 1 end) AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT *"
        + " FROM msgImList"
        + " WHERE chatId == ? "
        + " AND msgId >  1000000 "
        + " AND (case when ? > 0 then msgId < ?  else 1 = 1 end)"
        + " AND status in(1,3)"
        + " AND ((type <> 5) OR  (msgType IN (10008,10009,10010,10031,10015,10018,11001,66000,11002,10019,10020,10021,10024,10027,10028,90007))) ORDER BY msgId DESC LIMIT ? )) ORDER BY msgId ASC";
    // Seven placeholders: chatId and timeStamp twice in the outer query, chatId and timeStamp
    // twice in the subquery, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Positions 1 to 3 feed the outer query: chatId, then timeStamp for the CASE test and for the
    // bound.
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 4;
    // Positions 4 to 6 repeat chatId and timeStamp for the subquery, so both levels look at the
    // same chat and the same upper bound.
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 6;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 7;
    // The limit applies only inside the subquery. The outer result can hold more than limit rows
    // when non-qualifying rows fall inside the range.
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
      // Ascending msgId; empty when the subquery finds nothing.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row of the chat with the highest _id, with no type, status or person filter, or
   * null if the chat has no rows.
   */
  @Override
  public MessageSend getLastestMessageImById(final long chatId) {
    // Ordered by _id, the local key, rather than by msgId.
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
      // Only the top row is mapped; an empty chat leads to the null branch.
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
      // As in every query here, the cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }
}
