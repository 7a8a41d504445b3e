/*
 * Keeps one shared Room database for the current user and hands out wrapped DAOs from it. On
 * construction it names the file u<userId>.msg. If no file exists in the internal databases path,
 * it copies a file of that name from the app's external files directory. It then builds Room with
 * main-thread queries allowed and the migration chain, and wraps each Room DAO together with this
 * holder. Every static getter goes through getInstance under the class lock. That method rebuilds
 * the holder when it is missing or its database is closed. close() closes and clears the holder.
 */
package com.ixrovo.consult.im.internal.room;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrovo.androidtools.FileUtils;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDaoFact;
import com.ixrovo.consult.im.internal.room.dao.IDoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.IImUserDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.IMsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDaoFact;
import com.ixrovo.consult.im.log.LogUtils;

import utils.file.compare.FileCompareUtils;

import java.io.File;

public class RoomDatabase {

    private static RoomDatabase instance;
    private AppDatabase appDatabase;
    private Context context;

    private IMessageSendDao messageSendDaoFact;
    private IImUserDao imUserDaoFact;
    private IMsgMedicalServiceDao msgMedicalServiceDao;
    private IMessageSendFailMappingDao messageSendFailMappingDaoFact;
    private IDoctorReadMessageDao doctorReadMessageDao;
    /**
     * Built from the user id: id 42 gives u42.msg. It serves as Room's database name and as the
     * file name for both path helpers.
     */
    private String DB_NAME;

    private RoomDatabase(Context context) {
        this.context = context;
        // The provider is required because the file name comes from its userId.
        if (ConsultImClient.get().getUserInfoProvider() == null) {
            throw new NullPointerException("ImClient.get().getUserInfoProvider() must be not null");
        }
        DB_NAME = String.format("u%d.msg", ConsultImClient.get().getUserInfoProvider().userId());
        LogUtils.log2File(RoomDatabase.class.getSimpleName(), "RoomDatabase... DB_NAME=" + DB_NAME);
        // The file copy runs before Room is built, so the first open of DB_NAME sees the copied
        // file rather than creating an empty database.
        migrateDB(context);
        androidx.room.RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(context, AppDatabase.class, DB_NAME);
        databaseBuilder.allowMainThreadQueries();
        databaseBuilder.addMigrations(Migrations.getMigrations());
        appDatabase = databaseBuilder.build();
        messageSendDaoFact = new MessageSendDaoFact(this, appDatabase.getMessageSendDao());
        imUserDaoFact = new ImUserDaoFact(appDatabase.getImUserDao(), this);
        msgMedicalServiceDao = new MsgMedicalServiceDaoFact(this, appDatabase.getMsgMedicalServiceDao());
        messageSendFailMappingDaoFact = new MessageSendFailMappingDaoFact(this, appDatabase.getMessageSendFailMappingDao());
        doctorReadMessageDao = new DoctorReadMessageDaoFact(this, appDatabase.getDoctorReadMessageDao());
    }


    protected final static RoomDatabase getInstance() {
        synchronized (RoomDatabase.class) {
            // A holder whose database is closed is replaced, not reused. Because the user id is
            // read again in the constructor, a new holder opens the current user's file.
            if (instance == null || instance.appDatabase == null || !instance.appDatabase.isOpen()) {
                instance = new RoomDatabase(ConsultImClient.get().getAppContext());
            }
            return instance;
        }
    }

    protected AppDatabase getAppDatabase() {
        return appDatabase;
    }


    /**
     * 获取发送消息数据接口
     */
    public static IMessageSendDao getMessageSendDaoFact() {
        // The nested lock in getInstance is the same class monitor, which Java allows one thread
        // to take again.
        synchronized (RoomDatabase.class) {
            return getInstance().messageSendDaoFact;
        }
    }

    public static IImUserDao getImUserDaoFact() {
        synchronized (RoomDatabase.class) {
            return getInstance().imUserDaoFact;
        }
    }


    public static IMsgMedicalServiceDao getMsgMedicalServiceDao() {
        synchronized (RoomDatabase.class) {
            return getInstance().msgMedicalServiceDao;
        }
    }


    public static IMessageSendFailMappingDao getMessageSendFailMappingDaoFact() {
        synchronized (RoomDatabase.class) {
            return getInstance().messageSendFailMappingDaoFact;
        }
    }

    public static IDoctorReadMessageDao getDoctorReadMessageDao() {
        synchronized (RoomDatabase.class) {
            return getInstance().doctorReadMessageDao;
        }
    }

    public static void close() {
        LogUtils.log2File(RoomDatabase.class.getSimpleName(), "RoomDatabase close ");
        synchronized (RoomDatabase.class) {
            // Nothing is built or opened here; only an existing instance is closed.
            if (instance != null && instance.appDatabase != null) {
                instance.appDatabase.close();
                instance = null;
            }
        }
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return getAppDatabase().getOpenHelper();
    }


    /**
     * Copies only when the old file exists and no file is at the new path, so an existing internal
     * database is never overwritten. Each missing piece makes it return silently.
     */
    private void migrateDB(Context context) {
        if (context == null) {
            return;
        }
        String oldDBPath = getOldDBPath(context);
        if (TextUtils.isEmpty(oldDBPath)) {
            return;
        }
        File oldDB = new File(oldDBPath);
        if (!oldDB.exists()) {
            return;
        }
        String newDBPath = getNewDBPath(context);
        if (TextUtils.isEmpty(newDBPath)) {
            return;
        }
        File newDB = new File(newDBPath);
        if (!newDB.exists()) {
            copy(0, oldDB, newDB);
        }
    }


    /**
     * Returns the app-specific external files root joined with DB_NAME. It returns an empty string
     * when the name, context or directory is unavailable.
     */
    public String getOldDBPath(Context context) {

        if (TextUtils.isEmpty(DB_NAME)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        File fileDir = context.getExternalFilesDir(null);
        if (fileDir == null || !fileDir.exists()) {
            return "";
        }
        return fileDir.getAbsolutePath() + File.separator + DB_NAME;
    }


    public String getNewDBPath(Context context) {

        if (TextUtils.isEmpty(DB_NAME)) {
            return "";
        }

        if (context == null) {
            return "";
        }

        // getDatabasePath only resolves a path under the app's databases directory; it does not
        // create the file.
        File file = context.getDatabasePath(DB_NAME);
        if (file == null) {
            return "";
        }
        return file.getPath();
    }


    /**
     * Retries by recursion: a failed copy or a failed comparison deletes the partial new file
     * before trying again, so each attempt starts with no file at newDB. The old file is deleted
     * only after isSameFile reports a match. If every attempt fails, it stays.
     */
    private void copy(int index, File oldDB, File newDB) {

        if (index > 3) {
            //复制4次后就不复制了
            return;
        }
        if (oldDB == null) {
            return;
        }
        if (newDB == null) {
            return;
        }

        boolean result = FileUtils.copyFile(oldDB, newDB);

        index++;

        if (!result) {
            FileUtils.deleteFile(newDB);
            copy(index, oldDB, newDB);
            return;
        }

        //检查复制完成后，文件是否一致，一致则删除oldDB，如果不一致，删除新拷贝进去的数据，继续拷贝，最多4次
        result = FileCompareUtils.isSameFile(oldDB, newDB);

        if (result) {
            FileUtils.deleteFile(oldDB);
            return;
        } else {
            FileUtils.deleteFile(newDB);
            copy(index, oldDB, newDB);
        }

    }

    public Context getContext() {
        return context;
    }
}
