/*
 * Thin wrappers over SharedPreferences that store strings by key in a named file opened in private
 * mode. Package-private overloads without a type use the log_status file. The floating-window
 * record helpers keep their JSON there under one fixed key. Writes use commit, so they finish on
 * the calling thread before returning.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    public static final String TYPE_LOG_STATUS = "log_status";
    private static final String KEY_FLOAT_VIEW_RECORD = "key_float_view_record";

    /**
     * Deletes every key in the named file; exceptions are printed and ignored.
     */
    public static void clearPreference(String type, Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(type, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(String type, Context context, String key, String value) {
        // A null key skips the write, and a null value removes the key so later reads return null.
        // Exceptions are printed and swallowed.
        if (key != null) {
            try {
                SharedPreferences settings = context.getSharedPreferences(type, Context.MODE_PRIVATE);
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
    }


    static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    public static String getString(String type, Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // The empty string comes back only if getSharedPreferences returned null; a missing key
        // gives null.
        if (settings == null) {
            return "";
        }
        return settings.getString(key, null);
    }


    static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }

    /**
     * Takes the context before the type, unlike save and getString.
     */
    static boolean contains(Context context, String type, String key) {
        SharedPreferences settings = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        return settings.contains(key);
    }

    /**
     * Works only on the log_status file; a null key still commits an empty edit.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences settings = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFloatViewRecord(Context context) {
        return getString(context, KEY_FLOAT_VIEW_RECORD);
    }

    public static void setFloatViewRecord(Context context, String value) {
        save(context, KEY_FLOAT_VIEW_RECORD, value);
    }
}
