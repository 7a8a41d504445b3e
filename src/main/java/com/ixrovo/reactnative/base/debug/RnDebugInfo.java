package com.ixrovo.reactnative.base.debug;

/**
 * A plugin's debug server: its id, the "ip:port" address and whether debugging is on.
 */
public class RnDebugInfo {

    private final String pluginId;
    private final String ip;
    private final boolean enable;

    public RnDebugInfo(String pluginId, String ip, boolean enable) {
        this.pluginId = pluginId;
        this.ip = ip;
        this.enable = enable;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getIp() {
        return ip;
    }

    public boolean isEnable() {
        return enable;
    }
}
