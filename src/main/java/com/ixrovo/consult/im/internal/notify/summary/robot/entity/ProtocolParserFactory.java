package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.Constructor;

/**
 * Builds a protocol part of the given class with the given constructor arguments (each a
 * (parameter type, value) pair) and lets it parse the JSON. Null when the text is empty or the
 * part cannot be built or read.
 */
public class ProtocolParserFactory {

    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static <T> T parse(Class<T> clazz, String json, Pair<Class, Object>... args) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].first;
                values[i] = args[i].second;
            }
            Constructor<T> constructor = clazz.getConstructor(types);
            T instance = constructor.newInstance(values);
            if (instance instanceof ProtocolParser) {
                return ((ProtocolParser<T>) instance).parse(json);
            }
            return instance;
        } catch (Exception e) {
            return null;
        }
    }
}
