package com.ixrovo.videosdk.liveshow.doctor.ui;

/**
 * A tap on the name of someone who spoke in the room; uid is that user's id.
 */
public interface UserClickListener {
    void onUserClick(long uid);
}
