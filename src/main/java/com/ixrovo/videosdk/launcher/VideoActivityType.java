/*
 * Maps platform, show and VOD type strings to one of five video screens, each tied to its activity
 * class. toType parses the platform type with SafeUtils and asks LiveShowUtils whether the show
 * type is live. It then delegates to toLiveType for live shows and to toVodType otherwise, and
 * every path returns a non-null constant.
 */
package com.ixrovo.videosdk.launcher;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity;
import com.ixrovo.videosdk.liveshow.live.PhoneLiveActivity;
import com.ixrovo.videosdk.liveshow.richer.RicherShowActivity;
import com.ixrovo.videosdk.vod.scrollvideo.ScrollShowActivity;
import com.ixrovo.videosdk.vod.video.LSMediaPlayActivity;

public enum VideoActivityType {
    // 问诊直播间
    ConsultLive(LSConsultLiveActivity.class),

    // 图文直播间
    RicherShow(RicherShowActivity.class),

    // 手机直播
    PhoneLive(PhoneLiveActivity.class),

    // 滚动短视频
    ScrollShow(ScrollShowActivity.class),

    MediaPlay(LSMediaPlayActivity.class);

    /**
     * Activity class to launch or test for this type; it is fixed per constant.
     */
    public final Class<? extends Activity> clazz;

    VideoActivityType(Class<? extends Activity> clazz) {
        this.clazz = clazz;
    }

    @NonNull
    public static VideoActivityType toType(String livePlatformType, String showType, String vodType) {

        // The 10 is passed to getInt4Safe together with the string; toLiveType maps 10 to
        // PhoneLive, like any value other than 20 or 30.
        int livePlatformTypeInt = SafeUtils.getInt4Safe(livePlatformType, 10);
        LiveShowUtils.ShowType type = LiveShowUtils.ShowType.toLiveOrReplay(showType);

        // Any show type that toLiveOrReplay does not report as LIVE takes the VOD branch, where
        // livePlatformType is ignored.
        if (type == LiveShowUtils.ShowType.LIVE) {
            return toLiveType(livePlatformTypeInt);
        }
        return toVodType(vodType);
    }

    @NonNull
    public static VideoActivityType toVodType(String vodType) {
        // Comparing from the constant side makes a null vodType give MediaPlay instead of
        // throwing. Only "1" selects ScrollShow.
        if ("1".equals(vodType)) {
            return ScrollShow;
        }
        return MediaPlay;
    }

    @NonNull
    public static VideoActivityType toLiveType(int livePlatformTypeInt) {

        // For example, "30" parses to 30 and gives RicherShow, "20" gives ConsultLive, and any
        // other integer gives PhoneLive.
        switch (livePlatformTypeInt) {
            case 30:
                return RicherShow;
            case 20:
                return ConsultLive;
            default:
                return PhoneLive;
        }
    }
}
