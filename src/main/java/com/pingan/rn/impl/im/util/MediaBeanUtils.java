/*
 * Converts MediaBean's numeric fields into primitives; width and height drop any fraction via
 * intValue and throw NullPointerException when null.
 */
package com.pingan.rn.impl.im.util;

import com.ixrovo.selectpic.bean.MediaBean;

public class MediaBeanUtils {
    public static int getWidth(MediaBean media) {
        return Double.valueOf(media.width.intValue()).intValue();
    }

    public static int getHeight(MediaBean media) {
        return Double.valueOf(media.height.intValue()).intValue();
    }

    /**
     * Passing through Double truncates any fraction when producing the long.
     */
    public static long getVideoDuration(MediaBean media) {
        return Double.valueOf(media.videoDuration).longValue();
    }

    public static long getVideoSize(MediaBean media) {
        return Double.valueOf(media.videoSize).longValue();
    }

    public static int getAssetType(MediaBean media) {
        return Double.valueOf(media.assetType).intValue();
    }

}
