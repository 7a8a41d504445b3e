package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's account callback (the SDK is not available here). */
public interface JCAccountCallback {
}
