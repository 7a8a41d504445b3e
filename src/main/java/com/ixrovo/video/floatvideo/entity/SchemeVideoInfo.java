package com.ixrovo.video.floatvideo.entity;

/**
 * What the openFloatPlayer scheme carries: the video to play in the floating player (play type 0
 * live, else vod), the scheme its click opens, and the fields of its playback log.
 */
public class SchemeVideoInfo {
    public int showType;
    public int playType;
    public String bizId;
    public String bizType;
    public String playUrl;
    public String clickUrl;
    public String pageSource;
    public String timeCode;
    public String videoId;
    public String roomId;
    public String infoId;
    public long vendor;
    public double positionFrequency;
    public long position;
}
