/*
 * Maps a LiveShowDetailInfo to the VideoActivityType used to launch a screen. toType first splits
 * live from replay using videotype. Live items are then mapped by their numeric style. Everything
 * else goes to the vod mapping, which uses playPage and whether infoId is a positive number.
 */
package com.ixrovo.video.launcher.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.floatvideo.LiveShowUtils;
import com.ixrovo.video.launcher.utils.SafeUtils;

public class TypeUtil {

    /**
     * Valid only when infoId parses as a long greater than zero. For example, "123" is valid,
     * while "0", "-5", "abc" and values too large for a long are not. A failed parse prints a
     * stack trace and leaves num at 0.
     */
    private static boolean isValid4InfoId(@Nullable String infoId) {
        boolean valid = false;
        if (!TextUtils.isEmpty(infoId)) {
            long num = 0;
            try {
                num = Long.valueOf(infoId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (num > 0) {
                valid = true;
            }
        }

        return valid;
    }

    private static VideoActivityType toLiveType(@NonNull LiveShowDetailInfo info) {
        // SafeUtils is given 10 as its fallback value, and 10 maps to PhoneLive.
        int style = SafeUtils.getInt4Safe(info.style, 10);
        switch (style) {
            case 10:
                return VideoActivityType.PhoneLive;
            case 20:
                return VideoActivityType.ConsultLive;
            case 30:
                return VideoActivityType.RicherShow;
            // Any style other than 20 or 30 (for example 40) opens PhoneLive, the same screen as
            // 10.
            default:
                return VideoActivityType.PhoneLive;
        }
    }

    public static VideoActivityType toType(@NonNull LiveShowDetailInfo info) {
        // Only the LIVE show type takes the style-based branch. Any other result of toLiveOrReplay
        // is treated as a replay.
        LiveShowUtils.ShowType videoShowType = LiveShowUtils.ShowType.toLiveOrReplay(info.videotype);
        if (videoShowType == LiveShowUtils.ShowType.LIVE) {
            return toLiveType(info);
        }
        return toVodType(info);
    }

    private static VideoActivityType toVodType(@NonNull LiveShowDetailInfo info) {
        // Only the exact string "1" turns on cycle play. A null playPage or "01" does not.
        boolean cycle = "1".equals(info.playPage);
        boolean hasId = isValid4InfoId(info.infoId);

        // Example: playPage "1" with infoId "77" gives ScrollHeadShow, playPage "1" with infoId
        // "0" gives ScrollShow, and playPage "2" gives MediaPlay whatever infoId is.
        if (cycle) {
            if (hasId) {
                return VideoActivityType.ScrollHeadShow;
            } else {
                return VideoActivityType.ScrollShow;
            }
        } else {
            return VideoActivityType.MediaPlay;
        }
    }
}
