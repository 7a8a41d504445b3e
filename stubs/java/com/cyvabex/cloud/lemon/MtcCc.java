package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's call-center calls (the engine library is not available here):
 * there is no call-center session without the engine, so every call fails.
 */
public class MtcCc {
    public static int Mtc_CcDestroy(long cookie, String serialNumber) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_CcResponseCancelInvite(long cookie, String jsmId, boolean answered, String info) {
        return MtcConstants.ZFAILED;
    }
}
