/*
 * Shared constants for the video and live playback screens: play-page and display-mode codes,
 * module ids, URL and intent-extra key names, broadcast actions, player message codes, delays,
 * gesture codes and slide steps. Two nested enums hold the stream kind, with lenient parsing
 * helpers, and the playback status. A nested interface defines the event-reporting calls. The
 * aspect-ratio floats, 16/9 ≈ 1.778 and 9/16 = 0.5625, are public and not final, so any code can
 * change them.
 */
package com.ixrovo.video.floatvideo;

import java.util.Map;

public class LiveShowUtils {
    //视频播放页面
    public static final String MEDIAPLAYER_VIDEOVIEW_PLAYPAGE = "0";
    // 滑动视频进房播放页面
    public static final String SCROLL_VIDEOVIEW_PLAYPAGE = "1";

    public final static int LIVE_SHOW_NORMAL_STYLE = 10; // 正常模式
    public final static int LIVE_SHOW_ANSWER_STYLE = 20; // 问答模式
    public final static int LIVE_SHOW_RICHER_STYLE = 30; // 富媒体模式


    /**
     * Module ids are Strings rather than ints, so comparing them needs equals, not ==.
     */
    public final static String TOP_AD_MODULE = "10";     // 顶广告模块
    public final static String BODY_AD_MODULE = "20";     // 主广告模块
    public final static String CONSULT_MODULE = "30";     // 咨询模块

    public static final String KEY_VIDEO_URL = "videourl"; // 视频的url
    public static final String KEY_CCROOMID = "ccRoomID";
    public static final String KEY_VENDOR = "vendor"; // 视频的签约方

    public static final String KEY_PLAYPAGE = "playPage";
    public static final String KEY_RETSCHEME = "retScheme";
    public static final String KEY_SEEKPOSITION = "seekPosition";
    public static final String KEY_TIMES_CODE = "timescode";// 视频时间点
    public static final String KEY_RETURL = "retUrl";// 重定向的url地址
    public static final String KEY_PAGE_SOURCE = "page_source"; // 页面来源

    public static final String EXTRAS_ROOM_ID = "extras_room_id";
    public static final String EXTRAS_CCROOMID = "extras_ccroomid";
    /**
     * Unlike most EXTRAS_ keys, these values lack the extras_ prefix.
     */
    public static final String EXTRAS_SOURCE_TYPE = "source_type";
    public static final String EXTRAS_SHOW_TYPE = "show_type";
    public static final String EXTRAS_VENDOR = "extras_vendor";

    public static final String EXTRAS_PLAYPAGE = "extras_playpage";
    public static final String EXTRAS_VIDEO_URL = "extras_video_url"; // 视频URL地址
    public static final String EXTRAS_TIMES_CODE = "extras_times_code";// 视频时间点
    public static final String EXTRAS_VIDEO_ID = "extras_video_id";//视频ID
    public static final String EXTRAS_VIDEO_PATH = "video_path";//视频路径

    public static final String EXTRAS_PUSH_ACTION = "extras_push_action";
    public static final String EXTRAS_RETURL = "extras_retUrl";
    /**
     * Some extra keys share values with URL keys: both retScheme constants are "retScheme" and
     * both seekPosition constants are "seekPosition", so either constant reads the same entry.
     */
    public static final String EXTRAS_RETSCHEME = "retScheme";
    public static final String EXTRAS_SEEKPOSITION = "seekPosition";

    public static final String EXTRAS_APP_BROADCAST = "extras_app_broadcast";

    // 是否需要返回
    public static final String IS_NEED_BACK = "is_need_back";

    public final static int OPERATION_POSITION_ON = 10;
    public final static int OPERATION_POSITION_OFF = 20;

    /**
     * The type codes are not contiguous: only 10, 40, 50 and 60 are defined, so a code such as 20
     * matches none of them.
     */
    public final static int OPERATION_TYPE_SHOPPING = 10;
    public final static int OPERATION_TYPE_SCHEME = 40;
    public final static int OPERATION_TYPE_LINK = 50;
    public final static int OPERATION_TYPE_TEL = 60;

    public enum ShowType {

        LIVE,   // 直播
        REPLAY, // 回放
        UNICAST;

        /**
         * "BROADCAST", compared without regard to case, maps to LIVE. Every other string, null
         * included, maps to REPLAY, so UNICAST is never returned.
         */
        public static ShowType toLiveOrReplay(String showType){
            if("BROADCAST".equalsIgnoreCase(showType)){
                return LIVE;
            }else{
                return REPLAY;
            }
        }

        // 无法识别的名称返回null
        public static ShowType valueOfEx(String name){
            // valueOf throws for null or for any name not spelled exactly, and the exception is
            // swallowed, so "live" yields null rather than LIVE.
            ShowType type = null;

            try {
                type = ShowType.valueOf(name);
            } catch (Exception e) {

            }

            return type;
        }
    }

    /**
     * The constants are lower case, so valueOf needs the exact lower-case name, such as "pause".
     */
    public enum StatusType { // 播放状态
        loading,
        retry,
        pause,
        preview,
        ban,
        stop,
        end,
        other,
        disconnect
    }
    // 16:9
    public static float VIDEO_RATE_PC = 16.0f / 9.0f;
    // 9:16
    public static float VIDEO_RATE_PHONE = 9.0f / 16.0f;

    public static final int DEFAULT_ITEM = 0;	//默认的item tag
    public static final int OVERSEA_ITEM = 10;	//国际资产的item tag
    public static final int	GIFT_ICON = 2; //礼物
    public static final int	MSG_ICON = 1; //消息
    public static final int SHARE_ICON = 3; //分享

    public final static int	GOTO_NONE_URL = 0;      //表示不做操作的url
    public final static int	ADD_CART_URL = 1;       //表示添加到购物车的url
    public final static int	GOTO_ORDER_URL = 2;     //表示进入订单详情页的url
    public final static int	GOTO_DETAIL_URL = 3;    //表示进入详情页的url

    public static final String ACTION_FINISH_PLAYER_ACTIVITY = "com.pingan.papd.liveshow.action_finish_player_activity";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_DETAIL = "com.pingan.papd.liveshow.action_finish_activity_4_video_detail";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_MAIN = "com.pingan.papd.liveshow.action_finish_activity_4_video_main";

    public static final int IJKPLAYER_NORMAL_ERROR_CODE = -10000;
    public static final int IJKPLAYER_FINAL_ERROR_CODE = -160415;

    //功能标识码
    public static final int OPEN_FILE = 0x00;
    /**
     * These codes are hexadecimal and leave gaps, so values such as 0x04 or 0x0C match no
     * constant.
     */
    public static final int OPEN_START = 0x01;
    public static final int OPEN_SUCCESS = 0x02;
    public static final int OPEN_FAILED = 0x03;
    public static final int LOAD_PREFS = 0x05;

    public static final int BUFFER_START = 0x0B;
    public static final int BUFFER_COMPLETE = 0x0D;

    public static final int PLAY_COMPLETE = 0x0E;
    public static final int INIT_DW_SUCCESS = 0x0F;
    public static final int ON_STREAM_PAUSE = 0x10;
    public static final int SHOW_TOAST_MSG = 0x11;
    /**
     * 0x1000 is 4096, well apart from the low player codes.
     */
    public static final int VIDEOVIEW_REQUEST_LAYOUT = 0x1000;

    public static final int CLOSE_START = 0x15;
    public static final int CLOSE_COMPLETE = 0x16;

    /**
     * 0x5000 is 20480 and 0x7000 is 28672. The two treasure-content codes differ by one, with show
     * at 0x7001.
     */
    public static final int MSG_LOAD_VIDEO_TREASURE_FLAG = 0x5000;
    public static final int MSG_TREASURE_CONTENT_HIDE = 0x7000;
    public static final int MSG_TREASURE_CONTENT_SHOW = 0x7001;

    public static final int PRIVATE_DATA = 0x17;
    public static final int GOOD_FLAG = 0x6001;
    public static final int GUIDE_FLAG = 0x6000;

    /**
     * The delays are in milliseconds: 5 * 1000 is 5000 ms, and the guide delay is 3000 ms.
     */
    public static final int TREASURE_CONTENT_DELAY = 5 * 1000;
    public static final int GOOD_IMAGE_DELAY = 5 * 1000;
    public static final int GUIDE_IMAGE_DELAY = 3 * 1000;


    public static final String ATTENTION_FOLLOW="FOLLOW";
    public static final String ATTENTION_UNFOLLOW="UNFOLLOW";
    public static final String ATTENTION_BOTHFOLLOW="BOTHFOLLOW";
    public static final float STEP_PROGRESS = 2f;// 进度滑动的步长
    public static final float STEP_VOLUME = 2f;// 音量滑动的步长

    public static final int GESTURE_MODIFY_PROGRESS = 1;
    public static final int GESTURE_MODIFY_VOLUME = 2;
    public static final int GESTURE_MODIFY_BRIGHT = 3;

    public static final int TREASURE_CONTENT_TIME = 700;

    public static final int REQ_VIDEO_TOP_DATA_DELAY = 60 * 1000;// 60秒


    /**
     * Three makeEvent overloads add optional extras and then a page id. makeEventEx takes the same
     * arguments as the three-argument form.
     */
    public static interface EventHelperListener {
        void makeEvent(String EventID, String Label);
        void makeEvent(String EventID, String Label, Map<String, Object> extras);
        void makeEvent(String EventID, String Label, Map<String, Object> extras,String eventPid);
        void makeEventEx(String EventID, String Label, Map<String, Object> extras);
    }


}
