/*
 * Registers the React Native module RNSetPasteboard, which forwards clipboard text from JS to a
 * SetPasteboardImpl looked up in initialize. The impl field stays null until initialize runs, and
 * updateNativePasteboard forwards nothing while it is null.
 */
package com.ixrovo.reactnative.consult.kit.plugin.copy.impl;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.app.rn.consult.kit.plugin.pasteboard.SetPasteboardImpl;

public class JKNRNSetPasteboard extends BasicMedicJavaModule<SetPasteboardImpl> {

    public static final String RN_NAME = "RNSetPasteboard";

    SetPasteboardImpl rnSetPasteboard;

    public JKNRNSetPasteboard(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // getImpl may yield null, which is why updateNativePasteboard checks the field before
        // forwarding.
        rnSetPasteboard = getImpl(SetPasteboardImpl.class);
    }

    //JS端修改了剪切板以后，调用原生方法，使Native剪切板和JS端同步
    @ReactMethod
    public void updateNativePasteboard(String str, Promise promise){
        if (rnSetPasteboard != null) {
            rnSetPasteboard.updateNativePasteboard(str, promise);
        }
    }
}
