/*
 * Small wrappers over private SharedPreferences. Every overload without a type argument uses the
 * "log_status" file, and the floating-view record is stored there under its own key. Writes go
 * through commit, so they complete before the call returns.
 */
package com.ixrovo.videocore.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private static final String KEY_FLOAT_VIEW_RECORD = "key_float_view_record";

    public static final String TYPE_LOG_STATUS = "log_status";

    public static void clearPreference(String type, Context context) {
        try {

            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences settings = context.getSharedPreferences(type, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean contains(Context context, String type, String key) {
        SharedPreferences settings = context.getSharedPreferences(type, 0);
        return settings.contains(key);
    }

    public static String getFloatViewRecord(Context context) {
        return getString(context, KEY_FLOAT_VIEW_RECORD);
    }

    /**
     * Returns null when the key has never been saved, which FloatViewUtil depends on to detect a
     * missing record.
     */
    static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    /**
     * A null key still commits an empty edit and changes nothing.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences settings = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
            SharedPreferences.Editor editor = settings.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void setFloatViewRecord(Context context, String floatViewRecord) {
        save(context, KEY_FLOAT_VIEW_RECORD, floatViewRecord);
    }

    public static String getString(String type, Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(type, 0);
        if (settings == null) {
            return "";
        }
        return settings.getString(key, null);
    }

    /**
     * A null key is ignored. A null value removes the key instead of storing it, so a later
     * getString returns null.
     */
    public static void save(String type, Context context, String key, String value) {
        if (key == null) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(type, 0);
            SharedPreferences.Editor editor = settings.edit();
            if (value != null) {
                editor.putString(key, value);
            } else {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }
}
