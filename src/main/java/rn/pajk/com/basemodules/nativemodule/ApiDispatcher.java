package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

/**
 * Gateway requests from JS: the request map (API name under "_mt", its params under "_params",
 * the security type under "_st") and the promise go to the executor, which settles the promise.
 */
public class ApiDispatcher extends RnBasicJavaModule {

    public ApiDispatcher(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getName() {
        return "ApiDispatcher";
    }

    @ReactMethod
    public void sendRequest(ReadableMap request, Promise promise) {
        executor("sendRequest", request, promise);
    }
}
