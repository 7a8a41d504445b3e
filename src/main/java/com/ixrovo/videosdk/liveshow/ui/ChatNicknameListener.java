package com.ixrovo.videosdk.liveshow.ui;

/**
 * A tap on a sender's nickname in the room chat; -40 stands for the anchor.
 */
public interface ChatNicknameListener {
    void onNicknameClick(long userId);
}
