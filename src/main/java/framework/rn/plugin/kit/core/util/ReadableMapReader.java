package framework.rn.plugin.kit.core.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * Typed reads from a React Native map that never throw: a missing, null or differently typed key
 * gives 0, false or null.
 */
public class ReadableMapReader {
    private final ReadableMap map;

    public ReadableMapReader(ReadableMap map) {
        this.map = map;
    }

    private boolean has(String key, ReadableType type) {
        return map != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == type;
    }

    public int getInt(String key) {
        return has(key, ReadableType.Number) ? (int) map.getDouble(key) : 0;
    }

    public double getDouble(String key) {
        return has(key, ReadableType.Number) ? map.getDouble(key) : 0;
    }

    public boolean getBoolean(String key) {
        return has(key, ReadableType.Boolean) && map.getBoolean(key);
    }

    public String getString(String key) {
        return has(key, ReadableType.String) ? map.getString(key) : null;
    }
}
