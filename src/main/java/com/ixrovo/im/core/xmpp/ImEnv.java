package com.ixrovo.im.core.xmpp;

/**
 * Environment values of the IM library. The XMPP resource names this client's device type.
 */
public class ImEnv {

    private static final String IM_RESOURCE = "android";

    public static String getImResoure() {
        return IM_RESOURCE;
    }
}
