/*
 * React Native module "RNCurrentBundle" exposing one asynchronous call, path, which hands its
 * Promise to the executor's "path" method.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNCurrentBundle extends RnBasicJavaModule {


    public RNCurrentBundle(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCurrentBundle";
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @ReactMethod
    public void path(final Promise promise) {
        // If no executor is set, the call is dropped and nothing here resolves or rejects the
        // promise.
        executor("path", promise);
    }
}
