/*
 * Looks up a configuration value by key in AppConfig and returns it unchanged to the bridge
 * caller.
 */
package com.pingan.rn.server.bridgeimp;

import com.ixrovo.healthmodulebridge.businessbridge.IContextHelperBridge;

import foundation.infra.config.AppConfig;

public class ContextHelperBridgeImp implements IContextHelperBridge {
    @Override
    public String getConfigContentByKey(String configKey) {
        return AppConfig.getConfig(configKey);
    }
}
