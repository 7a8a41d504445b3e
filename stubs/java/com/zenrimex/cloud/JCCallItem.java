package com.zenrimex.cloud;

/**
 * Stand-in for the RTC SDK's call item (the SDK is not available here). state: 0 init, 1 pending,
 * 2 connecting, 3 talking, 4 ended, 5 cancelled by this side, 6 declined by the other side,
 * 7 missed, 8 error. direction: 0 incoming, 1 outgoing. Times are in seconds.
 */
public class JCCallItem {
    String userId;
    boolean video;
    int direction;
    int state;
    boolean active;
    boolean mute;
    boolean uploadVideoStreamSelf;
    boolean uploadVideoStreamOther;
    long beginTime;
    long talkingBeginTime;
    String renderId;
    String extraParam;

    public String getUserId() { return userId; }
    public boolean getVideo() { return video; }
    public int getDirection() { return direction; }
    public int getState() { return state; }
    public boolean getActive() { return active; }
    public boolean getMute() { return mute; }
    public boolean getUploadVideoStreamSelf() { return uploadVideoStreamSelf; }
    public boolean getUploadVideoStreamOther() { return uploadVideoStreamOther; }
    public long getBeginTime() { return beginTime; }
    public long getTalkingBeginTime() { return talkingBeginTime; }
    public String getRenderId() { return renderId; }
    public String getExtraParam() { return extraParam; }
}
