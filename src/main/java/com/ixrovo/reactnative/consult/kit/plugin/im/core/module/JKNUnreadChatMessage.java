/*
 * Forwards two JS chat calls, reading and clearing an unread count, to one app-side implementation
 * fetched in initialize. Each call passes the application context, the parameter map from JS and
 * the promise, and the implementation answers through that promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.UnreadChatMessageImpl;

/**
 * Unread count of a chat (doctorId, personId), and clearing it.
 */
public class JKNUnreadChatMessage extends BasicMedicJavaModule<UnreadChatMessageImpl> {
    public static final String RN_NAME = "JKNUnreadChatMessage";
    private UnreadChatMessageImpl unreadImpl;

    public JKNUnreadChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Stays null before initialize runs or when no implementation is returned; both methods
        // then reject.
        unreadImpl = getImpl(UnreadChatMessageImpl.class);
    }

    @ReactMethod
    public void getUnreadMessageCount(ReadableMap params, Promise promise) {
        if (unreadImpl != null) {
            unreadImpl.getUnreadMessageCount(getReactApplicationContext(), params, promise);
        } else {
            // Same rejection code and message as the clear call, so JS can handle a missing
            // implementation the same way for both.
            promise.reject("failed", "not exe");
        }
    }

    @ReactMethod
    public void clearUnreadMessageCount(ReadableMap params, Promise promise) {
        if (unreadImpl != null) {
            unreadImpl.clearUnreadMessageCount(getReactApplicationContext(), params, promise);
        } else {
            promise.reject("failed", "not exe");
        }
    }
}
