/*
 * Map of feature keys to raw values, with typed getters that never convert between types.
 */
package com.ixrovo.consult.im.msg;

import java.util.HashMap;

/**
 * 从HashMap派生的子类，在Service层的实体对象。
 */
public class MessageFeatureMap extends HashMap<Object, Object> {

    public MessageFeatureMap() {
        super();
    }

    public Double getDouble(Object key) {
        Double result = getValue(key, Double.class);
        // A missing key or a non-Double value gives 0.0, never null.
        return result != null ? result.doubleValue() : 0;
    }

    public int getInt(Object key) {
        Integer result = getValue(key, Integer.class);
        return result != null ? result.intValue() : 0;
    }

    public long getLong(Object key) {
        Long result = getValue(key, Long.class);
        return result != null ? result.longValue() : 0;
    }

    public String getString(Object key) {
        return getValue(key, String.class);
    }

    public <T> T getValue(Object key, Class<T> t) {
        Object v = this.get(key);
        // isInstance needs the stored type to match exactly: an Integer 3 read with getLong yields
        // 0, and a null value fails the test as well.
        if (t.isInstance(v)) {
            return (T) v;
        }
        return null;
    }
}
