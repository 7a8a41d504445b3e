/*
 * Describes a camera launch with an origin tag, page source, maximum number and images already
 * selected, written to a map under this class's four KEY_ constants. toFlags adds NEW_TASK only
 * for non-Activity contexts.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class TakePhotoEntryParam implements VideoEntryParam {

    public static final String KEY_RN_TAG          = "rnTag";
    public static final String KEY_PAGE_SOURCE     = "pageSource";
    public static final String KEY_MAX_NUM         = "maxNum";
    public static final String KEY_SELECTED_IMAGES = "selectedImages";

    public String   rnTag;
    public String   pageSource;
    /**
     * Stays 0 unless assigned; written to the map as a plain int.
     */
    public int      maxNum;
    public String[] selectedImages;

    @Override
    public int toFlags(Context context) {
        // An Activity context returns 0, and any other Context returns FLAG_ACTIVITY_NEW_TASK.
        return !(context instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(map, KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(map, KEY_MAX_NUM, maxNum);
        SafeUtils.put4Safe(map, KEY_SELECTED_IMAGES, selectedImages);

        return map;
    }
}
