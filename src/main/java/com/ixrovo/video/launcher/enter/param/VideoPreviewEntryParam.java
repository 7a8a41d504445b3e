/*
 * Carries the arguments for opening the video preview page: the tag, the video path, whether the
 * preview came from the photo picker, and the page source. toFlags chooses launch flags by context
 * type. toMapParam puts these four fields into a new map under the KEY_ constants.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoPreviewEntryParam implements VideoEntryParam {
    public static final String KEY_RN_TAG = "rnTag";
    public static final String KEY_VIDEO_PATH = "videoPath";
    public static final String KEY_IS_SELECTED = "isSelected";
    public static final String KEY_IS_FROM_PHOTO_PICKER = "isFromPhotoPicker";
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";
    public static final String KEY_IS_FROM_RN = "isFromRN";
    public static final String KEY_PAGE_SOURCE = "pageSource";

    public String rnTag;

    /**
     * 当前页面预览的视频路径
     */
    public String videoPath;
    /**
     * 当前页面是否是从photoPicker跳转过来的
     */
    public boolean isFromPhotoPicker;
    /**
     * 当前页面进入的页面source
     */
    public String pageSource;

    @Override
    public int toFlags(Context context) {
        // 0 when started from an Activity; FLAG_ACTIVITY_NEW_TASK for any other Context, as in the
        // other entry params.
        if (context instanceof Activity) {
            return 0;
        } else {
            return Intent.FLAG_ACTIVITY_NEW_TASK;
        }
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(params, KEY_VIDEO_PATH, videoPath);
        // The boolean is stored as its string form, so a receiver reads text rather than a
        // Boolean. For example, false becomes "false".
        SafeUtils.put4Safe(params, KEY_IS_FROM_PHOTO_PICKER, "" + isFromPhotoPicker);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);

        return params;
    }
}
