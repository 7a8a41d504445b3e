package com.ixrovo.consult.im.internal.mapper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the IM model classes that share field names (a stored MessageSend, the
 * ImMessage handed to callers, the app's MessageIm) by a JSON round trip: fields with the same
 * name and a compatible type are copied, the others keep their defaults.
 */
public class ObjectMapper {

    private static final Gson GSON = new Gson();

    /**
     * Null in, null out.
     */
    public static <T> T objectToObjectFormat(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(source), clazz);
    }

    /**
     * Converts each element in order; a null list gives an empty list.
     */
    public static <T> List<T> listObjectTolistObjectFormat(List<?> source, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (Object item : source) {
            result.add(objectToObjectFormat(item, clazz));
        }
        return result;
    }
}
