package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's call settings store (the engine library is not available here):
 * keeps the two settings the Java layer reads and writes in memory.
 */
public class MtcCallDb {
    private static int sArsFixBitrate = 500;
    private static int sResolutionControlMode;

    public static synchronized int Mtc_CallDbSetVideoArsFixBitrate(int bitrate) {
        sArsFixBitrate = bitrate;
        return MtcConstants.ZOK;
    }

    public static synchronized int Mtc_CallDbGetVideoArsFixBitrate() {
        return sArsFixBitrate;
    }

    public static synchronized int Mtc_CallDbSetResolutionControlMode(int mode) {
        sResolutionControlMode = mode;
        return MtcConstants.ZOK;
    }

    public static synchronized int Mtc_CallDbGetResolutionControlMode() {
        return sResolutionControlMode;
    }
}
