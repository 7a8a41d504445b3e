/*
 * Publishes one constant to JavaScript: under the key "USCEventCallbackNotification" it exposes
 * the event name held in USCCallbackEventName, so scripts can read that name from native code
 * instead of writing it themselves.
 */
package com.ixrovo.reactnative.consult.kit.plugin.aispeech.module;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNUSCEventModule extends BaseJavaModule {
    private final static String RN_NAME = "JKNUSCEventModule";
    public static final String USCCallbackEventName = "USCCallbackEventName";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on every call, so callers cannot change the constants another caller
        // sees.
        Map<String, Object> constants = new HashMap<>();
        constants.put("USCEventCallbackNotification", USCCallbackEventName);
        return constants;
    }
}
