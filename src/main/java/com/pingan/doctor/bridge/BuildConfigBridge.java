/*
 * Supplies the environment library's build-config values. The XMPP server address and chat domain
 * are read from ConfigManager's environment config on every call, while the environment type is a
 * fixed constant.
 */
package com.pingan.doctor.bridge;

import com.pingan.doctor.data.ConfigManager;
import com.ixrovo.pajkenvirenment.bridge.IBuildConfigBridge;

public class BuildConfigBridge implements IBuildConfigBridge {

    private BuildConfigBridge() {
    }

    private static BuildConfigBridge mInstance;

    /**
     * Creates the single instance on the first call, and every later call returns that same
     * object.
     */
    public static BuildConfigBridge getInstance() {
        if (mInstance == null) {
            mInstance = new BuildConfigBridge();
        }
        return mInstance;
    }

    @Override
    public String getXmppServerUrl() {
        return ConfigManager.getInstance().getEnvConfig().getXmppServerUrl();
    }

    @Override
    public String getXmppChatDomain() {
        return ConfigManager.getInstance().getEnvConfig().getXmppChatDomain();
    }

    /**
     * This build runs against the online (production) environment, as its env_online config says.
     */
    @Override
    public int envType() {
        return 4;
    }
}
