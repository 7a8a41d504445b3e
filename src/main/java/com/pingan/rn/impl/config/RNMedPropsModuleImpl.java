/*
 * Props plugin that serves environment values to scripts from EnvConfigManager, either as plain
 * strings or as small description maps. Single lookups reject when a key is unknown. The batch
 * forms do not call reject and fill the gap instead, with an empty string or a null entry. hasKey
 * gates the string lookups, while the map lookups test the returned info object for null.
 */
package com.pingan.rn.impl.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.component.cofing.EnvConfigInfo;
import com.ixrovo.component.cofing.EnvConfigManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.PropsModulePlugin;

public class RNMedPropsModuleImpl implements PropsModulePlugin {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void getEnvProp(ReactContext reactContext,String key, Promise promise) {
        if (hasKey(key)) {
            promise.resolve(getEvnVal(key));
        } else {
            // The rejection code is "-1", and the message names the missing key.
            promise.reject("-1", "key：" + key + " 不存在");
        }
    }

    @Override
    public void getEnvProps(ReactContext reactContext,ReadableArray keys, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        // A null key array resolves an empty map. For example, keys ["a","b"] where only "a"
        // exists resolve to {a: value, b: ""}.
        if (keys != null) {
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                String key = keys.getString(i);
                if (hasKey(key)) {
                    writableMap.putString(key, getEvnVal(key));
                } else {
                    writableMap.putString(key, "");
                }
            }
        }
        promise.resolve(writableMap);
    }

    @Override
    public void getConfig(ReactContext reactContext,String key, Promise promise) {
        WritableMap configMap = getConfigMap(key);
        if (configMap != null) {
            promise.resolve(configMap);
        } else {
            // Here the key itself is used as the rejection code.
            promise.reject(key, "not found by key:" + key);
        }
    }

    @Override
    public void getConfigs(ReactContext reactContext,ReadableArray keys, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        // keys must be non-null; each unknown key is stored as an explicit null, so the result has
        // one entry per distinct requested key.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.getString(i);
            WritableMap configMap = getConfigMap(key);
            if (configMap != null) {
                writableMap.putMap(key, configMap);
            } else {
                writableMap.putNull(key);
            }
        }
        promise.resolve(writableMap);
    }

    @Override
    public void operation(ReactContext reactContext,String action, Object... object) {

    }

    private EnvConfigInfo getEvnInfo(String key) {
        return EnvConfigManager.INSTANCE.getConfigInfo(key);
    }

    private String getEvnVal(String key) {
        return EnvConfigManager.INSTANCE.getConfig(key);
    }

    /**
     * Builds {Type:"text", Content, Domain} from the EnvConfigInfo, or returns null when
     * EnvConfigManager has no info for the key; Type is always "text".
     */
    private WritableMap getConfigMap(String key) {
        EnvConfigInfo info = getEvnInfo(key);
        if (info != null) {
            WritableMap infoMap = Arguments.createMap();
            infoMap.putString("Type", "text");
            infoMap.putString("Content", info.getConfigValue());
            infoMap.putString("Domain", info.getDomain());
            return infoMap;
        }
        return null;
    }

    /**
     * Static check; the string lookups above call getEvnVal only after this returns true.
     */
    private boolean hasKey(String key) {
        return EnvConfigManager.hasKey(key);
    }
}
