/*
 * React Native module "RNScheme" that forwards scheme dispatches to its executor together with a
 * Promise for the result. Both JavaScript entry points end in the executor's
 * "rnDispatchSchemeWithPageTag" method.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNScheme
        extends RnBasicJavaModule {


    public RNScheme(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getExecutorName() {
        // The module name is used as the executor name, so the cache key is "RNScheme" plus the
        // hashCode.
        return getName();
    }

    @Override
    public String getName() {
        return "RNScheme";
    }

    /**
     * 调用 rnDispatchSchemeWithPageTag，pageTag 为 null
     */
    @ReactMethod
    public void rnDispatchScheme(String scheme, Promise promise) {
        rnDispatchSchemeWithPageTag(scheme, null, promise);
    }

    @ReactMethod
    public void rnDispatchSchemeWithPageTag(String scheme, String pageTag, Promise promise) {
        // pageTag may be null when the call arrives through rnDispatchScheme.
        executor("rnDispatchSchemeWithPageTag", scheme, pageTag, promise);
    }

}
