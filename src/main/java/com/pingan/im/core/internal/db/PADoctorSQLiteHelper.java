/*
 * Creates and migrates the local SQLite schema for chat messages through Android's
 * SQLiteOpenHelper, which calls onCreate for a new database and onUpgrade when the stored version
 * is lower. onCreate builds the current schema in one pass: two message tables with shared core
 * columns, each with a unique index on msgId and plain indexes on status and uuid. It also adds
 * tables for new-message counts, user profiles and stored custom message ids. onUpgrade applies
 * each step whose version is above the stored old version, so an old database ends up with the
 * columns a fresh install already has.
 */
package com.pingan.im.core.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.fentanex.util.Log;

public class PADoctorSQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = PADoctorSQLiteHelper.class.getSimpleName();

    public PADoctorSQLiteHelper(
                    Context context, String dbName, SQLiteDatabase.CursorFactory factory,
                    int dbVersion) {
        // The factory argument is not forwarded; passing null makes SQLite use its default cursor
        // factory. SQLiteOpenHelper rejects a dbVersion below 1 with an IllegalArgumentException.
        super(context, dbName, null, dbVersion);
        Log.d(TAG, "db name:" + dbName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the local row key, while msgId is a separate column deduplicated by the unique
        // index below; only this table has toId, realDoctorId, count and total_count.
        db.execSQL("create table if not exists msgImList" +
                        "(_id integer primary key autoincrement," +
                        "msgId bigint," +
                        "uuid varchar(64)," +
                        "chatId bigint," +
                        "msgType smallint," +
                        "type smallint," +
                        "userType tinyint," +
                        "msgText varchar," +
                        "msgImgUrl varchar," +
                        "msgAudioUrl varchar," +
                        "imageScale varchar," +
                        "audioLength int," +
                        "msgSendDate bigint," +
                        "status tinyint," +
                        "fromId bigint," +
                        "toId bigint," +
                        "realDoctorId bigint,"+
                        "count bigint,"+
                        "total_count bigint,"+
                        "hasNew tinyint);");
        // msgId 为UNIQUE索引，不能插入相同的值
        db.execSQL("create UNIQUE index if not exists msgImList_idx1 on msgImList(msgId);");
        // These status and uuid indexes are not unique, so many rows may share a value; SQLite
        // also treats nulls as distinct, so rows with a null msgId are not limited by the unique
        // index above.
        db.execSQL("create index if not exists msgImList_idx2 on msgImList(status);");
        db.execSQL("create index if not exists msgImList_idx3 on msgImList(uuid);");

        // Same layout as msgImList minus toId, realDoctorId, count and total_count, but the column
        // order differs (type before msgType, fromId before status), so rows must be read by
        // column name, not position.
        db.execSQL("create table if not exists msgDdList" +
                        "(_id integer primary key autoincrement," +
                        "msgId bigint," +
                        "uuid varchar(64)," +
                        "chatId bigint," +
                        "type smallint," +
                        "msgType smallint," +
                        "userType tinyint," +
                        "msgText varchar," +
                        "msgImgUrl varchar," +
                        "msgAudioUrl varchar," +
                        "imageScale varchar," +
                        "audioLength int," +
                        "msgSendDate bigint," +
                        "fromId bigint," +
                        "status tinyint," +
                        "hasNew tinyint)");
        // msgId 为UNIQUE索引，不能插入相同的值
        db.execSQL("create UNIQUE index if not exists msgDdList_idx1 on msgDdList(msgId);");
        db.execSQL("create index if not exists msgDdList_idx2 on msgDdList(status);");
        db.execSQL("create index if not exists msgDdList_idx3 on msgDdList(uuid);");

        // No unique constraint covers fromId and type, so the table itself does not stop two
        // counters for the same pair.
        db.execSQL("create table if not exists newMsgCount" +
                        "(_id integer primary key autoincrement," +
                        "fromId bigint," +
                        "type tinyint," +
                        "newCnt int)");

        // uId integer primary key is SQLite's rowid alias, so user ids are unique and inserting an
        // existing uId fails unless a conflict clause is used.
        db.execSQL("create table if not exists imUser" +
                    "(uId integer primary key," +
                    "userIconUrl varchar," +
                    "nickName varchar," +
                    "ext0 varchar," +
                    "ext1 varchar," +
                    "ext2 varchar)");

        // The version 4 upgrade step runs the same statement; "if not exists" lets both paths run
        // without conflict.
        db.execSQL("create table if not exists commonStore" +
                "(_id integer primary key autoincrement," +
                "customMsgId bigint)");

    }

    /**
     * Steps are cumulative and run in version order: from version 1 all three run (uuid, then
     * count and total_count, then commonStore), and from version 3 only commonStore is created.
     * newVersion is not read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //版本2新增 uuid 字段
        if (oldVersion < 2) {
            upgrade1to2(db);
        }

        //版本3新增 count、total_count 字段
        if (oldVersion < 3) {
            // Added as INTEGER here but declared bigint in onCreate; both get SQLite integer
            // affinity, so upgraded and new databases store these values alike.
            db.execSQL("alter TABLE msgImList ADD count INTEGER;");
            db.execSQL("alter TABLE msgImList ADD total_count INTEGER;");
        }

        //版本4新增 commonStore 表
        if (oldVersion < 4) {
            db.execSQL("create table if not exists commonStore" +
                    "(_id integer primary key autoincrement," +
                    "customMsgId bigint)");

        }

    }



    /**
     * Exceptions from either ALTER are caught and dropped so onUpgrade goes on to the later steps;
     * if the first statement throws, the second is not attempted.
     */
    private void upgrade1to2(SQLiteDatabase db) {
        try{
            db.execSQL("alter TABLE msgImList ADD uuid varchar(64);");
            db.execSQL("alter TABLE msgDdList ADD uuid varchar(64);");
        }catch (Exception e){

        }

    }
}
