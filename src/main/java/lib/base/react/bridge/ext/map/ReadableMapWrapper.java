/*
 * Holds one ReadableMap and forwards every ReadableMap call to it unchanged, so the wrapper
 * behaves exactly like the wrapped map until a subclass overrides single getters. Iteration, key
 * sets and toHashMap still come straight from the wrapped map, so a value changed by an overridden
 * getter does not show through them.
 */
package lib.base.react.bridge.ext.map;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A ReadableMap that reads through to another one; subclasses change how single values are read.
 */
public class ReadableMapWrapper implements ReadableMap {
    /**
     * Never reassigned; a null map makes every call throw NullPointerException.
     */
    private final ReadableMap mMap;

    public ReadableMapWrapper(ReadableMap map) {
        mMap = map;
    }

    @Override
    public boolean hasKey(String name) {
        return mMap.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mMap.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return mMap.getBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        return mMap.getDouble(name);
    }

    @Override
    public int getInt(String name) {
        return mMap.getInt(name);
    }

    @Override
    public String getString(String name) {
        return mMap.getString(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return mMap.getArray(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return mMap.getMap(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return mMap.getDynamic(name);
    }

    @Override
    public ReadableType getType(String name) {
        return mMap.getType(name);
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return mMap.getEntryIterator();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        return mMap.keySetIterator();
    }

    /**
     * The wrapped map's own conversion, not built from this wrapper's getters.
     */
    @Override
    public HashMap<String, Object> toHashMap() {
        return mMap.toHashMap();
    }
}
