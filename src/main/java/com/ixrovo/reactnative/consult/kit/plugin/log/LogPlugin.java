package com.ixrovo.reactnative.consult.kit.plugin.log;

import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNLoggerImpl).
 */
public interface LogPlugin extends ConsultBridge {
    void log(String logMsg);

    void log(String tag, String logMessage);
}
