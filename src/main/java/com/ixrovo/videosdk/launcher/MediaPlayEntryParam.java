/*
 * Holder read by MediaPlayLauncher.startMediaPlay. paramVideoId is set once in the constructor and
 * sent as "extras_video_id"; the caller fills in the other public fields, and isFromPush chooses
 * intent flags rather than becoming an extra.
 */
package com.ixrovo.videosdk.launcher;

public class MediaPlayEntryParam {

    public final String paramVideoId;

    public String ccRoomId;
    public String pageSource;
    public boolean needBack;
    public String videoPath;
    public String videoUrl;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;

    public boolean isFromPush = false;

    public String seekPosition;

    public MediaPlayEntryParam(String paramVideoId) {
        this.paramVideoId = paramVideoId;
    }
}
