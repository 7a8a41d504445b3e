package com.ixrovo.bricksandroid.basicsupport.monitor;

/**
 * Receives one record per network call: host, API name (mt), GET or POST, wall-clock start (ct),
 * uptime start (clk), elapsed ms, bytes sent and received, status (0, or an error code) and the
 * error text.
 */
public interface IApmMonitor {
    void sendApmData(String host, String mt, boolean isHttpGet, long ct, long clk, long elapse, long sent,
                     long recv, int status, String errorMsg);
}
