package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's call callback (the SDK is not available here). */
public interface JCCallCallback {
    void onCallItemAdd(JCCallItem item);

    void onCallItemUpdate(JCCallItem item);

    void onCallItemRemove(JCCallItem item, int reason, String description);

    void onMessageReceive(String type, String content, JCCallItem item);
}
