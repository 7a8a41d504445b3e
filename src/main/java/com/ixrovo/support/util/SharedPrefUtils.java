/*
 * Static helpers that open a private preferences file by name on every call and read or write one
 * key. There are typed get/put pairs plus a generic get and put that choose the accessor from a
 * runtime type, and every write goes through apply.
 */
package com.ixrovo.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named SharedPreferences file. get/put pick the typed accessor from the value's
 * class (String, Integer, Long, Float, Boolean).
 */
public class SharedPrefUtils {

    /**
     * The file name picks the file, and within a process the same name yields the same instance.
     */
    static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String file, String key) {
        // A missing key reads as 0, so callers cannot tell it apart from a stored 0.
        return prefs(context, file).getInt(key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // apply writes to disk in the background, but reads in this process see the value at once.
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        return getLong(context, file, key, 0L);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T def) {
        SharedPreferences sp = prefs(context, file);
        // This check comes first so that a missing key returns def as given, even when def is
        // null.
        if (!sp.contains(key)) {
            return def;
        }
        try {
            // The accessor follows def's class, not the stored value's: with Integer 5 stored and
            // def 0L, getLong throws ClassCastException and the catch returns 0L.
            if (def instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) def));
            } else if (def instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
            } else if (def instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
            } else if (def instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) def));
            } else {
                // A null or String def reads a string; if the stored value is not a string,
                // getString throws and def comes back.
                return (T) sp.getString(key, def == null ? null : def.toString());
            }
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Null removes the key instead of storing anything.
            editor.remove(key);
        } else {
            // Any other object is stored as its toString text, so a Double 1.5 becomes the string
            // "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
