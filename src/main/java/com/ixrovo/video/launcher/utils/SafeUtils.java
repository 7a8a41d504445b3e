/*
 * Null-tolerant helpers for moving values between JSON, intents, extras maps and numbers. The
 * getters return null or a caller-chosen default instead of throwing, printing any JSONException
 * or NumberFormatException stack trace. The put helpers skip null object values, so a later reader
 * sees a missing key rather than a stored null.
 */
package com.ixrovo.video.launcher.utils;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 安全工具类，防止解析bundle等发生异常.
 */

public class SafeUtils {
    /**
     * isNull is true both when the key is absent and when it holds JSON null, so either case
     * returns null before getJSONObject runs; a value of another type still throws, is caught, and
     * also yields null.
     */
    public static JSONObject getJsonObject4Safe(@NonNull JSONObject jsonObject, @NonNull String actionName) {
        if (jsonObject.isNull(actionName))
            return null;

        try {
            return jsonObject.getJSONObject(actionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null value leaves the intent untouched, so any extra already stored under that name stays
     * as it was.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String name, String value) {
        if (value != null) {
            intent.putExtra(name, value);
        }
    }

    /**
     * Primitive overloads always write, since a boolean or long cannot be null.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String name, boolean value) {
        intent.putExtra(name, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String name, long value) {
        intent.putExtra(name, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String name, String[] value) {
        if (value != null) {
            intent.putExtra(name, value);
        }
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String name, Enum<?> value) {
        if (value != null) {
            intent.putExtra(name, value);
        }
    }

    /**
     * These map versions mirror the intent helpers. The map can be passed as the extras of
     * PluginNavigator.startPluginApk, which copies only String, String[], Boolean, Long, Enum and
     * Integer values.
     */
    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, String value) {
        if (value != null) {
            extras.put(name, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, boolean value) {
        extras.put(name, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, long value) {
        extras.put(name, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, String[] value) {
        if (value != null) {
            extras.put(name, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, Enum<?> value) {
        if (value != null) {
            extras.put(name, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> extras, @NonNull String name, int value) {
        extras.put(name, value);
    }

    public static String getString4Safe(@NonNull JSONObject jsonObject, @NonNull String title) {
        if (jsonObject.isNull(title))
            return null;

        try {
            return jsonObject.getString(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If any element cannot be read as a string, the exception discards the whole array and null
     * is returned rather than a partial result; an empty JSON array gives a zero-length array.
     */
    public static String[] getStringArray4Safe(@NonNull JSONObject jsonObject, @NonNull String title) {
        if (jsonObject.isNull(title)) {
            return null;
        }

        try {
            JSONArray array = jsonObject.getJSONArray(title);
            if (array == null)
                return null;

            int length = array.length();
            String[] result = new String[length];
            for (int i = 0; i < length; ++i) {
                result[i] = array.getString(i);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same reading rules as getStringArray4Safe, but the result is an ArrayList.
     */
    public static ArrayList<String> getStringArrayList4Safe(@NonNull JSONObject jsonObject,
                                                            @NonNull String title) {
        if (jsonObject.isNull(title)) {
            return null;
        }

        try {
            JSONArray array = jsonObject.getJSONArray(title);
            if (array == null)
                return null;

            int length = array.length();
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                result.add(array.getString(i));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for null, for text with spaces or non-digits such as 12a, and for values outside
     * int range such as 3000000000; a real -1 in the text looks the same.
     */
    public static int getInt4Safe(String value) {
        if (value == null)
            return -1;

        int returnValue = -1;
        try {
            returnValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Same parsing with the caller's fallback: getInt4Safe("x", 7) returns 7, and
     * getInt4Safe("42", 7) returns 42.
     */
    public static int getInt4Safe(String value, int no) {
        if (value == null)
            return no;

        int returnValue = no;
        try {
            returnValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Long counterpart of getInt4Safe: returns -1 on null or on any NumberFormatException,
     * including input past the long range.
     */
    public static long getLong4Safe(String value) {
        if (value == null)
            return -1;

        long returnValue = -1;
        try {
            returnValue = Long.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static long getLong4Safe(String value, long no) {
        if (value == null)
            return no;

        long returnValue = no;
        try {
            returnValue = Long.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnValue;
    }
}
