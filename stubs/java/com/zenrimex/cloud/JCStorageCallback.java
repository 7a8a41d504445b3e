package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's storage callback (the SDK is not available here). */
public interface JCStorageCallback {
    void onFileUpdate(JCStorageItem item);

    void onFileResult(JCStorageItem item);
}
