/*
 * Implements the database declared in AppDatabase on top of SQLite. It creates and drops the five
 * tables, checks that each table's columns and indexes on disk match what the entities expect, and
 * hands out one lazily built DAO per type. createOpenHelper wires a RoomOpenHelper callback into
 * the configured SQLiteOpenHelper factory, and that callback drives table creation, schema
 * validation and the onCreate and onOpen hooks. onOpen stores the opened handle and starts an
 * invalidation tracker that watches the same five table names that clearAllTables empties. The DAO
 * fields are shared across threads and guarded by double-checked locking on this instance.
 */
package com.ixrovo.consult.im.internal.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until first requested. It is volatile so that a thread taking the unlocked
   * fast path in the getter sees a fully constructed instance.
   */
  private volatile MessageSendDao _messageSendDao;

  private volatile ImUserDao _imUserDao;

  private volatile MsgMedicalServiceDao _msgMedicalServiceDao;

  private volatile MessageSendFailMappingDao _messageSendFailMappingDao;

  private volatile DoctorReadMessageDao _doctorReadMessageDao;

  /**
   * Empties all five tables in one transaction, so either every DELETE commits or none does. The
   * tables, indexes and room_master_table remain. Because DELETE does not reset AUTOINCREMENT
   * counters, new rows keep taking ids above the ones removed.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because everything below is blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the RoomDatabase wrapper rather than on _db directly.
      // This lets the invalidation tracker see when it ends and notify observers of the cleared
      // tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `msgImList`");
      _db.execSQL("DELETE FROM `imUser`");
      _db.execSQL("DELETE FROM `t_medical_service_msg`");
      _db.execSQL("DELETE FROM `msgImErrorMapping`");
      _db.execSQL("DELETE FROM `read_message_mapping`");
      // Without this mark, endTransaction rolls back all five deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is closed before the checkpoint and
      // VACUUM are attempted.
      super.endTransaction();
      // A full WAL checkpoint moves pending write-ahead log pages into the main file before VACUUM
      // rebuilds it. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. It is skipped when the caller had
      // already begun an outer transaction that the one above only joined.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * These names must match the table names in the SQL below exactly. Observers registered on any
   * of them are told when writes through this database change that table.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "msgImList","imUser","t_medical_service_msg","msgImErrorMapping","read_message_mapping");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 13 given to the delegate must equal the version in the @Database annotation. The first
    // string after the delegate is the same identity_hash that createAllTables writes into
    // room_master_table, and RoomOpenHelper compares the stored value with it when the file is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is AUTOINCREMENT, so SQLite never hands out the id of a deleted row again. `delete`
        // is an SQL keyword and works as a column name only because of the backticks, which any
        // query naming it must also use.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgImList` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` INTEGER NOT NULL, `previousMsgId` INTEGER NOT NULL, `uuid` TEXT, `chatId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `videoStatus` INTEGER NOT NULL, `type` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `msgText` TEXT, `msgImgUrl` TEXT, `msgAudioUrl` TEXT, `realDoctorId` INTEGER NOT NULL, `fromId` INTEGER NOT NULL, `toId` INTEGER NOT NULL, `imageScale` TEXT, `audioLength` INTEGER NOT NULL, `msgSendDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `fromType` INTEGER NOT NULL, `isAudioRead` INTEGER NOT NULL, `nickName` TEXT, `userIconUrl` TEXT, `planes` INTEGER NOT NULL, `delete` INTEGER NOT NULL, `feature` TEXT)");
        // Three non-unique single-column indexes on msgId, status and uuid. validateMigration
        // expects exactly these names and columns.
        _db.execSQL("CREATE  INDEX `msgImList_idx1` ON `msgImList` (`msgId`)");
        _db.execSQL("CREATE  INDEX `msgImList_idx2` ON `msgImList` (`status`)");
        _db.execSQL("CREATE  INDEX `msgImList_idx3` ON `msgImList` (`uuid`)");
        // uId is a plain INTEGER key with no AUTOINCREMENT. Callers supply the id, and a second
        // row with the same uId conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imUser` (`uId` INTEGER NOT NULL, `userIconUrl` TEXT, `nickName` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`uId`))");
        // Unlike the other tables, id here has no NOT NULL. For that reason validateMigration
        // records it as nullable, and the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_medical_service_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msg_id` INTEGER NOT NULL, `content` TEXT, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `ext_data` TEXT, `ext_001` TEXT, `text_002` TEXT, `text_003` TEXT, `int_001` INTEGER NOT NULL, `int_002` INTEGER NOT NULL, `int_0003` INTEGER NOT NULL, `is_click` INTEGER NOT NULL)");
        // _imid, msgId and previousMsgId are plain integers with no foreign key or index. Lookups
        // on them scan the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgImErrorMapping` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `previousMsgId` INTEGER NOT NULL, `_imid` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `uuid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
        // room_master_table is created here but is never dropped or cleared by this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed key, so re-running this step
        // overwrites rather than duplicates. The hash literal must stay identical to the first
        // hash passed to RoomOpenHelper below, or the open fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"72376f89a1af49722d35f1e0fb50a565\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `msgImList`");
        _db.execSQL("DROP TABLE IF EXISTS `imUser`");
        _db.execSQL("DROP TABLE IF EXISTS `t_medical_service_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `msgImErrorMapping`");
        _db.execSQL("DROP TABLE IF EXISTS `read_message_mapping`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity 29 equals the number of columns in msgImList. A column added to the
        // CREATE statement must also be added here, or the comparison fails for any file checked.
        final HashMap<String, TableInfo.Column> _columnsMsgImList = new HashMap<String, TableInfo.Column>(29);
        // Column arguments are name, SQL type, not-null flag and primary-key position. Position 0
        // means not in the key and 1 means first key column, so _id is INTEGER, not null, key
        // column 1.
        _columnsMsgImList.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMsgImList.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
        _columnsMsgImList.put("previousMsgId", new TableInfo.Column("previousMsgId", "INTEGER", true, 0));
        _columnsMsgImList.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsMsgImList.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0));
        _columnsMsgImList.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsMsgImList.put("videoStatus", new TableInfo.Column("videoStatus", "INTEGER", true, 0));
        _columnsMsgImList.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsMsgImList.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0));
        _columnsMsgImList.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsMsgImList.put("msgText", new TableInfo.Column("msgText", "TEXT", false, 0));
        _columnsMsgImList.put("msgImgUrl", new TableInfo.Column("msgImgUrl", "TEXT", false, 0));
        _columnsMsgImList.put("msgAudioUrl", new TableInfo.Column("msgAudioUrl", "TEXT", false, 0));
        _columnsMsgImList.put("realDoctorId", new TableInfo.Column("realDoctorId", "INTEGER", true, 0));
        _columnsMsgImList.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0));
        _columnsMsgImList.put("toId", new TableInfo.Column("toId", "INTEGER", true, 0));
        _columnsMsgImList.put("imageScale", new TableInfo.Column("imageScale", "TEXT", false, 0));
        _columnsMsgImList.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", true, 0));
        _columnsMsgImList.put("msgSendDate", new TableInfo.Column("msgSendDate", "INTEGER", true, 0));
        _columnsMsgImList.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMsgImList.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0));
        _columnsMsgImList.put("hasNew", new TableInfo.Column("hasNew", "INTEGER", true, 0));
        _columnsMsgImList.put("fromType", new TableInfo.Column("fromType", "INTEGER", true, 0));
        _columnsMsgImList.put("isAudioRead", new TableInfo.Column("isAudioRead", "INTEGER", true, 0));
        _columnsMsgImList.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsMsgImList.put("userIconUrl", new TableInfo.Column("userIconUrl", "TEXT", false, 0));
        _columnsMsgImList.put("planes", new TableInfo.Column("planes", "INTEGER", true, 0));
        _columnsMsgImList.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0));
        _columnsMsgImList.put("feature", new TableInfo.Column("feature", "TEXT", false, 0));
        // No foreign keys are declared on any table, so each expected foreign-key set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgImList = new HashSet<TableInfo.ForeignKey>(0);
        // Index names and column lists must match createAllTables. TableInfo.equals compares these
        // sets as part of the check.
        final HashSet<TableInfo.Index> _indicesMsgImList = new HashSet<TableInfo.Index>(3);
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx1", false, Arrays.asList("msgId")));
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx2", false, Arrays.asList("status")));
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx3", false, Arrays.asList("uuid")));
        final TableInfo _infoMsgImList = new TableInfo("msgImList", _columnsMsgImList, _foreignKeysMsgImList, _indicesMsgImList);
        // Reads the columns, foreign keys and indexes of the table as it exists on disk.
        final TableInfo _existingMsgImList = TableInfo.read(_db, "msgImList");
        if (! _infoMsgImList.equals(_existingMsgImList)) {
          throw new IllegalStateException("Migration didn't properly handle msgImList(com.ixrovo.consult.im.internal.room.entity.MessageSend).\n"
                  + " Expected:\n" + _infoMsgImList + "\n"
                  + " Found:\n" + _existingMsgImList);
        }
        // imUser has six columns and no indexes. Only uId is not null, as the primary key.
        final HashMap<String, TableInfo.Column> _columnsImUser = new HashMap<String, TableInfo.Column>(6);
        _columnsImUser.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1));
        _columnsImUser.put("userIconUrl", new TableInfo.Column("userIconUrl", "TEXT", false, 0));
        _columnsImUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsImUser.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsImUser.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsImUser.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImUser = new TableInfo("imUser", _columnsImUser, _foreignKeysImUser, _indicesImUser);
        final TableInfo _existingImUser = TableInfo.read(_db, "imUser");
        if (! _infoImUser.equals(_existingImUser)) {
          throw new IllegalStateException("Migration didn't properly handle imUser(com.ixrovo.consult.im.internal.room.entity.UserBasicInfo).\n"
                  + " Expected:\n" + _infoImUser + "\n"
                  + " Found:\n" + _existingImUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTMedicalServiceMsg = new HashMap<String, TableInfo.Column>(15);
        // A nullable primary key, matching the id column declared without NOT NULL in
        // createAllTables.
        _columnsTMedicalServiceMsg.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTMedicalServiceMsg.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("ext_001", new TableInfo.Column("ext_001", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("text_002", new TableInfo.Column("text_002", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("text_003", new TableInfo.Column("text_003", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("int_001", new TableInfo.Column("int_001", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("int_002", new TableInfo.Column("int_002", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("int_0003", new TableInfo.Column("int_0003", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("is_click", new TableInfo.Column("is_click", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTMedicalServiceMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTMedicalServiceMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTMedicalServiceMsg = new TableInfo("t_medical_service_msg", _columnsTMedicalServiceMsg, _foreignKeysTMedicalServiceMsg, _indicesTMedicalServiceMsg);
        final TableInfo _existingTMedicalServiceMsg = TableInfo.read(_db, "t_medical_service_msg");
        if (! _infoTMedicalServiceMsg.equals(_existingTMedicalServiceMsg)) {
          throw new IllegalStateException("Migration didn't properly handle t_medical_service_msg(com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage).\n"
                  + " Expected:\n" + _infoTMedicalServiceMsg + "\n"
                  + " Found:\n" + _existingTMedicalServiceMsg);
        }
        // Five columns for msgImErrorMapping. Only uuid may be null.
        final HashMap<String, TableInfo.Column> _columnsMsgImErrorMapping = new HashMap<String, TableInfo.Column>(5);
        _columnsMsgImErrorMapping.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMsgImErrorMapping.put("previousMsgId", new TableInfo.Column("previousMsgId", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("_imid", new TableInfo.Column("_imid", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgImErrorMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgImErrorMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgImErrorMapping = new TableInfo("msgImErrorMapping", _columnsMsgImErrorMapping, _foreignKeysMsgImErrorMapping, _indicesMsgImErrorMapping);
        final TableInfo _existingMsgImErrorMapping = TableInfo.read(_db, "msgImErrorMapping");
        if (! _infoMsgImErrorMapping.equals(_existingMsgImErrorMapping)) {
          throw new IllegalStateException("Migration didn't properly handle msgImErrorMapping(com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping).\n"
                  + " Expected:\n" + _infoMsgImErrorMapping + "\n"
                  + " Found:\n" + _existingMsgImErrorMapping);
        }
        // Four not-null integer columns, with id as key column 1.
        final HashMap<String, TableInfo.Column> _columnsReadMessageMapping = new HashMap<String, TableInfo.Column>(4);
        _columnsReadMessageMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReadMessageMapping.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0));
        _columnsReadMessageMapping.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsReadMessageMapping.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadMessageMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadMessageMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadMessageMapping = new TableInfo("read_message_mapping", _columnsReadMessageMapping, _foreignKeysReadMessageMapping, _indicesReadMessageMapping);
        final TableInfo _existingReadMessageMapping = TableInfo.read(_db, "read_message_mapping");
        if (! _infoReadMessageMapping.equals(_existingReadMessageMapping)) {
          throw new IllegalStateException("Migration didn't properly handle read_message_mapping(com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage).\n"
                  + " Expected:\n" + _infoReadMessageMapping + "\n"
                  + " Found:\n" + _existingReadMessageMapping);
        }
      }
    }, "72376f89a1af49722d35f1e0fb50a565", "6e7654f7cd580268489684ff20df20b7");
    // The helper configuration carries the database name from the Room builder and the callback
    // above. Opening the helper is therefore what triggers creation, migration checks and
    // validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory set on the Room builder decides which SQLite implementation actually opens the
    // file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public DoctorReadMessageDao getDoctorReadMessageDao() {
    if (_doctorReadMessageDao != null) {
      return _doctorReadMessageDao;
    } else {
      synchronized(this) {
        if(_doctorReadMessageDao == null) {
          _doctorReadMessageDao = new DoctorReadMessageDao_Impl(this);
        }
        return _doctorReadMessageDao;
      }
    }
  }

  @Override
  public ImUserDao getImUserDao() {
    if (_imUserDao != null) {
      return _imUserDao;
    } else {
      synchronized(this) {
        if(_imUserDao == null) {
          _imUserDao = new ImUserDao_Impl(this);
        }
        return _imUserDao;
      }
    }
  }

  @Override
  public MessageSendDao getMessageSendDao() {
    if (_messageSendDao != null) {
      return _messageSendDao;
    } else {
      synchronized(this) {
        if(_messageSendDao == null) {
          _messageSendDao = new MessageSendDao_Impl(this);
        }
        return _messageSendDao;
      }
    }
  }

  @Override
  public MessageSendFailMappingDao getMessageSendFailMappingDao() {
    if (_messageSendFailMappingDao != null) {
      return _messageSendFailMappingDao;
    } else {
      synchronized(this) {
        if(_messageSendFailMappingDao == null) {
          _messageSendFailMappingDao = new MessageSendFailMappingDao_Impl(this);
        }
        return _messageSendFailMappingDao;
      }
    }
  }

  @Override
  public MsgMedicalServiceDao getMsgMedicalServiceDao() {
    if (_msgMedicalServiceDao != null) {
      return _msgMedicalServiceDao;
    } else {
      synchronized(this) {
        if(_msgMedicalServiceDao == null) {
          _msgMedicalServiceDao = new MsgMedicalServiceDao_Impl(this);
        }
        return _msgMedicalServiceDao;
      }
    }
  }
}
