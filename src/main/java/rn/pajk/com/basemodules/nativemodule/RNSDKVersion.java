/*
 * React Native module "RNSDKVersion" that exports only constants, which the executor writes into
 * an empty map during getConstants.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNSDKVersion
        extends RnBasicJavaModule {


    public RNSDKVersion(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getName() {
        return "RNSDKVersion";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        HashMap<String, Object> consts = MapBuilder.newHashMap();
        // If no executor is set, the map stays empty and no version constants are exported.
        executor("getConstants", consts);
        return consts;
    }
}
