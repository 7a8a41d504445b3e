// Stand-in for Logan (com.dianping.logan, not served by Maven Central): status callback.
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
