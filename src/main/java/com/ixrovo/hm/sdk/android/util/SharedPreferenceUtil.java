/*
 * Forwards preference reads and writes, with every argument unchanged, to the class of the same
 * name in the usercenter util package. It adds a few named accessors on top: an upload flag, the
 * push token id, app-update text and launch time. The basic save and get overloads are
 * package-private; code outside this package uses the named accessors or the public type-taking
 * save and getBoolean, remove and clearLogStatus. Storage location, defaults and failure handling
 * for every call come from the delegate.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;

/**
 * 委托给通用包的SharedPreferenceUtil类
 */
public class SharedPreferenceUtil {

    /**
     * Type name passed to the type-taking overloads, used only for the app-update text.
     */
    public static final String TYPE_OTHERS = "others";

    /**
     * Keys written through the two-argument overloads, so they land wherever the delegate's
     * default store is.
     */
    private static final String KEY_APPLUANCH_TIME = "key_appluanch_time";
    private static final String KEY_PUSH_TOKEN_ID = "push_token_id";
    private static final String KEY_APP_UPDATE = "app_update";

    /**
     * Package-private forwarders. Each one picks the delegate overload with the same static
     * parameter types, so a long stays a long.
     */
    static void save(Context c, String key, String value) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.save(c, key, value);
    }

    static void save(Context c, String key, boolean value) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.save(c, key, value);
    }

    static void save(Context c, String key, long value) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.save(c, key, value);
    }

    static void save(String type, Context c, String key, String value) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.save(type, c, key, value);
    }

    /**
     * Public, so callers outside this package can write a boolean to any named store.
     */
    public static void save(String type, Context c, String key, boolean value) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.save(type, c, key, value);
    }

    static String getString(Context c, String key) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getString(c, key);
    }

    static String getString(String type, Context c, String key) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getString(type, c, key);
    }

    static long getLong(Context c, String key) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getLong(c, key);
    }

    static boolean getBoolean(Context c, String key, boolean defaultValue) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getBoolean(c, key, defaultValue);
    }

    public static boolean getBoolean(String type, Context c, String key, boolean defaultValue) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getBoolean(type, c, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.remove(context, key);
    }

    public static void clearLogStatus(Context context) {
        // Whatever this clears is decided entirely by the delegate.
        com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.clearLogStatus(context);
    }

    //是否已上传APNS Token的标志
    private static final String KEY_IS_REGISTER_APNS_TOKEN = "is_registed_apns_token";

    /**
     * 设置为已上传APNS Token
     *
     * @param context Context
     */
    public static void setRegisterApnsToken(Context context) {
        // Writes true through the two-argument boolean save. Nothing here sets the flag back to
        // false.
        save(context, KEY_IS_REGISTER_APNS_TOKEN, true);
    }

    /**
     * 判断APNS Token是否已上传过
     *
     * @param context Context
     * @return 已上传返回true，否则返回false
     */
    public static boolean isRegisterApnsToken(Context context) {
        // Reads with default false, so a store that never held the flag reports not uploaded.
        return getBoolean(context, KEY_IS_REGISTER_APNS_TOKEN, false);
    }

    public static String getUserToken(Context context) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getUserToken(context);
    }

    public static long getUid(Context context) {
        return com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil.getUid(context);
    }

    /**
     * 保存PushTokenId
     *
     * @param context  Context
     */
    public static void setPushToken(Context context, String tokenId) {
        // tokenId is passed through as-is, including null, and the delegate decides what null
        // means.
        save(context, KEY_PUSH_TOKEN_ID, tokenId);
    }

    /**
     * 得到PushTokenId
     * @param context Context
     */
    public static String getPushToken(Context context) {
        return getString(context, KEY_PUSH_TOKEN_ID);
    }

    /**
     * 得到app的升级信息
     *
     * @param context Context
     */
    public static String getAppUpdate(Context context) {
        // Reads from the TYPE_OTHERS store, not the default one, so it must be paired with
        // saveAppUpdate.
        return getString(TYPE_OTHERS, context, KEY_APP_UPDATE);
    }

    /**
     * 保存app的升级信息
     *
     * @param context Context
     */
    public static void saveAppUpdate(Context context, String appUpdate) {
        save(TYPE_OTHERS, context, KEY_APP_UPDATE, appUpdate);
    }

    /**
     * 保存应用启动时间
     *
     * @param context    Context
     */
    public static void setAppLaunchTime(Context context, long launchTime) {
        // The long overload is chosen, so getAppLaunchTime reads back the same type.
        save(context, KEY_APPLUANCH_TIME, launchTime);
    }

    /**
     * 得到应用启动时间
     *
     * @return context为null时返回0L
     */
    public static long getAppLaunchTime(Context context) {
        // The check runs before delegating, so the delegate never receives a null context from
        // this method.
        if (context == null) return 0L;
        return getLong(context, KEY_APPLUANCH_TIME);
    }

}
