package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's native Mtc layer (the engine library is not available here):
 * result codes only.
 */
public class Mtc {
    public static final int ZOK = MtcConstants.ZOK;
    public static final int ZFAILED = MtcConstants.ZFAILED;
}
