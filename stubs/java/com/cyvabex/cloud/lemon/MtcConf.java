package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's conference calls (the engine library is not available here):
 * there is no conference without the engine, so every call fails.
 */
public class MtcConf {
    public static int Mtc_ConfCloseVideoCapture(int confId, String capture) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_ConfSetVideoCapture(int confId, String capture) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_ConfSetMicMute(int confId, boolean mute) {
        return MtcConstants.ZFAILED;
    }
}
