/*
 * Module that publishes only constants to JavaScript. The keys userInfoDidChange and
 * userTokenDidChange map to the event name strings USER_INFO_CHANGE and USER_TOKEN_CHANGE. Scripts
 * can therefore read the names from the module instead of hard-coding them.
 */
package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNUserInfoEventEmitter extends ReactContextBaseJavaModule {

    public static final String RN_NAME = "JKNUserInfoEventEmitter";
    public static final String USER_INFO_CHANGE = "USER_INFO_CHANGE";
    public static final String USER_TOKEN_CHANGE = "USER_TOKEN_CHANGE";

    public JKNUserInfoEventEmitter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // A new map is built on each call. Its values are the public class constants, so native
        // Java code can use the same spelling.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("userInfoDidChange", USER_INFO_CHANGE);
        constants.put("userTokenDidChange", USER_TOKEN_CHANGE);

        return constants;
    }

    @Override
    public String getName() {
        return RN_NAME;
    }
}
