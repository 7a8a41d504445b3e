/*
 * React Native module "RNDeviceInfoManager" that gets its exported constants and the app version
 * code from its executor. getConstants fills an empty map through the executor, and
 * getAppVersionCode passes its Promise along for the executor to settle.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNDeviceInfoManager
        extends RnBasicJavaModule {


    public RNDeviceInfoManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getName() {
        return "RNDeviceInfoManager";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        HashMap<String, Object> consts = MapBuilder.newHashMap();
        // Without an executor this returns the empty map unchanged.
        executor("getConstants", consts);
        return consts;
    }

    @ReactMethod
    public void getAppVersionCode(Promise promise) {
        executor("getAppVersionCode", promise);
    }
}
