package com.ixrovo.support.util;

public class GsonUtil {

    /** JSON text of the object, or null when it can't be written. */
    public static String toJsonString(Object o) {
        try {
            return JsonUtils.toJson(o);
        } catch (Exception e) {
            return null;
        }
    }
}
