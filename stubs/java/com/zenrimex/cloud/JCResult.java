package com.zenrimex.cloud;

/**
 * Stand-in for the RTC SDK's engine request result (the SDK is not available here): whether the
 * engine accepted a request, the cookie its notifications carry, and a number it returned.
 */
class JCResult {
    boolean succ;
    int cookie;
    long longValue;

    JCResult(boolean succ, int cookie) {
        this.succ = succ;
        this.cookie = cookie;
    }
}
