/*
 * Public entry point that hands JSON text parsing to the shared JsonParser instance.
 */
package com.ixrovo.library.json;

public class Json {

    public static <T> T parseObject(String jsonStr, Class<T> clazz) {
        return JsonParser.get().parseObject(jsonStr, clazz);
    }

}
