/*
 * Lets JS write into the app's log through the LogPlugin fetched in initialize, with one method
 * for a plain message and one that adds a tag.
 */
package com.ixrovo.reactnative.consult.kit.plugin.log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

/**
 * Writes the JS side's log lines into the app's log.
 */
public class JKNLoggerModule extends BasicMedicJavaModule<LogPlugin> {
    public static final String RN_NAME = "JKNLoggerModule";
    private LogPlugin logPlugin;

    public JKNLoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        logPlugin = getImpl(LogPlugin.class);
    }

    @ReactMethod
    public void log(String logMsg) {
        // Log calls from JS are dropped silently when no plugin is present, since these methods
        // have no promise to reject.
        if (logPlugin != null) {
            logPlugin.log(logMsg);
        }
    }

    @ReactMethod
    public void logWithTag(String tag, String logMessage) {
        if (logPlugin != null) {
            logPlugin.log(tag, logMessage);
        }
    }
}
