/*
 * Static read access to the app's stored configuration: most getters read a key from the
 * SharedPreferences file named by GlobalConfig. The user-specific getters first check
 * GlobalConfig's login state and return -1 or an empty string when logged out. Missing keys give
 * an empty string, false or -1. The int and long readers return 0 only when no preferences object
 * is obtained. getChannel resolves the distribution channel once, trying Walle, then a META-INF
 * channel entry in the installed APK, then a fixed default, and caches the result.
 */
package com.ixrovo.bricksandroid.basicsupport.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.meituan.android.walle.WalleChannelReader;

import foundation.infra.gateway.api.config.GlobalConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ConfigReader {
    /**
     * Empty means not yet resolved; getChannel never stores an empty value, so after the first
     * call the cached channel is reused.
     */
    private static String cachedChannel = "";

    public enum USER_SOURCE {
        NORMAL,
        WEIXIN,
        QQ,
        WEIBO,
        YIZHANGTONG,
        BayMax,
        YaoGui
    }

    // uid
    static long getUid() {
        // Logged out gives -1, the same value a missing uid key gives.
        if(!GlobalConfig.getInstance().isLogin()){
            return -1;
        }
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "uid");
    }

    static String getLoginCode(){
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "login_code");
    }

    /**
     * Unlike the user-token getters, this read is not gated on login.
     */
    static String getMergeTicket(){
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "user_mergeTicket");
    }

    static String getUserToken() {
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "user_token");
    }

    /**
     * -1 when the key was never stored; not gated on login.
     */
    static long getUserTokenExpireTime() {
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "user_token_expire_time");
    }

    static String getWebUserToken(){
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "web_user_token");
    }

    /**
     * Scans the installed APK's zip entries for the first name starting with META-INF/channel and
     * returns the text after its first underscore. For example, META-INF/channel_abc splits into a
     * 16-character prefix, p becomes 17 and abc is returned, while META-INF/channel_a_b gives a_b.
     */
    private static String readApkChannel(Context context) {
        if (context == null) {
            return "";
        }

        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return "";
        }
        String sourceDir = info.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while(entries.hasMoreElements()) {

                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch(Exception e){

        } finally {
            // Closed in finally so the zip handle is released whether the scan succeeded or not.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {

                }
            }
        }

        if (TextUtils.isEmpty(ret)){
            return "";
        }

        String[] split = ret.split("_");
        // A channel entry with no underscore yields the fixed default rather than an empty value.
        if (split.length < 2) {
            return "SJGW";
        }

        String out = split[0];
        int p = out.length();
        if (!TextUtils.isEmpty(out)) {
            p += 1;
        } else {
            p = 1;
        }
        return ret.substring(p);
    }

    /**
     * A null or empty Walle result makes getChannel fall back to the META-INF scan.
     */
    private static String readWalleChannel(Context context) {
        if (context == null) {
            return "";
        }

        return WalleChannelReader.getChannel(context.getApplicationContext());
    }


    /**
     * 获取当前的source
     */
    public static String getSourceName() {
        return GlobalConfig.getInstance().getSource();
    }

    /**
     * A missing key gives false.
     */
    static boolean getSharedBoolean(String prefName, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

        if (sp == null) {
            return false;
        }

        return sp.getBoolean(key, false);
    }

    /**
     * Walle comes first, then the APK scan, then the fixed default; the result is kept in
     * cachedChannel for later calls.
     */
    public static String getChannel(){
        if (TextUtils.isEmpty(cachedChannel)) {
            String walle = readWalleChannel(GlobalConfig.getAppContext());
            if (TextUtils.isEmpty(walle)) {
                walle = readApkChannel(GlobalConfig.getAppContext());
            }
            cachedChannel = TextUtils.isEmpty(walle) ? "SJGW" : walle;
        }
        return cachedChannel;
    }

    static long getEncryptVersion() {
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "encrypt_version");
    }

    static String getDeviceToken() {
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "device_token_newapi");
    }

    static String getEmDeviceId(){
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "em_device_id");
    }

    static String getEncryptDeviceToken() {
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "encrypt_device_token_newapi");
    }

    static String getEncryptMobilePhone() {
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "encrypt_mobile_phone");
    }

    static String getEncryptSeedKey() {
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "encrypt_seedkey");
    }

    static String getEncryptLoginCode(){
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "encrypt_login_code");
    }

    /**
     * The default-file variants read from the preferences file named by
     * GlobalConfig.getSharedPrefName().
     */
    static int getDefaultSharedInt(Context context, String key) {
        return getSharedInt(GlobalConfig.getSharedPrefName(), context, key);
    }

    /**
     * A missing key yields -1; 0 is returned only when getSharedPreferences gives null.
     */
    static int getSharedInt(String pKey, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(pKey, Context.MODE_PRIVATE);
        if (sp == null) {
            return 0;
        }

        return sp.getInt(key, -1);
    }

    /**
     * 获取本地保存的oaid更新时间
     */
    public static long getLastOaidUploadTime() {
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "last_oaid_upload_time");
    }

    static long getUserTokenRecvTime() {
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "user_token_recv_time");
    }

    static long getUserLockTime(){
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "user_lock_time");
    }

    static long getDefaultSharedLong(Context context, String key) {
        return getSharedLong(GlobalConfig.getSharedPrefName(), context, key);
    }

    /**
     * Same rule as getSharedInt: -1 for a missing key, 0 only for a null preferences object.
     */
    static long getSharedLong(String pKey, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(pKey, Context.MODE_PRIVATE);

        if (sp == null) {
            return 0;
        }

        return sp.getLong(key, -1);
    }

    static String getMobilePhone() {
        if(!GlobalConfig.getInstance().isLogin()){
            return "";
        }
        return getDefaultSharedString(GlobalConfig.getAppContext(), "mobile_phone");
    }

    static boolean isNewRegister() {
        return getSharedBoolean(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "user_is_newregister");
    }

    static String getSeedKey() {
        return getSharedString(GlobalConfig.getSharedPrefName(), GlobalConfig.getAppContext(), "seedkey");
    }

    static String getDefaultSharedString(Context context, String key) {
        return getSharedString(GlobalConfig.getSharedPrefName(), context, key);
    }

    /**
     * A missing key and a null preferences object both give an empty string.
     */
    public static String getSharedString(String pKey, Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(pKey, Context.MODE_PRIVATE);

        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

    /**
     * Public alias for getUid, so logged-out callers get -1.
     */
    public static long getUserId() {
        return getUid();
    }

    public static String getAppId() {
        return JkConfigManager.GetInstant().getAppId();
    }

    /**
     * HTTP DNS history values are read without any login check.
     */
    public static String getHistoryDnsServerList() {
        return getDefaultSharedString(GlobalConfig.getAppContext(), "http_dns_server_list");
    }

    public static String getHistoryDNSConfig() {
        return getDefaultSharedString(GlobalConfig.getAppContext(), "http_dns_config");
    }

    public static long getHttpDnsConfigLastUpdateTime() {
        return getDefaultSharedLong(GlobalConfig.getAppContext(), "http_dns_config_last_update_time");
    }

    /**
     * Comes from MobileApiConfig rather than from preferences.
     */
    public static long getServerTime() {
        return MobileApiConfig.getInstance().getServerTime();
    }

    /**
     * -1 when no guest type was stored.
     */
    static int getUserGuestType(){
        return getDefaultSharedInt(GlobalConfig.getAppContext(), "user_guest_type");
    }
}
