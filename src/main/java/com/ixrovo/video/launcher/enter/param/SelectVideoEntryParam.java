/*
 * Describes a picker launch that adds video-recording limits. Besides the tag, page source,
 * recorded-video origin, count and display switches, it carries a maximum duration, a maximum size
 * and a recording source. toMapParam writes eleven entries: three under this class's KEY_
 * constants and eight under its own nested PhotoPicker names. toFlags adds NEW_TASK only for
 * non-Activity contexts.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectVideoEntryParam implements VideoEntryParam {

    //前置页面信息 rnTag,pageSource,是否是录制的视频跳转过来的入参标示
    public static final String KEY_RN_TAG               = "rnTag";
    public static final String KEY_PAGE_SOURCE          = "pageSource";
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";
    //视频最大时长和最大体积限制
    public              int    mMaxDuration; //最大录制时长

    /**
     * Both limits default to 0 when unassigned and are written to the map as plain ints.
     */
    public int mMaxSize; //最大体积
    public String mSource;//视频录制来源
    public String rnTag;
    public String pageSource;
    public boolean isFromVideoRecord;
    public int maxCount;
    public boolean showCamera;
    /**
     * Written under EXTRA_SHOW_VIDEO_ONLY; the field keeps its spelling as it stands.
     */
    public boolean onlyVieo;
    public boolean showGif;
    public boolean previewable;

    @Override
    public int toFlags(Context context) {
        return !(context instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(map, KEY_IS_FROM_VIDEO_RECORD, isFromVideoRecord);
        SafeUtils.put4Safe(map, KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_MAX_COUNT, maxCount);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SHOW_CAMERA, showCamera);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SHOW_VIDEO_ONLY, onlyVieo);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SHOW_GIF, showGif);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_PREVIEW_ENABLED, previewable);

        //视频录制入参
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_MAX_DURATION, mMaxDuration);
        // These last keys are lower-case, unlike the upper-case picker keys above, so readers must
        // match them exactly.
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_MAX_SIZE, mMaxSize);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SOURCE, mSource);

        return map;
    }

    /**
     * Separate from SelectPictureEntryParam.PhotoPicker; the key values they share are equal
     * today, but editing one does not change the other.
     */
    interface PhotoPicker {
        String EXTRA_GRID_COLUMN      = "column";
        String EXTRA_MAX_COUNT        = "MAX_COUNT";
        String EXTRA_ORIGINAL_PHOTOS  = "ORIGINAL_PHOTOS";
        String EXTRA_SHOW_CAMERA      = "SHOW_CAMERA";
        String EXTRA_SHOW_VIDEO_ONLY  = "SHOW_VIDEO_ONLY";
        String EXTRA_SHOW_GIF         = "SHOW_GIF";
        String EXTRA_PREVIEW_ENABLED  = "PREVIEW_ENABLED";
        String EXTRA_MAX_DURATION     = "maxDuration";
        String EXTRA_MAX_SIZE         = "maxSize";
        String EXTRA_SOURCE           = "source";
    }
}
