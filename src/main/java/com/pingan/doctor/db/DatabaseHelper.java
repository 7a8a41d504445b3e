/*
 * Opens a separate SQLite file for each account through ORMLite and gives out one cached DAO for
 * each entity table. The file name is fixed from the account uid when the helper is built. Each
 * getter builds its DAO on the first call and reuses it until close clears the cache.
 * DatabaseManager owns the single helper and replaces it when the account changes.
 */
package com.pingan.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.pingan.doctor.db.entities.BankCardEntity;
import com.pingan.doctor.db.entities.DoctorConfigEntity;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.MsgBoxEntity;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.entities.SmartAssistantEntity;
import framework.common.base.util.NullCheckUtil;

import java.sql.SQLException;

/**
 * 数据库Helper
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Combined with the uid in the constructor, so uid 1024 opens the file 1024_padoc.db.
     */
    private static final String DATABASE_NAME = "padoc.db";
    /**
     * Passed to the Android open helper; when a file created with a lower number is opened,
     * onUpgrade receives both numbers.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * Each field caches the DAO built by its getter; null means it has not been built yet or was
     * cleared by close.
     */
    private Dao<MessageEntity, Long> MessageEntityDao = null;
    private Dao<PatientEntity, Long> PatientEntityDao = null;
    private Dao<DoctorConfigEntity, Long> doctorConfigEntityDao = null;
    private Dao<NotificationEntity, Long> mNotificationEntityDao = null;
    private Dao<SmartAssistantEntity, Long> mSmartAssistantEntityDao = null;
    private Dao<MsgBoxEntity, Long> mMsgBoxEntityDao = null;
    private Dao<BankCardEntity, Long> mBankCardEntityDao = null;

    /**
     * The uid is read only once here, so this helper stays bound to that account's file even after
     * the logged-in uid changes; DatabaseManager compares the file name with the current uid to
     * catch that.
     */
    public DatabaseHelper(Context context) {
        // 每个账号uid对应一个独立的数据库文件
        super(context, MobileApiConfig.getInstance().getUid() + "_" + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All seven tables are created on the first open of a new file. An SQLException is rethrown
        // unchecked, which aborts opening the database.
        try {
            TableUtils.createTable(connectionSource, MessageEntity.class);
            TableUtils.createTable(connectionSource, PatientEntity.class);
            TableUtils.createTable(connectionSource, DoctorConfigEntity.class);
            TableUtils.createTable(connectionSource, NotificationEntity.class);
            TableUtils.createTable(connectionSource, SmartAssistantEntity.class);
            TableUtils.createTable(connectionSource, MsgBoxEntity.class);
            TableUtils.createTable(connectionSource, BankCardEntity.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * The connection is closed first and then every cached DAO is dropped, so a getter called
     * afterwards builds a new DAO through getDao instead of returning one tied to the closed
     * source.
     */
    @Override
    public void close() {
        super.close();

        MessageEntityDao = null;
        PatientEntityDao = null;
        doctorConfigEntityDao = null;
        mNotificationEntityDao = null;
        mSmartAssistantEntityDao = null;
        mMsgBoxEntityDao = null;
        mBankCardEntityDao = null;
    }

    /**
     * Lazy getter: the first call asks ORMLite for the DAO and stores it, and later calls return
     * the stored one. An SQLException from getDao reaches the caller and leaves the field null, so
     * the next call tries again.
     */
    public Dao<MessageEntity, Long> getMessageEntityDao() throws SQLException {
        if (MessageEntityDao == null) {
            MessageEntityDao = getDao(MessageEntity.class);
        }
        return MessageEntityDao;
    }

    public Dao<PatientEntity, Long> getPatientEntityDao() throws SQLException {
        if (PatientEntityDao == null) {
            PatientEntityDao = getDao(PatientEntity.class);
        }
        return PatientEntityDao;
    }

    public Dao<SmartAssistantEntity, Long> getSmartAssistantEntityDao() throws SQLException {
        if (mSmartAssistantEntityDao == null) {
            mSmartAssistantEntityDao = getDao(SmartAssistantEntity.class);
        }
        return mSmartAssistantEntityDao;
    }

    public Dao<DoctorConfigEntity, Long> getDoctorConfigEntityDao() throws SQLException {
        if (doctorConfigEntityDao == null) {
            doctorConfigEntityDao = getDao(DoctorConfigEntity.class);
        }
        return doctorConfigEntityDao;
    }

    /**
     * Uses the same lazy caching as the other getters, with NullCheckUtil.isNull as the test for
     * an empty cache.
     */
    public Dao<NotificationEntity, Long> getNotificationEntityDao() throws SQLException {
        if (NullCheckUtil.isNull(mNotificationEntityDao)) {
            mNotificationEntityDao = getDao(NotificationEntity.class);
        }
        return mNotificationEntityDao;
    }

    public Dao<MsgBoxEntity, Long> getMsgBoxEntityDao() throws SQLException {
        if (NullCheckUtil.isNull(mMsgBoxEntityDao)) {
            mMsgBoxEntityDao = getDao(MsgBoxEntity.class);
        }
        return mMsgBoxEntityDao;
    }

    public Dao<BankCardEntity, Long> getBankCardEntityDao() throws SQLException {
        if (mBankCardEntityDao == null) {
            mBankCardEntityDao = getDao(BankCardEntity.class);
        }
        return mBankCardEntityDao;
    }
}
