/*
 * Carries the arguments for opening the video record page, including a pass-through message string
 * and the page source. toFlags and toMapParam follow the same pattern as the other entry params,
 * and the photo-picker flag is again written as text.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoRecordEntryParam implements VideoEntryParam {
    public static final String KEY_RN_TAG = "rnTag";
    public static final String KEY_IS_FROM_PHOTO_PICKER = "isFromPhotoPicker";
    public static final String KEY_RN_TRANSMISSIONMSG = "transmissionmsg";

    /**
     * 使用 RN 时的 RNTag
     */
    public String rnTag;
    /**
     * 当前页面是否是从photoPicker跳转过来的
     */
    public boolean isFromPhotoPicker;
    /**
     * RN透传参数
     */
    public String transmissionMsg;

    /**
     * 页面来自
     */
    public String pageSource;

    @Override
    public int toFlags(Context context) {
        // Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK so the start works outside an activity
        // task.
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
        SafeUtils.put4Safe(params, KEY_IS_FROM_PHOTO_PICKER, "" + isFromPhotoPicker);
        SafeUtils.put4Safe(params, KEY_RN_TRANSMISSIONMSG, transmissionMsg);
        // pageSource has no KEY_ constant in this class, so its key is written inline. It uses the
        // same "pageSource" key as the preview param.
        SafeUtils.put4Safe(params,"pageSource",pageSource);

        return params;
    }
}
