/*
 * Supplies the log sink for the React Native plugin layer. One-argument messages go out under a
 * fixed class tag, and two-argument ones go out under the caller's own tag.
 */
package com.pingan.rn.impl.log;

import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.plugin.log.LogPlugin;

import framework.internal.logging.base.Logger;

/**
 * Forwards React Native log calls to Logger; the lifecycle and operation callbacks do nothing.
 */
public class RNLoggerImpl implements LogPlugin {

    /**
     * Used only by the one-argument log(); the two-argument form never applies it.
     */
    private final String TAG = "RNLoggerImpl";

    @Override
    public void log(String logMsg) {
        Logger.log(TAG, logMsg);
    }

    @Override
    public void log(String tag, String logMessage) {
        Logger.log(tag, logMessage);
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String action, Object... params) {

    }
}
