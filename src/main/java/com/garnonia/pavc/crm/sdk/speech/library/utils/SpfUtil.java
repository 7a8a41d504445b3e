/*
 * Keeps the speech SDK's settings in one private SharedPreferences file, reached through static
 * getters and setters that all share sPrefs. The first init with a non-null context binds the file
 * through the application context, and later calls change nothing. Every setter writes with apply,
 * so the new value can be read at once while the disk write finishes in the background.
 */
package com.garnonia.pavc.crm.sdk.speech.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The speech SDK's stored settings (tokens, app keys, switches). init must run first; until
 * then reads give their defaults and writes are dropped.
 */
public class SpfUtil {

    private static final String FILE = "speech_sdk_settings";
    private static final String KEY_DEVICE_AUTH = "device_auth";

    /**
     * Null until init succeeds; every accessor checks it first, so calls made before init fall
     * back to defaults instead of failing.
     */
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        if (sPrefs == null && context != null) {
            sPrefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public static boolean isInit() {
        return sPrefs != null;
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return sPrefs == null ? defaultValue : sPrefs.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        if (sPrefs != null) {
            sPrefs.edit().putString(key, value).apply();
        }
    }

    public static long getLong(String key) {
        return sPrefs == null ? 0L : sPrefs.getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        if (sPrefs != null) {
            sPrefs.edit().putLong(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPrefs == null ? defaultValue : sPrefs.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (sPrefs != null) {
            sPrefs.edit().putBoolean(key, value).apply();
        }
    }

    /** Keeps the device authorisation state the token server returned. */
    public static void setDeviceAuth(String auth) {
        setString(KEY_DEVICE_AUTH, auth);
    }

    public static String getDeviceAuth() {
        // Gives an empty string, not null, both before init and when nothing is stored, which is
        // the state SystemUtil.isDeviceAuth treats as not authorised.
        return getString(KEY_DEVICE_AUTH, "");
    }
}
