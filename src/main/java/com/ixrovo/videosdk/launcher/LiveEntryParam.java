/*
 * Mutable holder read by LiveLauncher.start. isFromPush is not sent as an extra; it only chooses
 * the intent flags.
 */
package com.ixrovo.videosdk.launcher;

public class LiveEntryParam {

    public String showType;

    public String timesCode;

    public long roomId;

    public String pageSource;

    public String ccRoomId;

    public String vendor;

    public String retUrl;

    public String retScheme;

    public boolean needBack;

    public boolean isHorizontal;

    public String videoUrl;

    public boolean isFromPush = false;
    public String seekPosition;//视频拖动位置
}
