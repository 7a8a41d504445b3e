/*
 * React Native module "ApiManager" whose constants come entirely from its executor. getConstants
 * hands an empty map to the executor's "getConstants" call and returns whatever was put into it.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class ApiManager
        extends RnBasicJavaModule {

    public ApiManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        // The instance's hashCode serves as the executor id, paired with the inherited default
        // executor name.
        return hashCode();
    }

    @Override
    public String getName() {
        return "ApiManager";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        HashMap<String, Object> consts = MapBuilder.newHashMap();
        executor("getConstants", consts);
        return consts;
    }
}
