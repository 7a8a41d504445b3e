/*
 * Performs a one-time initialisation of the SDK's process-wide static state. Through init, it sets
 * the application context, the stored account, the app label and version, and the app key and
 * channel read from manifest metadata. It then optionally binds to PushService to obtain the
 * IDataShare handle. Every failing step returns false before the init flag is set, so a later call
 * runs the whole sequence again. After one successful call, init returns true without re-reading
 * anything. The ServiceConnection writes mRemoteService, and bindService reads it to avoid binding
 * a second time.
 */
package cn.jiguang.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.analytics.JAnalytics;
import cn.jiguang.analytics.business.other.JPushCrashHandler;
import cn.jiguang.android.IDataShare;
import cn.jiguang.api.BasePreferenceManager;
import cn.jiguang.api.SdkType;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.connection.JCoreServiceUtils;
import cn.jiguang.core.helper.ConnectingHelper;
import cn.jiguang.core.helper.JClientsHelper;
import cn.jiguang.core.helper.ServiceHelper;
import cn.jiguang.core.helper.VersionHelper;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.utils.AndroidUtil;
import cn.jiguang.utils.StringUtils;
import cn.jpush.android.service.PushService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class JCore {

    public final static String SDK_TYPE = SdkType.JCORE.name();
    public static boolean DEBUG_MODE = false;

    /**
     * Set only at the end of a fully successful init, so callers can retry after a failure.
     */
    private static AtomicBoolean _isInited = new AtomicBoolean(false);

    public static Context mApplicationContext;
    /**
     * Null until onServiceConnected runs, and reset to null on disconnect.
     */
    public static IDataShare mRemoteService;

    public static String APP_KEY;
    public static String PKG_NAME;
    public static String VERSION_NAME;
    public static int VERSION_NUM;
    public static String mApplicationName;
    /**
     * Stays 0 and empty until init copies the stored account from CommonConfigs.
     */
    public static long CURRENT_UID = 0;
    public static String CURRENT_PWD = "";
    public static boolean isMultiProcess = false;

    /**
     * 是否可以唤醒被force-stop了的app,默认为false
     */
    public static boolean canLaunchedStoppedService = false;

    public static boolean isJobServiceObserveNetwork = false;

    /**
     * Synchronized so that concurrent first calls cannot both run the sequence. The steps before
     * the manifest check, such as CommonConfigs.init, run again on every retry.
     */
    public static synchronized boolean init(Context context) {
        if (_isInited.get()) {
            return true;
        }
        Logger.d("JCoreGlobal", "action:init - Service");
        mApplicationContext = context.getApplicationContext();
        CommonConfigs.init(mApplicationContext);
        if (!AndroidUtil.checkValidManifest(mApplicationContext)) {
            return false;
        }
        JClientsHelper.getInstance();
        JPushCrashHandler.getInstance().setUncaughtExceptionHandler(context.getApplicationContext());
        BasePreferenceManager.init(context.getApplicationContext());
        VersionHelper.handleUpgrade(context);
        // Must follow the CommonConfigs and preference setup, and must precede the reads of
        // CURRENT_UID and CURRENT_PWD, so that an account migrated from the old file is picked up
        // in the same call.
        restoreAccountFromV32();
        Logger.dd("JCoreGlobal", "action:init - sdkVersion:1.1.1, buildId:101");
        // Stops here if the native library is missing or too old, before any manifest metadata is
        // read.
        if (!checkSoVersion()) {
            Logger.ee("JCoreGlobal", "JCore .so file do not match JCore .jar file in the project, Failed to init JCore");
            return false;
        }
        PKG_NAME = context.getPackageName();
        CURRENT_UID = CommonConfigs.getUid();
        CURRENT_PWD = CommonConfigs.getPassword();

        ApplicationInfo appInfo = getAppInfo(context);
        if (appInfo == null) {
            Logger.ee("JCoreGlobal", "JCore cannot be initialized completely due to NULL appInfo.");
            return false;
        }
        mApplicationName = context.getPackageManager().getApplicationLabel(appInfo).toString();
        getVersionForApp(context);
        if (!getMetadata(context)) {
            return false;
        }

        ServiceHelper.checkAppkeyChanged(context);
        initNetSetting();

        // Marked initialised before the service binding and crash report, so neither of those
        // steps affects whether a later init call repeats.
        _isInited.set(true);
        JCoreServiceUtils.checkCommonService();
        if (AndroidUtil.isConfigCommonService(mApplicationContext)) {
            bindService(mApplicationContext);
        }
        JAnalytics.onReport(context.getApplicationContext(), "crash_log", "");

        return true;
    }

    /**
     * Validates and stores the app key, and stores the channel if one is present. It returns false
     * when metadata is missing, the key is invalid, or the package lookup fails. Only the key
     * decides success, because a missing channel is only logged.
     */
    private static boolean getMetadata(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                Logger.dd("JCoreGlobal", "metadata: Can not get metaData from ApplicationInfo");
                return false;
            }

            Bundle metaData = ai.metaData;
            if (null != metaData) {
                String app_key = metaData.getString("JPUSH_APPKEY");
                // When the manifest key matches the key already loaded, storing and error
                // reporting are skipped and only the length rule is re-checked.
                if (!TextUtils.isEmpty(app_key) && !TextUtils.isEmpty(APP_KEY) && APP_KEY.equals(app_key)) {
                    // If App Key already set, just skip here.
                    return APP_KEY.length() == 24;
                }

                APP_KEY = app_key;

                // A missing key records register code 10001, and a key whose length is not 24
                // records 1008. Either way the code is reported through ConnectingHelper and saved
                // in CommonConfigs.
                if (StringUtils.isEmpty(APP_KEY)) {
                    Logger.ee("JCoreGlobal", "metadata: JCore appKey - not defined in manifest");
                    ConnectingHelper.handleRegisterError(mApplicationContext, 10001, false);
                    CommonConfigs.setRegisterCode(context, 10001);
                    return false;
                } else if (APP_KEY.length() != 24) {
                    Logger.ee("JCoreGlobal", "errorcode:1008,Invalid appKey : " + APP_KEY + ", Please get your Appkey from JIGUANG web console!");
                    ConnectingHelper.handleRegisterError(mApplicationContext, 1008, false);
                    CommonConfigs.setRegisterCode(context, 1008);
                    return false;
                } else {
                    // A 24-character key is accepted and lower-cased with the default locale
                    // before being saved. For example, a key beginning "ABC" is stored beginning
                    // "abc".
                    APP_KEY = APP_KEY.toLowerCase(Locale.getDefault());
                }
                Logger.dd("JCoreGlobal", "metadata: appKey - " + APP_KEY);
                CommonConfigs.setAppKey(APP_KEY);

                // The channel passes through StringUtils.filterSpecialCharacter first, and is
                // stored only if something non-empty is left.
                String channel = StringUtils.filterSpecialCharacter(metaData.getString("JPUSH_CHANNEL"));

                if (StringUtils.isEmpty(channel)) {
                    Logger.dd("JCoreGlobal", "metadata: channel - not defined in manifest");
                } else {
                    Logger.dd("JCoreGlobal", "metadata: channel - " + channel);
                    CommonConfigs.setChannel(channel);
                }

                return true;
            } else {
                Logger.dd("JCoreGlobal", "NO meta data defined in manifest.");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.ww("JCoreGlobal", "Unexpected: failed to get current application info", e);
            return false;
        }
    }

    public static boolean checkSoVersion() {
        int soVersion = 0;
        try {
            soVersion = Protocol.GetSdkVersion();
            Logger.v("JCoreGlobal", "soVersion:" + soVersion);
        } catch (UnsatisfiedLinkError e) {
            Logger.ee("JCoreGlobal", "Get sdk version fail![获取sdk版本失败!]");
            e.printStackTrace();
        }
        // If the native call throws UnsatisfiedLinkError, soVersion stays 0 and the check fails.
        // Any reported version below 100 also fails.
        return soVersion >= 100;// 1.0.0
    }

    public static void getVersionForApp(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSION_NUM = pinfo.versionCode;
            VERSION_NAME = pinfo.versionName;
            // Names longer than 30 characters are cut to their first 30 characters. A null
            // versionName throws here and is caught below, but VERSION_NUM has already been set by
            // then.
            if (VERSION_NAME.length() > 30) {
                VERSION_NAME = VERSION_NAME.substring(0, 30);
            }
        } catch (Exception e) {
            Logger.dd("JCoreGlobal", "NO versionCode or versionName defined in manifest.");
        }
    }

    private static void initNetSetting() {
        // Applies only on API level 8, where IPv4 is forced through the standard JVM networking
        // properties.
        if (Build.VERSION.SDK_INT == 8) {
            System.setProperty("java.net.preferIPv4Stack", "true");
            System.setProperty("java.net.preferIPv6Addresses", "false");
        }
    }

    private static ApplicationInfo getAppInfo(Context context) {

        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.ee("JCoreGlobal", "Unexpected: failed to get current application info", e);
        }
        return appInfo;
    }

    /**
     * Converts the binder into the IDataShare proxy when the connection comes up, and clears it on
     * disconnect.
     */
    private static ServiceConnection mRemoteConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.d("JCoreGlobal", "action - onServiceConnected, ComponentName:" + className.toString());

            Logger.i("JCoreGlobal", "Remote Service bind success.");
            mRemoteService = IDataShare.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            Logger.d("JCoreGlobal", "action - onServiceDisconnected, ComponentName:" + className.toString());

            mRemoteService = null;
        }
    };

    public static void bindService(Context context) {
        if (mRemoteService != null) {
            Logger.d("JCoreGlobal", "PushService has been bind, give up now");
            return;
        }
        Intent i = new Intent();
        i.setClass(context, PushService.class);
        try {
            // BIND_AUTO_CREATE starts PushService if it is not running. A false return or a
            // SecurityException leaves mRemoteService null, so a later call can try again.
            if (context.bindService(i, mRemoteConnection, Context.BIND_AUTO_CREATE)) {
                Logger.v("JCoreGlobal", "Remote Service on binding...");
            } else {
                Logger.v("JCoreGlobal", "Remote Service bind failed");
            }
        } catch (SecurityException e) {
            Logger.ww("JCoreGlobal", "Remote Service bind failed caused by SecurityException!");
        }
    }

    /**
     * Migrates an account saved in an older file format. The file holds 8 bytes giving the id in
     * big-endian order, and every remaining byte becomes one password char. The file is deleted
     * after a successful read, so the migration runs at most once. After an IOException the file
     * is left in place.
     */
    private static void restoreAccountFromV32() {
        Logger.i("JCoreGlobal", "Action:restoreAccountFromV32");
        FileInputStream fis = null;
        try {
            long mId = 0;
            byte[] idArray = new byte[8];
            fis = mApplicationContext.openFileInput("PAJKPrefsFile");
            fis.read(idArray, 0, 8);
            for (int i = 0; i < 8; i++) {
                // Each byte is added unsigned after shifting the running value left 8 bits. For
                // example, seven 0x00 bytes followed by 0x01 give id 1, and 0x01 followed by 0x02
                // in the last two bytes gives 258.
                mId = (mId << 8) + (idArray[i] & 0xff);
            }
            StringBuilder sb = new StringBuilder();
            while (true) {
                int c = fis.read();
                if (c == -1) {
                    break;
                } else {
                    sb.append((char) c);
                }
            }
            fis.close();
            String mPassword = sb.toString();
            // The account is stored only when both parts are present. APP_KEY is passed as it
            // stands at this point, because getMetadata runs later in init.
            if (mId != 0 && !TextUtils.isEmpty(mPassword)) {
                CommonConfigs.setRegisteredUserInfo(mId, mPassword, APP_KEY);
            }
            mApplicationContext.deleteFile("PAJKPrefsFile");
        } catch (FileNotFoundException e) {
            Logger.d("JCoreGlobal", "No saved user info.");
        } catch (IOException e) {
            Logger.d("JCoreGlobal", "", e);
        } finally {
            // Closes the stream on the exception paths. On the normal path it runs after the
            // explicit close above, where a second close of a FileInputStream has no effect.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.d("JCoreGlobal", "", e);
                }
            }
        }
    }
}
