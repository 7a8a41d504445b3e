/*
 * Tolerant helpers for parsing numeric strings, reading fields from org.json objects, and writing
 * values into maps and Intents. The parsers catch NumberFormatException or JSONException, print
 * the stack trace and return -1, a caller default or null instead of throwing. The writers skip
 * null reference values, so the target receives no entry rather than a null one, while primitive
 * overloads always write.
 */
package com.pingan.rn.utils;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeUtils {

    /**
     * Returns -1 for null, for unparsable text and for "-1" itself, so callers cannot tell these
     * apart.
     */
    public static int getInt4Safe(String value) {
        int intValue = -1;
        if (value != null) {
            try {
                // Rejects surrounding spaces, decimal points and values outside the int range, so
                // "2147483648" or " 5" yield -1.
                intValue = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return intValue;
    }

    /**
     * Same parsing, but the caller picks the fallback returned for null or unparsable text.
     */
    public static int getInt4Safe(String value, int defaultValue) {
        int intValue = defaultValue;
        if (value != null) {
            try {
                intValue = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return intValue;
    }

    public static JSONObject getJsonObject4Safe(@NonNull JSONObject object, @NonNull String key) {
        JSONObject ret = null;
        // isNull is true both when the key is absent and when it maps to JSONObject.NULL, so
        // either case returns null without an exception.
        if (object.isNull(key)) {
            ret = null;
        } else {
            try {
                // Throws when the value is not an object, for example a string, which is caught
                // and turned into null.
                ret = object.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }

        return ret;
    }

    /**
     * Long counterpart of getInt4Safe; "9223372036854775808" overflows and yields -1, as does
     * null.
     */
    public static long getLong4Safe(String value) {
        long longValue = -1;
        if (value != null) {
            try {
                longValue = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return longValue;
    }

    /**
     * Same as above with a caller-chosen fallback.
     */
    public static long getLong4Safe(String value, long defaultValue) {
        long longValue = defaultValue;
        if (value != null) {
            try {
                longValue = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return longValue;
    }

    public static String getString4Safe(@NonNull JSONObject object, @NonNull String key) {
        String value = null;
        if (object.isNull(key)) {
            value = null;
        } else {
            try {
                value = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = null;
            }
        }

        return value;
    }

    /**
     * Returns null when the key is missing or null, when the value is not an array, or when any
     * element read fails; a failure partway through discards the elements already copied.
     */
    public static String[] getStringArray4Safe(@NonNull JSONObject object, @NonNull String key) {
        String[] array = null;
        if (object.isNull(key)) {
            return null;
        } else {
            try {
                JSONArray jsonArray = object.getJSONArray(key);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    // Sized to the JSON length so index i in the result matches index i in the
                    // JSON array.
                    array = new String[length];

                    for (int i = 0; i < length; i++) {
                        array[i] = jsonArray.getString(i);
                    }
                }
            } catch (JSONException e) {
                array = null;
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * List form of getStringArray4Safe with the same null rules.
     */
    public static ArrayList<String> getStringArrayList4Safe(@NonNull JSONObject object, @NonNull String key) {
        ArrayList<String> list = null;
        if (object.isNull(key)) {
            return null;
        } else {
            try {
                JSONArray jsonArray = object.getJSONArray(key);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    list = new ArrayList<String>();

                    for (int i = 0; i < length; i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                list = null;
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Primitive overloads write unconditionally because the boxed value can never be null.
     */
    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, boolean value) {
        map.put(key, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, int value) {
        map.put(key, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, long value) {
        map.put(key, value);
    }

    /**
     * A null value leaves any existing entry for the key untouched instead of removing it.
     */
    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, String[] value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, Enum<?> value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Intent counterparts of put4Safe with the same rule: primitives always written, null
     * references skipped.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, boolean value) {
        intent.putExtra(key, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, long value) {
        intent.putExtra(key, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, String[] value
    ) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /**
     * An enum goes in through the Serializable overload of putExtra, since Enum implements
     * Serializable.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, Enum<?> value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }
}
