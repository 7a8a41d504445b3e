/*
 * React Native module "RNNavigator" that forwards requests to open a new view and to finish a view
 * by bundle name to its executor.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNNavigator extends RnBasicJavaModule {

    public RNNavigator(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNNavigator";
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @ReactMethod
    public void openNewRNView(String scheme, String openType, String title, String bundle, ReadableMap properties, boolean isPop) {
        // All six arguments go on in declared order, and the varargs call boxes isPop to a
        // Boolean.
        executor("openNewRNView", scheme, openType, title, bundle, properties, isPop);
    }

    @ReactMethod
    public void finishRNView(String bundle) {
        executor("finishRNView", bundle);
    }


}
