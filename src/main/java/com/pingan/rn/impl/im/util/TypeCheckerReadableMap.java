/*
 * Wraps a ReadableMap so reads from the JavaScript side tolerate type mismatches: numeric getters
 * accept a Number or a numeric String. Every getter except hasKey and isNull catches exceptions,
 * prints the stack trace and returns false, 0 or null. The typed getters ask getType first, which
 * itself returns null on failure, so a failing lookup falls through to the default instead of
 * throwing.
 */
package com.pingan.rn.impl.im.util;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TypeCheckerReadableMap implements ReadableMap {
    /**
     * Not null-checked: with a null map, hasKey and isNull throw while the other getters return
     * their defaults.
     */
    protected ReadableMap mReadableMap;

    public TypeCheckerReadableMap(ReadableMap map) {
        mReadableMap = map;
    }

    @Override
    public boolean hasKey(String name) {
        return mReadableMap.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mReadableMap.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        try {
            // Only a real Boolean is read; a string such as "true" or a number gives false.
            if(ReadableType.Boolean == getType(name))
                return mReadableMap.getBoolean(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public double getDouble(String name) {
        try {
            // A Number is read directly and a String is parsed, so "3.5" gives 3.5, while "abc"
            // fails into the catch and gives 0.0, as does any other type.
            if(ReadableType.Number == this.getType(name))
                return mReadableMap.getDouble(name);
            else if (ReadableType.String == getType(name))
                return Double.valueOf(mReadableMap.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Same conversion as getDouble but boxed; it never returns null, so a missing value looks like
     * 0.0.
     */
    public Double getDoubleObject(String name) {
        try {
            if(ReadableType.Number == this.getType(name))
                return mReadableMap.getDouble(name);
            else if (ReadableType.String == getType(name))
                return Double.valueOf(mReadableMap.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public int getInt(String name) {
        try {
            // A Number is truncated toward zero (2.9 gives 2, -2.9 gives -2) and clamped to the
            // int range; a String must be a whole number, so "12" gives 12 while "12.5" throws and
            // gives 0.
            if(ReadableType.Number == this.getType(name))
                return Double.valueOf(mReadableMap.getDouble(name)).intValue();
            else if (ReadableType.String == getType(name))
                return Integer.valueOf(mReadableMap.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getLong(String name) {
        try {
            // Numbers pass through double, so 9007199254740993 sent as a Number comes back as
            // 9007199254740992, while the same value sent as a String parses exactly.
            if(ReadableType.Number == this.getType(name))
                return Double.valueOf(mReadableMap.getDouble(name)).longValue();
            else if (ReadableType.String == getType(name))
                return Long.valueOf(mReadableMap.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Same rules as getLong, boxed; failure gives 0, not null.
     */
    public Long getLongObject(String name) {
        try {
            if(ReadableType.Number == this.getType(name))
                return Double.valueOf(mReadableMap.getDouble(name)).longValue();
            else if (ReadableType.String == getType(name))
                return Long.valueOf(mReadableMap.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }

    @Override
    public String getString(String name) {
        try {
            // No type check, so the wrapped map's own result or failure for a non-string value
            // decides the outcome, with exceptions turned into null.
            return mReadableMap.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ReadableArray getArray(String name) {
        try {
            return mReadableMap.getArray(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Dynamic getDynamic(String name) {
        try {
            return mReadableMap.getDynamic(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ReadableType getType(String name) {
        try {
            // Null here makes every numeric and boolean getter treat the type as unknown and
            // return its default.
            return mReadableMap.getType(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        try {
            return mReadableMap.keySetIterator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        try {
            return mReadableMap.toHashMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        try {
            return mReadableMap.getEntryIterator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ReadableMap getMap(String name) {
        try {
            return mReadableMap.getMap(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
