package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's client callback (the SDK is not available here). */
public interface JCClientCallback {
    void onLogin(boolean succ, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);

    default void onOnlineMessageReceived(String from, String body) {
    }

    default void onOnlineMessageSendResult(boolean succ, int cookie) {
    }
}
