package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's message channel callback (the SDK is not available here). */
public interface JCMessageChannelCallback {
    void onMessageSendUpdate(JCMessageChannelItem item);

    void onMessageRecv(JCMessageChannelItem item);
}
