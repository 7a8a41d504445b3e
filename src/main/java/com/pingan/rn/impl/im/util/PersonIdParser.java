/*
 * Reads a single long or int from a React Native map through TypeCheckerReadableMap, so numeric
 * strings are parsed and values that cannot be read as numbers yield 0.
 */
package com.pingan.rn.impl.im.util;

import com.facebook.react.bridge.ReadableMap;

public class PersonIdParser {

    public static long personId(ReadableMap properties, String key) {
        return new TypeCheckerReadableMap(properties).getLong(key);
    }

    public static int planes(ReadableMap properties, String key) {
        return new TypeCheckerReadableMap(properties).getInt(key);
    }
}
