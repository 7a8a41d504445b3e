/*
 * React Native module "LocalMessageAndroid" that relays listener registration and removal, each
 * keyed by a uuid string, to its executor under the same method names.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class LocalMessageAndroid
        extends RnBasicJavaModule {

    public LocalMessageAndroid(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getExecutorName() {
        // Using the module name here instead of the default makes the cache key this module's name
        // plus its hashCode.
        return getName();
    }

    @Override
    public String getName() {
        return "LocalMessageAndroid";
    }

    @ReactMethod
    public void registerListener(final String uuid) {
        executor("registerListener", uuid);
    }

    /**
     * 移除监听器
     */
    @ReactMethod
    public void removeListener(final String uuid) {
        executor("removeListener", uuid);
    }
}
