/*
 * Holds shared string keys, extra names and numeric constants for the video launcher, plus a
 * listener interface through which event reports are sent out. Its only state is the two
 * aspect-ratio fields, which are public, static and not final, so any code can overwrite them.
 */
package com.ixrovo.video.launcher.enter;

import java.util.Map;

public class LiveShowUtils {

    /**
     * The cast comes before the division so the division is done in float: 9 / 16 gives 0.5625,
     * while plain int division would give 0.
     */
    public static float VIDEO_RATE_PHONE = (float) 9 / 16;
    /**
     * Inverse of the phone ratio: 16 / 9 is about 1.778.
     */
    public static float VIDEO_RATE_PC = 16 / (float) 9;

    public static final String KEY_VIDEO_URL = "videourl";
    public static final String KEY_TIMES_CODE = "timescode";

    public static final String KEY_VENDOR = "vendor";

    public static final String KEY_RETURL = "retUrl";

    /**
     * Holds the same string as EXTRAS_SEEKPOSITION, and KEY_RETSCHEME holds the same string as
     * EXTRAS_RETSCHEME, so either name reads and writes the same map entry.
     */
    public static final String KEY_SEEKPOSITION = "seekPosition";
    public static final String KEY_RETSCHEME = "retScheme";

    public static final String KEY_CCROOMID = "ccRoomID";

    public static final String KEY_COMMENT_POST_ID = "postId";

    public static final String KEY_COMMENT_TYPE = "commentType";

    public static final String EXTRAS_VIDEO_ID = "extras_video_id";
    public static final String EXTRAS_INFO_ID = "extras_info_id";
    public static final String EXTRAS_TIMES_CODE = "extras_times_code";
    public static final String EXTRAS_VIDEO_URL = "extras_video_url";
    public static final String EXTRAS_ROOM_ID = "extras_room_id";
    public static final String EXTRAS_APP_BROADCAST = "extras_app_broadcast";
    public static final String EXTRAS_PLAYPAGE = "extras_playpage";
    public static final String EXTRAS_VENDOR = "extras_vendor";
    public static final String EXTRAS_RETURL = "extras_retUrl";
    public static final String EXTRAS_CCROOMID = "extras_ccroomid";
    public static final String IS_NEED_BACK = "is_need_back";

    /**
     * Play-page values are strings, not ints, so compare them with equals.
     */
    public static final String SCROLL_VIDEOVIEW_PLAYPAGE = "1";
    public static final String MEDIAPLAYER_VIDEOVIEW_PLAYPAGE = "0";

    public static final String EXTRAS_IN_TYPE = "inType";
    public static final String EXTRAS_SHOW_TYPE = "show_type";
    public static final String EXTRAS_SOURCE_TYPE = "source_type";

    public static final String EXTRAS_ID = "id";
    public static final String EXTRAS_BIZINFO = "bizInfo";
    public static final String EXTRAS_SEEKPOSITION = "seekPosition";
    public static final String EXTRAS_RETSCHEME = "retScheme";

    public static final String EXTRAS_VIDEO_PATH = "video_path";

    public static final String KEY_PAGE_SOURCE = "page_source";        // 页面来源,	String

    public final static int LIVE_SHOW_NORMAL_STYLE = 10;

    /**
     * 回答
     */
    public final static int LIVE_SHOW_ANSWER_STYLE = 20;

    public final static int LIVE_SHOW_RICHER_STYLE = 30;

    /**
     * The three-argument makeEvent and makeEventEx take identical parameters, so an implementation
     * tells them apart only by which method is called.
     */
    public interface EventHelperListener {
        // 无参数的方法
        void makeEvent(String category, String action);

        void makeEvent(String category, String action, Map<String, Object> dataDict);

        void makeEventEx(String category, String action, Map<String, Object> dataDict);

    }
}
