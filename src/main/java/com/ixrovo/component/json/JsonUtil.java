/*
 * Converts between JSON text and objects through one Gson instance, which is shared and reused
 * across every call.
 */
package com.ixrovo.component.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions for the component packages.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
