/*
 * Keeps one process-wide DatabaseManager that wraps a DatabaseHelper for the logged-in account.
 * getInstance is the entry point. When an instance exists, it first checks that the open file name
 * begins with the current uid. On a mismatch it reports the event, closes the helper and drops the
 * instance, then builds a fresh one from the application context. The static DAO getters all go
 * through getInstance, so every access runs that check again; some getters rethrow failures, while
 * others print them and return null.
 */
package com.pingan.doctor.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.component.tracker.EventTracker;
import com.pingan.doctor.db.entities.BankCardEntity;
import com.pingan.doctor.db.entities.DoctorConfigEntity;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.MsgBoxEntity;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.entities.SmartAssistantEntity;
import com.pingan.doctor.main.PriDocApplication;

import java.sql.SQLException;

/**
 * 数据库管理
 */
public class DatabaseManager {

    private static DatabaseManager mInstance;
    private final Context mAppContext;
    private DatabaseHelper databaseHelper = null;

    /**
     * Keeps the application context rather than the caller's context and builds the helper at
     * once, so a manager has a helper from construction until onDestroy.
     */
    private DatabaseManager(Context context, boolean isDebug, String dbName) {
        mAppContext = context.getApplicationContext();
        initDBData();
    }

    /**
     * Returns an empty string when there is no instance or no helper, and then the prefix check in
     * checkUidOrInit fails.
     */
    private static String getDbName() {
        if (mInstance == null || mInstance.databaseHelper == null) {
            return "";
        }
        return mInstance.databaseHelper.getDatabaseName();
    }

    @SuppressLint("NewApi")
    private static void checkUidOrInit() {
        try {
            String dbName = getDbName();
            long currentUid = MobileApiConfig.getInstance().getUid();
            String dbVersionName = String.valueOf(currentUid);
            // 当前账号与已打开的数据库不一致时上报并销毁实例
            if (currentUid <= 0 || !dbName.startsWith(dbVersionName + "_")) {
                EventTracker pubSdkPerformanceAPI = EventTracker.create("docDbManagerError");
                pubSdkPerformanceAPI.put("uid", String.valueOf(currentUid));
                pubSdkPerformanceAPI.put("dbName", dbName);
                pubSdkPerformanceAPI.send();
                // The old helper is closed and the static reference dropped here. The next
                // getInstance call builds a helper for the current uid.
                onDestroy();
            }
        } catch (Throwable e) {
            // Any Throwable, including one from the tracker, is printed and not rethrown, so
            // getInstance carries on.
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        if (null != mInstance) {
            if (mInstance.databaseHelper != null) {
                mInstance.databaseHelper.close();
            }
            mInstance = null;
        }
    }

    /**
     * Deletes every row of the table for tClass through this instance's helper. Returns true on
     * success and false when ORMLite throws an SQLException.
     */
    public <T> boolean clearTableData(Class<T> tClass) {
        try {
            TableUtils.clearTable(this.databaseHelper.getConnectionSource(), tClass);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when an instance already exists or the context is null; getInstance checks for
     * the second case afterwards.
     */
    public static void init(Context appContext, boolean isDebugable) {
        if (mInstance != null) return;

        if (appContext == null) {
            return;
        }
        mInstance = new DatabaseManager(appContext, isDebugable, null);
    }

    /**
     * Only DoctorConfigEntity is mapped here; any other class, or a failure while fetching the
     * DAO, gives null.
     */
    public static Dao<?, ?> getDao(Class<?> cls) {
        try {
            if (DoctorConfigEntity.class.equals(cls)) {
                return getInstance().databaseHelper.getDoctorConfigEntityDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DatabaseManager getInstance() {
        // 实例已存在时校验当前账号与数据库是否一致
        if (mInstance != null) {
            checkUidOrInit();
        }
        if (mInstance == null) {
            // Reached on first use and after checkUidOrInit has dropped the instance. The
            // application object serves as the context, and if it is null, mInstance stays null
            // and the call ends in the NullPointerException below.
            init(PriDocApplication.getInstance(), true);
            if (mInstance == null) {
                throw new NullPointerException("Must initJp init method first");
            }
        }
        return mInstance;
    }

    public static Dao<MessageEntity, Long> getMessageEntityDao() throws SQLException {
        return getInstance().databaseHelper.getMessageEntityDao();
    }

    /**
     * Unlike the getters that declare SQLException, this one catches every Exception, including a
     * NullPointerException from getInstance, and returns null instead.
     */
    public static Dao<PatientEntity, Long> getPatientEntityDao() {
        try {
            return getInstance().databaseHelper.getPatientEntityDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Dao<SmartAssistantEntity, Long> getSmartAssistantEntityDao() {
        try {
            return getInstance().databaseHelper.getSmartAssistantEntityDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Dao<NotificationEntity, Long> getNotificationEntityDao() throws SQLException, NullPointerException {
        return getInstance().databaseHelper.getNotificationEntityDao();
    }

    public static Dao<MsgBoxEntity, Long> getMsgBoxEntityDao() throws SQLException, NullPointerException{
        return getInstance().databaseHelper.getMsgBoxEntityDao();
    }

    public static Dao<BankCardEntity, Long> getBindBankEntityDao() throws SQLException {
        return getInstance().databaseHelper.getBankCardEntityDao();
    }


    private void initDBData() {
        databaseHelper = new DatabaseHelper(mAppContext);
    }

}
