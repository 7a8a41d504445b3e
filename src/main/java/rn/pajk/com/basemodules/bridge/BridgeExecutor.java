package rn.pajk.com.basemodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The app side of a base module: runs the module's methods by name.
 */
public interface BridgeExecutor {
    void executor(String moduleName, String methodName, Object... params);

    void init(ReactApplicationContext reactApplicationContext);

    void destroy(ReactApplicationContext reactApplicationContext);
}
