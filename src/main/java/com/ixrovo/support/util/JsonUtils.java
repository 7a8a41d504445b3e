/*
 * All conversions share one Gson instance. toJson lets errors through, while each fromJson variant
 * catches them and returns null.
 */
package com.ixrovo.support.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions. Parsing failures give null (an empty list for parseList) instead of throwing.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // For a null string Gson returns null instead of throwing.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(org.json.JSONObject json, Class<T> clazz) {
        // The JSONObject is written out as text and parsed again by Gson, so its fields map by
        // name.
        return json == null ? null : fromJson(json.toString(), clazz);
    }

    public static <T> T fromJsonElement(JsonElement element, Class<T> clazz) {
        try {
            return GSON.fromJson(element, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On failure, elements parsed so far are kept. For example, if the third element fails, the
     * list holds the first two.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // Null or non-array text throws here, so the list comes back empty.
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(e, clazz));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
