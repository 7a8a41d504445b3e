/*
 * Reads and writes typed values in the app's default SharedPreferences. applyValue and getValue
 * choose the accessor from the runtime type of the value, supporting only String, Boolean and
 * Long. getLong and putLong handle longs directly. applyValue writes asynchronously with apply,
 * while putLong writes synchronously with commit.
 */
package com.pingan.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import com.ixrovo.usercenter.utils.Const;

public class DefaultPreferencesManager {

    private static DefaultPreferencesManager mInstance = new DefaultPreferencesManager();

    private DefaultPreferencesManager() {

    }

    /**
     * Writes only when Const.isValid accepts the value. Any type other than String, Boolean or
     * Long is silently ignored, so an Integer 5 stores nothing and callers must pass 5L.
     */
    public static <T> void applyValue(Context context, String key, T value) {
        if (Const.isValid(value)) {
            if (value instanceof String) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).apply();
            } else if (value instanceof Boolean) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).apply();
            } else if (value instanceof Long) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, (Long) value).apply();
            }
        }
    }

    /**
     * The type of defValue decides which getter runs, so it must be non-null. For other types,
     * defValue is returned unchanged. If the key holds a different type, SharedPreferences throws
     * ClassCastException.
     */
    public static <T> T getValue(Context context, String key, @NonNull T defValue) {
        T result = defValue;
        if (result instanceof String) {
            result = (T) PreferenceManager.getDefaultSharedPreferences(context).getString(key, (String) defValue);
        } else if (result instanceof Boolean) {
            result = (T) (Boolean) PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, (Boolean) defValue);
        } else if (result instanceof Long) {
            result = (T) (Long) PreferenceManager.getDefaultSharedPreferences(context).getLong(key, (Long) defValue);
        }
        return result;
    }

    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        return sp.edit();
    }

    public static long getLong(Context context, String key, long defval) {
        return getDefaultSharedPreferences(context).getLong(key, defval);
    }

    /**
     * commit blocks until the write finishes, unlike the apply used by applyValue.
     */
    public static void putLong(Context context, String key, long val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, val);
        editor.commit();
    }
}
