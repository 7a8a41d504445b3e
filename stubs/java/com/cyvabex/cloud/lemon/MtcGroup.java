package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's group calls (the engine library is not available here):
 * there is no group service without the engine, so every call fails.
 */
public class MtcGroup {
    public static int Mtc_GroupGetProperties(long cookie, String groupId) {
        return MtcConstants.ZFAILED;
    }
}
