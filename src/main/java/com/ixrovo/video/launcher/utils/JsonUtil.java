/*
 * Reads typed values out of org.json objects and checks or parses JSON text, returning a fixed
 * fallback (false, 0, 0L or null) instead of throwing. Each getter first calls valid to reject a
 * null object or an empty key, then checks has before reading, and logs any JSONException through
 * Logger.
 */
package com.ixrovo.video.launcher.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import framework.internal.logging.base.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * Returns false for a null object, an empty key, a missing key or a value org.json cannot read
     * as a boolean, so false here does not mean the key was present.
     */
    public static boolean getBooleanValue(final JSONObject jsonObject, final String key) {
        if (valid(jsonObject, key) != 1) {
            return false;
        }
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getBoolean(key);
            } catch (final JSONException e) {
                Logger.logException(TAG, "getBooleanValue: ", e);
            }
        }
        return false;
    }

    /**
     * A missing key and a stored 0 both come back as 0; callers that must tell them apart need to
     * call has on the object themselves.
     */
    public static int getIntValue(final JSONObject jsonObject, final String key) {
        if (valid(jsonObject, key) != 1) {
            return 0;
        }
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (final JSONException e) {
                Logger.logException(TAG, "getValue: ", e);
            }
        }
        return 0;
    }

    public static long getLongValue(final JSONObject jsonObject, final String key) {
        if (valid(jsonObject, key) != 1) {
            return 0;
        }
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getLong(key);
            } catch (final JSONException e) {
                Logger.logException(TAG, "getValue: ", e);
            }
        }
        return 0L;
    }

    public static String getStringValue(final JSONObject jsonObject, final String key) {
        if (valid(jsonObject, key) != 1) {
            return null;
        }
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (final JSONException e) {
                Logger.logException(TAG, "getStringValue: ", e);
            }
        }
        return null;
    }

    /**
     * Parses with Gson into a HashMap only to see whether it throws; null or empty text skips
     * parsing and counts as valid, and a top-level array such as [1] fails because it cannot
     * become a map.
     */
    public static boolean isValidJson(final String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                new Gson().fromJson(content, HashMap.class);
            }
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Returns null both for empty text and for text that does not parse, after logging the parse
     * error.
     */
    public static JSONObject string2JsonObject(final String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (final JSONException e) {
            Logger.logException(TAG, "string2JsonObject: ", e);
        }
        return null;
    }

    /**
     * Returns -1 for a null object, 0 for an empty key and 1 otherwise; callers test only for 1,
     * so both failures take the same path.
     */
    private static int valid(final JSONObject jsonObject, final String key) {
        if (null == jsonObject) {
            return -1;
        }
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return 1;
    }

}
