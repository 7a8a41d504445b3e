/*
 * Accepts bridge calls for LocalMessageAndroid, the executor the bridge cache picks for that
 * module, and ignores every method, with no setup or teardown.
 */
package com.pingan.rn.bridgeImpl.base;

import com.facebook.react.bridge.ReactApplicationContext;

import rn.pajk.com.basemodules.bridge.BridgeExecutor;

public class RnLocalMessageExecutorImpl implements BridgeExecutor {
    @Override
    public void executor(String moduleName, String methodName, Object... params) {

    }


    @Override
    public void init(ReactApplicationContext reactApplicationContext) {

    }

    @Override
    public void destroy(ReactApplicationContext reactApplicationContext) {

    }
}
