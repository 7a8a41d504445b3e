/*
 * React Native module "RNUserInfoManager" that exports constants and answers getUserInfo through
 * its executor. Constants are filled into an empty map, and the user info request passes its
 * Promise along for the executor to settle.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNUserInfoManager
        extends RnBasicJavaModule {

    public RNUserInfoManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getName() {
        return "RNUserInfoManager";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // Only the entries the executor adds are exported; without an executor the result is an
        // empty map, not null.
        Map<String, Object> consts = new HashMap<>();
        executor("getConstants", consts);
        return consts;
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        // With no executor set, the call is dropped and the promise is left unsettled.
        executor("getUserInfo", promise);
    }

}
