/*
 * Stores and reads rows of the t_medical_service_msg table through Room, turning each row into a
 * MedicalServiceMessage with fifteen columns. The constructor builds two write adapters once. The
 * insertion adapter binds every field by position into an INSERT OR REPLACE. The deletion adapter
 * binds only id. Each write method wraps its adapter call in a database transaction. Each read
 * method builds a RoomSQLiteQuery, runs it on the shared RoomDatabase, copies every cursor row
 * into a new object, and closes the cursor and releases the statement in finally. The paged reads
 * take an offset and a limit, and the two count methods return a single aggregate number.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MsgMedicalServiceDao on the one RoomDatabase given at construction. Its three fields
 * are final and set only in the constructor, so every method shares the same database and
 * adapters.
 */
public class MsgMedicalServiceDao_Impl implements MsgMedicalServiceDao {
  /**
   * Shared by every method: the write methods open transactions on it, and the read methods query
   * it directly without starting a transaction of their own.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on every insertOrReplace call. It writes all fifteen
   * columns of a message.
   */
  private final EntityInsertionAdapter< MedicalServiceMessage > __insertionAdapterOfMedicalServiceMessage;

  /**
   * Used only for deletion. It binds just the id, so the other fields of each passed object play
   * no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter< MedicalServiceMessage > __deletionAdapterOfMedicalServiceMessage;

  public MsgMedicalServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicalServiceMessage = new EntityInsertionAdapter< MedicalServiceMessage>(__db) {
      @Override
      public String createQuery() {
        // The fifteen column names and the fifteen placeholders must stay in the same order as the
        // indices used in bind. A column added here needs a matching bind index, or values land in
        // the wrong columns. OR REPLACE means that when a new row conflicts with a unique or
        // primary-key constraint, SQLite deletes the old row and inserts the new one instead of
        // failing the statement.
        return "INSERT OR REPLACE INTO `t_medical_service_msg`(`id`,`msg_id`,`content`,`is_read`,`push_time`,`title`,`summary`,`ext_data`,`ext_001`,`text_002`,`text_003`,`int_001`,`int_002`,`int_0003`,`is_click`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicalServiceMessage value) {
        // id is a boxed value that may be null. A null id is bound as SQL NULL instead of being
        // unboxed, which would throw.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // Bound with no null check, so this adapter never writes msg_id, is_read or push_time as
        // NULL.
        stmt.bindLong(2, value.messageID);
        // The same pattern applies to every nullable text column below: null binds SQL NULL, and
        // any other value binds as text at that column's position.
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        stmt.bindLong(4, value.isRead);
        stmt.bindLong(5, value.pushTime);
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.summary == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.summary);
        }
        if (value.extData == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extData);
        }
        if (value.ext_001 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ext_001);
        }
        if (value.text_002 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.text_002);
        }
        if (value.text_003 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.text_003);
        }
        // Indices 12 to 15 map to int_001, int_002, int_0003 and is_click in exactly that order,
        // matching the column list in the INSERT.
        stmt.bindLong(12, value.int_001);
        stmt.bindLong(13, value.int_002);
        stmt.bindLong(14, value.int_0003);
        stmt.bindLong(15, value.isClick);
      }
    };
    this.__deletionAdapterOfMedicalServiceMessage = new EntityDeletionOrUpdateAdapter< MedicalServiceMessage>(__db) {
      @Override
      public String createQuery() {
        // Room runs this statement once for each entity that handleMultiple receives, binding that
        // entity's id to the single placeholder.
        return "DELETE FROM `t_medical_service_msg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicalServiceMessage value) {
        // If id is null, the statement becomes `id = NULL`. A comparison with NULL is never true
        // in SQL, so such an object deletes no row.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  /**
   * Inserts every given message in one transaction and returns, in argument order, the row id each
   * insert produced. For example, passing three messages gives a three-element array whose first
   * entry belongs to the first message. If any insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls back every row from this call, so a partial batch is never committed.
   */
  @Override
  public long[] insertOrReplace(MedicalServiceMessage... medicalServiceMessages) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMedicalServiceMessage.insertAndReturnIdsArray(medicalServiceMessages);
      // Must come after all inserts succeed and before endTransaction. This call is what makes
      // endTransaction commit rather than roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Placed in finally so the transaction is always closed, whether the inserts succeeded or
      // threw.
      __db.endTransaction();
    }
  }

  /**
   * Removes each listed message by its id inside one transaction. Either all the deletes commit,
   * or, if one throws, none of them do. A message whose id matches no row, or whose id is null,
   * removes nothing and does not stop the rest of the list.
   */
  @Override
  public void delete(List<MedicalServiceMessage> tipMsgList) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMedicalServiceMessage.handleMultiple(tipMsgList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of messages, oldest push_time first. The parameters come as offset then
   * limit, but the SQL places LIMIT before OFFSET, so the binding below swaps them. For example,
   * offsetNum = 20 and limitNum = 10 binds 10 to index 1 and 20 to index 2. That returns the 21st
   * to 30th rows by push_time, fewer near the end of the table, and an empty list when the offset
   * passes the last row.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgASC(final int offsetNum,
                                                         final int limitNum) {
    final String _sql = "select * from t_medical_service_msg order by push_time asc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The LIMIT placeholder comes first in the SQL, so limitNum goes to index 1 even though it is
    // the second parameter.
    _statement.bindLong(_argIndex, limitNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetNum);
    // The cursor must be closed after use. The try/finally below guarantees this even if mapping a
    // row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. A table that
      // lacks or renames any of these fifteen columns therefore makes every read here fail before
      // any row is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The msg_id column feeds the messageID field.
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      // The list is presized to the cursor's row count. A query with no matching rows gives an
      // empty list, never null.
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        // getInt cannot express NULL. Checking isNull first keeps a NULL id as null in the object
        // instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released back to Room's shared query
      // pool. After release, the statement object must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the same kind of page as getServiceTipMsgASC, but ordered by msg_id ascending instead
   * of push_time. For example, with msg_id values 5, 9 and 12, offset 1 and limit 1 return only
   * the message with msg_id 9.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgASCById(final int offsetNum,
                                                             final int limitNum) {
    final String _sql = "select * from t_medical_service_msg order by msg_id asc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limitNum again binds to the first placeholder and offsetNum to the second, matching the
    // order of LIMIT and OFFSET in the SQL.
    _statement.bindLong(_argIndex, limitNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetNum);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of messages, newest push_time first. Offset 0 with limit n gives the n most
   * recent messages, and each later page continues toward older ones.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgDESC(final int offsetNum,
                                                          final int limitNum) {
    // Rows that share a push_time have no guaranteed relative order. Which of them fall on either
    // side of a page boundary is therefore not fixed by this query.
    final String _sql = "select * from t_medical_service_msg order by push_time desc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetNum);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page ordered by msg_id, highest first. For example, with msg_id values 5, 9 and
   * 12, offset 0 and limit 2 return 12 then 9, and offset 2 with the same limit returns only 5.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgDESCById(final int offsetNum,
                                                              final int limitNum) {
    final String _sql = "select * from t_medical_service_msg order by msg_id desc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitNum);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetNum);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table, oldest push_time first, with no limit. The list therefore
   * grows with the table, and an empty table yields an empty list.
   */
  @Override
  public List<MedicalServiceMessage> getMsgByPushTimeASC() {
    final String _sql = "select * from t_medical_service_msg order by push_time asc";
    // The query is acquired with zero arguments because this SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  //服务通知未读数
  @Override
  public long getUnReadMedicalServiceMsg() {
    // Counts only rows whose is_read equals 0. A row with any other value, including NULL, is left
    // out. count(msg_id) also skips rows whose msg_id is NULL.
    final String _sql = "select count(msg_id) from t_medical_service_msg where is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // An aggregate query without GROUP BY yields one row, so only the first row is read. The 0
      // fallback covers a cursor that has no row at all.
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

  /**
   * Counts rows with a non-null msg_id across the whole table, whatever their read state. For
   * example, a table holding four messages, one of them unread, gives 4 here and 1 from
   * getUnReadMedicalServiceMsg.
   */
  @Override
  public long count() {
    final String _sql = "select count(msg_id) from t_medical_service_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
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

  /**
   * Fetches the messages whose msg_id appears in msgIds. The IN list gets one placeholder per
   * element. For example, [7, 3, 7] builds "in(?,?,?)" and binds 7, 3 and 7. It returns each
   * matching row once, so at most two rows. With no ORDER BY, the result order does not follow the
   * input order.
   */
  @Override
  public List<MedicalServiceMessage> get(List<Long> msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from t_medical_service_msg where msg_id in(");
    final int _inputSize = msgIds.size();
    // Writes one comma-separated question mark per element. The placeholder count therefore equals
    // the list size, which must match the argument count passed to acquire below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : msgIds) {
      // A null element binds NULL. NULL never equals any msg_id under IN, so that element matches
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances after each element so the i-th id fills the i-th placeholder. Counting starts at
      // 1 because SQLite parameter indices are 1-based.
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfId1 = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      // Presized to the number of matching rows. Ids that match no row simply leave the list
      // shorter, and no match at all gives an empty list.
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfId1);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement even if building the list threw, in
      // the same order as the other read methods.
      _cursor.close();
      _statement.release();
    }
  }
}
