// Stand-in for Xiaomi's push SDK (com.xiaomi.mipush.sdk, not served by Maven Central).
package com.xiaomi.mipush.sdk;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
}
