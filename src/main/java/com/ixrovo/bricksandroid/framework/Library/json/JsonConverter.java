/*
 * Wraps one shared Gson instance. The JSONObject overload turns its argument into text and reuses
 * the String overload, so both give null for null or unparsable input instead of throwing.
 */
package com.ixrovo.bricksandroid.framework.Library.json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Gson conversions between gateway models and JSON. fromJson gives null for unparsable input.
 */
public class JsonConverter {
    static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // Catching Exception turns Gson's syntax and type-mismatch errors into null.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        return json == null ? null : fromJson(json.toString(), clazz);
    }
}
