package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's native constants (the engine library is not available here):
 * the result codes the Java layer compares against.
 */
public interface MtcConstants {
    int ZOK = 0;
    int ZFAILED = 1;
}
