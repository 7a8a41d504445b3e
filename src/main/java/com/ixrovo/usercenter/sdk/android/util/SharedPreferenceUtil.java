/*
 * Stores the account SDK's values in two private preferences files chosen by name, with typed
 * overloads that write through apply and read with fixed defaults. The uid, the token with its
 * expiry and the black-house flag go to the log-status file, which clearLogStatus wipes in a
 * single apply. The phone number and the certificate path sit in the other file and so survive
 * that.
 */
package com.ixrovo.usercenter.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The account SDK's stored values. Overloads without a type use the TYPE_LOG_STATUS file, which
 * holds the login state (uid, token, phone); clearLogStatus empties only that file.
 */
public class SharedPreferenceUtil {

    public static final String TYPE_LOG_STATUS = "log_status";
    public static final String TYPE_OTHERS = "others";

    private static final String KEY_UID = "uid";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_TOKEN_EXPIRE_TIME = "token_expire_time";
    private static final String KEY_MOBILE_PHONE = "mobile_phone";
    private static final String KEY_BLACK_HOUSE = "black_house";
    private static final String KEY_CERTIFICATE_PATH = "current_certificate_path";

    /**
     * Opened by name on each call with MODE_PRIVATE, so the type string is the file name.
     */
    private static SharedPreferences prefs(String type, Context c) {
        return c.getSharedPreferences(type, Context.MODE_PRIVATE);
    }

    public static void save(Context c, String key, String value) {
        // Every overload without a type argument targets TYPE_LOG_STATUS.
        save(TYPE_LOG_STATUS, c, key, value);
    }

    public static void save(Context c, String key, boolean value) {
        save(TYPE_LOG_STATUS, c, key, value);
    }

    public static void save(Context c, String key, long value) {
        prefs(TYPE_LOG_STATUS, c).edit().putLong(key, value).apply();
    }

    public static void save(String type, Context c, String key, String value) {
        prefs(type, c).edit().putString(key, value).apply();
    }

    public static void save(String type, Context c, String key, boolean value) {
        prefs(type, c).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context c, String key) {
        return getString(TYPE_LOG_STATUS, c, key);
    }

    public static String getString(String type, Context c, String key) {
        // Missing keys read as an empty string, not null.
        return prefs(type, c).getString(key, "");
    }

    public static long getLong(Context c, String key) {
        // Missing keys read as 0, so a stored uid of 0 looks the same as no uid.
        return prefs(TYPE_LOG_STATUS, c).getLong(key, 0L);
    }

    public static boolean getBoolean(Context c, String key, boolean defaultValue) {
        return getBoolean(TYPE_LOG_STATUS, c, key, defaultValue);
    }

    public static boolean getBoolean(String type, Context c, String key, boolean defaultValue) {
        return prefs(type, c).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(TYPE_LOG_STATUS, context).edit().remove(key).apply();
    }

    /** Forgets the signed-in user: uid, token, expiry and the other login-state values. */
    public static void clearLogStatus(Context context) {
        // clear drops every key in this file, including the black-house flag, because
        // setBlackHouse writes here too.
        prefs(TYPE_LOG_STATUS, context).edit().clear().apply();
    }

    public static void setUid(Context context, long uid) {
        // Goes through the long overload of save into TYPE_LOG_STATUS; getUid reads it back with a
        // default of 0.
        save(context, KEY_UID, uid);
    }

    public static long getUid(Context context) {
        return getLong(context, KEY_UID);
    }

    public static void setUserTokenAndExpireTime(Context context, String token, long expireTime) {
        // One editor and one apply, so the token and its expiry are written together.
        prefs(TYPE_LOG_STATUS, context).edit()
                .putString(KEY_USER_TOKEN, token)
                .putLong(KEY_TOKEN_EXPIRE_TIME, expireTime)
                .apply();
    }

    public static String getUserToken(Context context) {
        return getString(context, KEY_USER_TOKEN);
    }

    /** The phone number is kept across sign-outs, in TYPE_OTHERS, to prefill the login form. */
    public static void setMobilePhone(Context context, String phone) {
        save(TYPE_OTHERS, context, KEY_MOBILE_PHONE, phone);
    }

    public static String getMobilePhone(Context context) {
        return getString(TYPE_OTHERS, context, KEY_MOBILE_PHONE);
    }

    /** Marks the account as locked out (the "black house" screen). */
    public static void setBlackHouse(Context context, boolean isBlackHouse) {
        save(context, KEY_BLACK_HOUSE, isBlackHouse);
    }

    /** Records where the login-state file of this install lives. */
    public static void setCurrentCertificatePath(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // The usual location of a preferences file, dataDir/shared_prefs/log_status.xml, is saved
        // into TYPE_OTHERS so clearLogStatus keeps it.
        save(TYPE_OTHERS, context, KEY_CERTIFICATE_PATH, new File(dir, TYPE_LOG_STATUS + ".xml").getAbsolutePath());
    }
}
