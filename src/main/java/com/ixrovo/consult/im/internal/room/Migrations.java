/*
 * Supplies Room with the chain of schema upgrades for the message database, from version 1 to 13,
 * each step moving one version forward. Most steps run ALTER TABLE or index statements directly on
 * the open SupportSQLiteDatabase. The steps up to 10 catch exceptions, so a failing statement does
 * not stop the upgrade. The later steps let failures propagate. The 7-to-8 step is a nested class
 * that rebuilds four tables: it renames each existing table aside, recreates it from a fixed
 * CREATE statement, copies over the columns the new definition keeps, then drops the renamed copy.
 */
package com.ixrovo.consult.im.internal.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixrovo.consult.im.log.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Migrations {

    /**
     * Builds a new array on each call. Room links entries by their start and end versions, so
     * upgrading a version-3 database runs 3→4, 4→5 and so on through 12→13 in turn.
     */
    public static final Migration[] getMigrations() {
        return new Migration[]{new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // The two ALTERs sit in separate try blocks, so a failure adding uuid to msgImList
                // does not skip adding it to msgDdList.
                try {
                    database.execSQL("alter TABLE msgImList ADD uuid varchar(64);");
                } catch (Exception e) {
                }
                try {
                    database.execSQL("alter TABLE msgDdList ADD uuid varchar(64);");
                } catch (Exception e) {
                }
            }
        }, new Migration(2, 3) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Dropping before creating leaves each index on msgId even if an index of that
                // name existed on other columns. All four statements share one try, so the first
                // failure skips the rest.
                try {
                    database.execSQL("drop index if exists msgImList_idx1;");
                    database.execSQL("create index if not exists msgImList_idx1 on msgImList(msgId);");

                    database.execSQL("drop index if exists msgDdList_idx1;");
                    database.execSQL("create index if not exists msgDdList_idx1 on msgDdList(msgId);");
                } catch (Exception e) {
                }
            }
        }, new Migration(3, 4) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                try {
                    database.execSQL("alter TABLE msgImList ADD fromType int;");
                } catch (Exception e) {
                }
            }
        }, new Migration(4, 5) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                try {
                    database.execSQL("alter TABLE msgImList ADD feature varchar;");
                } catch (Exception e) {
                }
            }
        }, new Migration(5, 6) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                try {
                    database.execSQL("alter TABLE msgImList ADD feature varchar;");
                } catch (Exception e) {
                }
            }
        }, new Migration(6, 7) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                LogUtils.log2File(getClass().getSimpleName(), "migrate--> 6 to 7 ");
                try {
                    // SQLite accepts a NOT NULL column in ADD only with a non-null default, which
                    // is why default 0 is given; existing rows then read 0.
                    database.execSQL("alter TABLE msgImList ADD isAudioRead INTEGER default 0  NOT NULL ;");
                } catch (Exception e) {
                }
            }
        }, new MoveDBMigration(), new Migration(8, 9) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                try {
                    // IF NOT EXISTS lets the create run over a table that is already present. The
                    // two ALTERs come after it in the same try, so a failure there is only
                    // printed.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
                    database.execSQL("alter TABLE msgImList ADD personId INTEGER default 0  NOT NULL ;");
                    database.execSQL("alter TABLE msgImList ADD videoStatus INTEGER default 0  NOT NULL ;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Migration(9, 10) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                try {
                    // Rebuilds read_message_mapping by renaming it aside, recreating it and
                    // copying fromId, personId and messageId. Because id is left out of the
                    // insert, AUTOINCREMENT hands out new ids. The named index is dropped first,
                    // before it would travel with the renamed table.
                    database.execSQL("drop index if exists "+"index_read_message_mapping_fromId_personId");
                    database.execSQL(String.format("ALTER TABLE %s RENAME TO %s ;", "read_message_mapping", "read_message_mapping_1"));
                    database.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
                    database.execSQL("Insert into read_message_mapping( fromId, personId , messageId) " +
                            "select fromId,personId,messageId from read_message_mapping_1 ");
                    database.execSQL(String.format(" DROP TABLE %s ", "read_message_mapping_1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },new Migration(10, 11) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // These ALTERs are not wrapped in a try, so any failure leaves migrate with an
                // exception and the upgrade fails.
                database.execSQL("alter TABLE msgImList ADD planes INTEGER default 0  NOT NULL ;");
                database.execSQL("alter TABLE msgImList ADD nickName TEXT ;");
                database.execSQL("alter TABLE msgImList ADD userIconUrl TEXT  ;");
            }
        },new Migration(11, 12) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // delete is backquoted because DELETE is an SQL keyword.
                database.execSQL("alter TABLE msgImList ADD `delete` INTEGER default 0  NOT NULL ;");
            }
        },new Migration(12, 13) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("alter TABLE msgImList ADD readStatus INTEGER default 0  NOT NULL ;");
            }
        }

        };
    }


    /**
     * Handles the 7-to-8 step by rebuilding tables to the exact definitions in tableSQL while
     * keeping the rows already stored.
     */
    static class MoveDBMigration extends Migration {

        public MoveDBMigration() {
            super(7, 8);
        }

        /**
         * migrate reads these by position: 0 imUser, 1 t_medical_service_msg, 2 msgImErrorMapping,
         * 3 msgImList.
         */
        String[] tableSQL = new String[]{
                "CREATE TABLE IF NOT EXISTS `imUser` " +
                        "(`uId` INTEGER NOT NULL, `userIconUrl` TEXT, `nickName` TEXT, `ext0` TEXT, " +
                        "`ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`uId`))",
                "CREATE TABLE IF NOT EXISTS `t_medical_service_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msg_id` INTEGER NOT NULL, " +
                        "`content` TEXT, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `title` TEXT, " +
                        "`summary` TEXT, `ext_data` TEXT, `ext_001` TEXT, `text_002` TEXT, `text_003` TEXT," +
                        " `int_001` INTEGER NOT NULL, `int_002` INTEGER NOT NULL, `int_0003` INTEGER NOT NULL, `is_click` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `msgImErrorMapping` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `previousMsgId` INTEGER NOT NULL, " +
                        "`_imid` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `uuid` TEXT)",
                "CREATE TABLE IF NOT EXISTS `msgImList` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` INTEGER NOT NULL, " +
                        "`previousMsgId` INTEGER NOT NULL, `uuid` TEXT, `chatId` INTEGER NOT NULL, `type` INTEGER NOT NULL, " +
                        "`msgType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `msgText` TEXT, `msgImgUrl` TEXT, " +
                        "`msgAudioUrl` TEXT, `realDoctorId` INTEGER NOT NULL, `fromId` INTEGER NOT NULL, `toId` INTEGER NOT NULL, `imageScale` TEXT, " +
                        "`audioLength` INTEGER NOT NULL, `msgSendDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `fromType` INTEGER NOT NULL, `isAudioRead` INTEGER NOT NULL, `feature` TEXT)",
        };
        private boolean checkTableExist(@NonNull String tableName, @NonNull SupportSQLiteDatabase database) {
            // sqlite_master also lists indexes, triggers and views, so any schema object with this
            // name counts as found. The cursor is closed in finally even if counting throws.
            final Cursor cursor = database.query("select name from sqlite_master where name='" + tableName + "'");
            boolean find = false;
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    find = true;
                }
            } finally {
                cursor.close();
            }
            return find;
        }

        /**
         * Errors are not caught here, so any failing statement stops migrate.
         */
        private void execSQL(String sql, SupportSQLiteDatabase database) {
            database.execSQL(sql);
        }


        /**
         * Builds an INSERT ... SELECT from oldTabel into newTable, driven by the new table's
         * columns. Both lists grow in the same loop, so their positions match even though HashMap
         * key order is unspecified. For msgImList where the old table has msgText and fromType but
         * no isAudioRead, the parts become msgText, IFNULL(fromType,0) and 0 as isAudioRead.
         */
        private String getMoveDataSql(@NonNull SupportSQLiteDatabase database, @NonNull String oldTabel, @NonNull String newTable) {
            String sql = new StringBuffer().append(" insert into ").append(newTable).append(" (%s) %s").toString();
            StringBuffer filed = new StringBuffer();
            StringBuffer value = new StringBuffer(" select ");

            Map<String, androidx.room.util.TableInfo.Column> oldTableInfoMap = readColumns(database,oldTabel);
            Map<String, androidx.room.util.TableInfo.Column> newTableInfoMap = readColumns(database,newTable);
            Set<String> newKeys = newTableInfoMap.keySet();
            androidx.room.util.TableInfo.Column newTableInfo;
            androidx.room.util.TableInfo.Column oldTableInfo;
            for (String columnName : newKeys) {
                newTableInfo = newTableInfoMap.get(columnName);
                oldTableInfo = oldTableInfoMap.get(columnName);
                if (oldTableInfo == null){
                    // affinity is worked out by Room's Column constructor from the declared type
                    // text read in readColumns.
                    if (newTableInfo.affinity == 3 || newTableInfo.affinity == 4){
                        //INTEGER or REAL affinity
                        filed.append(columnName + ",");
                        value.append(" 0  as " + columnName + ",");
                    }else {
                        // A missing text column is filled with '' only when the new definition
                        // makes it NOT NULL. A nullable one is left out of both lists, so it takes
                        // NULL.
                        if (newTableInfo.notNull) {
                            filed.append(columnName + ",");
                            value.append(" '' as " + columnName + ",");
                        }
                    }
                }else {
                    filed.append(columnName + ",");
                    if (newTableInfo.affinity == 3 || newTableInfo.affinity == 4){
                        // IFNULL turns NULLs in old numeric columns into 0, so those rows still
                        // fit the NOT NULL numeric columns of the recreated tables.
                        value.append(String.format(" IFNULL(%s,0),",columnName));
                    }else {
                        value.append(columnName + ",");
                    }
                }
            }
            // Drops the trailing comma left after the last entry of each list.
            filed.deleteCharAt(filed.length() - 1);
            value.deleteCharAt(value.length() - 1);
            value.append(" from ").append(oldTabel);
            // Fills the two %s slots, giving for example " insert into imUser (uId,nickName)
            // select uId,nickName from imUser_<millis>".
            return String.format(sql, filed.toString(), value.toString());
        }

        private void moveTable(String tableName, String sql, SupportSQLiteDatabase database) {
            if (!checkTableExist(tableName, database)) {
                //表不存在，直接新建就好了
                execSQL(sql, database);
                return;
            }
            // The rename must come before the CREATE, because CREATE TABLE IF NOT EXISTS would do
            // nothing while the old table still holds the name. The millisecond suffix makes the
            // aside name, such as imUser_<millis>, unlikely to match an existing table.
            long timeStampNow = Calendar.getInstance().getTimeInMillis();
            String oldTabel = tableName + "_" + timeStampNow;
            //表重命名
            execSQL(String.format("ALTER TABLE %s RENAME TO %s ;", tableName, oldTabel), database);
            //新建表
            execSQL(sql, database);
            //移动数据
            execSQL(getMoveDataSql(database, oldTabel, tableName), database);
            //删除旧表
            execSQL(String.format(" DROP TABLE %s ", oldTabel), database);
        }

        private Map<String,androidx.room.util.TableInfo.Column> readColumns(SupportSQLiteDatabase database, String tableName) {
            final Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)");
            final Map<String, androidx.room.util.TableInfo.Column> columns = new HashMap<>();
            int columncount;
            try {
                columncount = cursor.getColumnCount();

                if (columncount > 0) {
                    int nameIndex = cursor.getColumnIndex("name");
                    int typeIndex = cursor.getColumnIndex("type");
                    int notNullIndex = cursor.getColumnIndex("notnull");
                    int pkIndex = cursor.getColumnIndex("pk");

                    while (cursor.moveToNext()) {
                        final String name = cursor.getString(nameIndex);
                        final String type = cursor.getString(typeIndex);
                        final boolean notNull = 0 != cursor.getInt(notNullIndex);
                        final int primaryKeyPosition = cursor.getInt(pkIndex);
                        columns.put(name, new androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition));
                    }
                }
            } finally {
                cursor.close();
            }
            return columns;
        }

        /**
         * Each of the four tables is rebuilt on its own. A statement that throws ends the whole
         * step.
         */
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            moveTable("imUser", tableSQL[0], database);

            moveTable("t_medical_service_msg", tableSQL[1], database);

            moveTable("msgImErrorMapping", tableSQL[2], database);

            // SQLite keeps indexes with a table through a rename, and index names are schema-wide.
            // Dropping them first frees the names, so the plain CREATE INDEX calls after the
            // rebuild succeed on the new msgImList.
            execSQL("drop index if exists msgImList_idx1;", database);
            execSQL("drop index if exists msgImList_idx2;", database);
            execSQL("drop index if exists msgImList_idx3;", database);

            moveTable("msgImList", tableSQL[3], database);

            execSQL("CREATE  INDEX `msgImList_idx1` ON `msgImList` (`msgId`)", database);
            execSQL("CREATE  INDEX `msgImList_idx2` ON `msgImList` (`status`)", database);
            execSQL("CREATE  INDEX `msgImList_idx3` ON `msgImList` (`uuid`)", database);
        }

    }
}
