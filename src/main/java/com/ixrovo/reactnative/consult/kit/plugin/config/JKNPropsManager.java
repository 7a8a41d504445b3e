package com.ixrovo.reactnative.consult.kit.plugin.config;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNPropsManager extends BasicMedicJavaModule<PropsModulePlugin> {

    public static final String RN_NAME = "JKNPropsManager";

    /**
     * Null when no plugin is found, which sends every valid request to the operation fallback.
     */
    private PropsModulePlugin propsManager;

    public JKNPropsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        propsManager = getImpl(PropsModulePlugin.class);
    }

    @ReactMethod
    public void getConfig(String key, Promise promise) {
        // TextUtils.isEmpty treats both null and "" as empty, so getConfig("") is rejected with
        // the code "key is null", just like a null key.
        if (TextUtils.isEmpty(key)) {
            promise.reject("key is null", new Throwable("key is null"));
        } else {
            if (propsManager != null) {
                propsManager.getConfig(getReactApplicationContext(), key, promise);
            } else {
                //如果平台不支持这个接口，就告诉rn还是想要什么
                operation("rn://get_config", key, promise);
            }
        }
    }

    @ReactMethod
    public void getEnvProp(String key, Promise promise) {
        if (TextUtils.isEmpty(key)) {
            promise.reject("key is null", new Throwable("key is null"));
        } else {
            if (propsManager != null) {
                propsManager.getEnvProp(getReactApplicationContext(), key, promise);
            } else {
                //如果平台不支持这个接口，就告诉rn还是想要什么
                operation("rn://get_env_prop", key, promise);
            }
        }
    }

    @ReactMethod
    public void getConfigs(ReadableArray keys, Promise promise) {
        if (keys == null) {
            promise.reject("keys is null", new Throwable("keys is null"));
        } else {
            if (propsManager != null) {
                propsManager.getConfigs(getReactApplicationContext(), keys, promise);
            } else {
                //如果平台不支持这个接口，就告诉rn还是想要什么
                operation("rn://get_configs", keys, promise);
            }
        }
    }

    @ReactMethod
    public void getEnvProps(ReadableArray keys, Promise promise) {
        if (keys == null) {
            promise.reject("keys is null", new Throwable("keys is null"));
        } else {
            if (propsManager != null) {
                propsManager.getEnvProps(getReactApplicationContext(), keys, promise);
            } else {
                //如果平台不支持这个接口，就告诉rn还是想要什么
                operation("rn://get_env_props", keys, promise);
            }
        }
    }

}
