package com.pingan.im.core.sync;

/**
 * Result of an offline-message pull started through ImSyncService.
 */
public interface SyncCallback {

    /**
     * Called after the pulled messages were handed to the receiver; isOnlineConnected tells
     * whether the XMPP connection is up, so live messages keep arriving from here on.
     */
    void onComplete(boolean isOnlineConnected);

    /**
     * Called last, whether the pull succeeded or not.
     */
    void interfaceEnd();
}
