/*
 * Bridge module for saving captured messages, sharing a message capture to WeChat and updating the
 * native pasteboard. Each request carries a JavaScript promise. When an implementation was found,
 * the promise goes to it together with the arguments. When none was found, the promise is rejected
 * here.
 */
package com.ixrovo.reactnative.consult.kit.plugin.share.impl;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.app.rn.consult.kit.plugin.share.ShareMessageImpl;

/**
 * Exposed to JavaScript as RNShareMessage; each method forwards to the ShareMessageImpl
 * implementation.
 */
public class JKNRNShareMessage extends BasicMedicJavaModule<ShareMessageImpl> {

    public static final String RN_NAME = "RNShareMessage";
    /**
     * Null until initialize runs, and it stays null when getImpl finds nothing.
     */
    ShareMessageImpl rnRNShareMessage;

    public JKNRNShareMessage(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Resolved once here; when no implementation is found, every method below rejects the
        // promise without calling the plugin.
        rnRNShareMessage = getImpl(ShareMessageImpl.class);
    }

    @ReactMethod
    public void saveCaptureMessages(String messages, Promise promise) {
        if (rnRNShareMessage != null) {
            // This module never resolves the promise on success; the implementation it is handed
            // to must settle it.
            rnRNShareMessage.saveCaptureMessages(messages, promise);
        } else {
            // All three methods reject with the same code E_NO_IMPL, so JavaScript can test for a
            // missing implementation in one way.
            promise.reject("E_NO_IMPL", "RNShareMessage implementation not available");
        }
    }

    @ReactMethod
    public void showMessageCaptureToWechat(String messages, String options, Promise promise) {
        if (rnRNShareMessage != null) {
            // The options string is passed through unparsed, so its format is set by the
            // implementation.
            rnRNShareMessage.showMessageCaptureToWechat(messages, options, promise);
        } else {
            promise.reject("E_NO_IMPL", "RNShareMessage implementation not available");
        }
    }

    @ReactMethod
    public void updateNativePasteboard(String text, Promise promise) {
        if (rnRNShareMessage != null) {
            // The text goes straight to the implementation, which settles the promise.
            rnRNShareMessage.updateNativePasteboard(text, promise);
        } else {
            promise.reject("E_NO_IMPL", "RNShareMessage implementation not available");
        }
    }

    @Override
    public String getName() {
        return RN_NAME;
    }
}
