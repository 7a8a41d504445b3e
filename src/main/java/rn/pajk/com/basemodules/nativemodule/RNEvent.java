/*
 * React Native module "RNEvent" that forwards page pause and resume, labelled events with
 * attributes, plain log ids and realtime events to its executor under matching method names. It
 * uses the base class's default executor name together with its hashCode as id.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNEvent
        extends RnBasicJavaModule {

    public RNEvent(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getName() {
        return "RNEvent";
    }

    @ReactMethod
    public void onPause(String pageId) {
        executor("onPause", pageId);
    }

    @ReactMethod
    public void onResume(String pageId) {
        executor("onResume", pageId);
    }

    @ReactMethod
    public void onEvent(String eventId, String label, ReadableMap attributes) {
        // eventId, label and attributes keep their order, and attributes stays a ReadableMap.
        executor("onEvent", eventId, label, attributes);
    }

    @ReactMethod
    public void log(String eventId) {
        executor("log", eventId);
    }

    @ReactMethod
    public void onRealtimeEvent(String eventId, ReadableMap attributes) {
        executor("onRealtimeEvent", eventId, attributes);
    }
}
