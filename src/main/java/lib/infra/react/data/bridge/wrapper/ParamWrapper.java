package lib.infra.react.data.bridge.wrapper;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * Reads JS parameters without throwing: a missing key, a null or a value of another type gives
 * null.
 */
public class ParamWrapper {
    private final ReadableMap mMap;

    public ParamWrapper(ReadableMap map) {
        mMap = map;
    }

    public String getString(String key) {
        return has(key, ReadableType.String) ? mMap.getString(key) : null;
    }

    public ReadableMap getMap(String key) {
        return has(key, ReadableType.Map) ? mMap.getMap(key) : null;
    }

    private boolean has(String key, ReadableType type) {
        return mMap != null && mMap.hasKey(key) && mMap.getType(key) == type;
    }
}
