/*
 * Shared constants for the video core: a layout request code, three intent extra keys, two
 * broadcast action strings and a set of int player event codes. All are compile-time public static
 * finals, so other classes inline their values and must be recompiled if one changes.
 */
package com.ixrovo.videocore.common;

public class VideoCoreConstants {

    public static final int VIDEOVIEW_REQUEST_LAYOUT = 0x1000;
    
    public static final String EXTRA_VIDEO_ID = "extra_video_id";
    public static final String EXTRA_PLAYER_MSG_ID = "extra_player_msg_id";
    public static final String EXTRA_SHOW_TYPE = "extra_show_type";

    public static final String ACTION_LIVE_SHOW_PLAYER_STATUS = "com.ixrovo.action.live_show_player_status";

    public static final String ACTION_MEDIA_PLAYER_FINISH = "com.ixrovo.action.media_player_finish";

    /**
     * The event codes are not contiguous (4, 6 to 10, 12 and 18 to 20 are unused), so they cannot
     * serve as indexes into a dense array.
     */
    public static final int OPEN_FILE = 0;
    public static final int OPEN_START = 1;
    public static final int OPEN_SUCCESS = 2;
    public static final int OPEN_FAILED = 3;
    public static final int LOAD_PREFS = 5;
    public static final int BUFFER_START = 11;
    public static final int BUFFER_COMPLETE = 13;
    public static final int PLAY_COMPLETE = 14;
    public static final int INIT_DW_SUCCESS = 15;
    public static final int ON_STREAM_PAUSE = 16;
    public static final int SHOW_TOAST_MSG = 17;
    public static final int CLOSE_START = 21;
    public static final int CLOSE_COMPLETE = 22;
    public static final int PRIVATE_DATA = 23;
}
