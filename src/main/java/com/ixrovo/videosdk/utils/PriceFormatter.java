package com.ixrovo.videosdk.utils;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.videosdk.common.LiveShowUtils;

import java.math.BigDecimal;

/**
 * Formatting helpers of the live and video pages: prices in fen shown as yuan, the "VERIFIED"
 * anchor level, and the network-tip scene of a show type.
 */
public class PriceFormatter {

    /**
     * Fen to yuan without trailing zeros: 1250 gives "12.5", 1200 gives "12".
     */
    public static String format(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * True for the level "VERIFIED" in any letter case.
     */
    public static boolean format(String level) {
        return "VERIFIED".equalsIgnoreCase(level);
    }

    /**
     * LIVE is the live-show scene; replays and anything else are the video scene.
     */
    public static VideoNetWorkHelper.VideoType format(LiveShowUtils.ShowType showType) {
        return LiveShowUtils.ShowType.LIVE == showType
                ? VideoNetWorkHelper.VideoType.LiveShow : VideoNetWorkHelper.VideoType.Video;
    }

    public static VideoNetWorkHelper.VideoType toNetworkScene(LiveShowUtils.ShowType showType) {
        return format(showType);
    }

    public static VideoNetWorkHelper.VideoType getSceneName(LiveShowUtils.ShowType showType) {
        return format(showType);
    }

    public static VideoNetWorkHelper.VideoType getShowTypeValue(LiveShowUtils.ShowType showType) {
        return format(showType);
    }
}
