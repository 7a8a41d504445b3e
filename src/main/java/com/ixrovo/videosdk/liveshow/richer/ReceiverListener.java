package com.ixrovo.videosdk.liveshow.richer;

/**
 * Gets the broadcasts RicherBroadcastReceiver handles: a connectivity change, and a headset plug
 * state (0 unplugged, 1 plugged).
 */
public interface ReceiverListener {
    void onNetWorkReceiver();

    void onHeadsetPlugReceiver(int state);
}
