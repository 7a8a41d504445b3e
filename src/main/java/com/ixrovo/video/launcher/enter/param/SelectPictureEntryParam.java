/*
 * Describes a photo picker launch: origin tag, page source, whether it follows taking a photo, a
 * maximum count, the images already selected, and switches for camera, GIF and preview. toMapParam
 * writes eight entries: three under this class's own keys and five under the nested PhotoPicker
 * names. toFlags adds NEW_TASK only for non-Activity contexts.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectPictureEntryParam implements VideoEntryParam {

    public static final String KEY_RN_TAG             = "rnTag";
    public static final String KEY_IS_FROM_TAKE_PHOTO = "isFromTakePhoto";
    public static final String KEY_PAGE_SOURCE        = "pageSource";

    public String   rnTag;
    public boolean  isFromTakePhoto;
    public String   pageSource;
    /**
     * Written under PhotoPicker.EXTRA_MAX_COUNT rather than a key of its own; stays 0 if never
     * assigned.
     */
    public int      photoCount;
    public String[] selectedImages;
    public boolean  showCamera;
    public boolean  showGif;
    public boolean  previewEnabled;

    @Override
    public int toFlags(Context context) {
        return !(context instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(map, KEY_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        SafeUtils.put4Safe(map, KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_MAX_COUNT, photoCount);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_ORIGINAL_PHOTOS, selectedImages);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SHOW_CAMERA, showCamera);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_SHOW_GIF, showGif);
        SafeUtils.put4Safe(map, PhotoPicker.EXTRA_PREVIEW_ENABLED, previewEnabled);

        return map;
    }

    /**
     * Package-private key names used by toMapParam. SelectVideoEntryParam has its own nested type
     * with the same name and more keys. They are separate types, so editing a value here does not
     * change the other.
     */
    interface PhotoPicker {
        String EXTRA_GRID_COLUMN  = "column";
        String EXTRA_MAX_COUNT    = "MAX_COUNT";
        String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
        String EXTRA_SHOW_CAMERA     = "SHOW_CAMERA";
        String EXTRA_SHOW_VIDEO_ONLY = "SHOW_VIDEO_ONLY";
        String EXTRA_SHOW_GIF        = "SHOW_GIF";

        /**
         * 设置是否开启图片预览
         */
        String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    }
}
