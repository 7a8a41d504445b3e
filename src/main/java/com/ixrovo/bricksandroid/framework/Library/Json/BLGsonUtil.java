package com.ixrovo.bricksandroid.framework.Library.Json;

import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

public class BLGsonUtil {

    /** The JSON text as a T; null when it can't be parsed. */
    public static <T> T convert2JsonObject(String json, Class<T> clazz) {
        return JsonConverter.fromJson(json, clazz);
    }
}
