/*
 * Opens the video picker, with a maxCount of 1, for a selectVideo scheme. handleScheme needs a
 * Context. toSelectVideoActivity reads the duration limit, size limit, source and
 * isFromVideoRecord from the JSON, each over a built-in default. The six-argument
 * toSelectVideoActivity4Plugin puts these, with fixed picker options, into a SelectVideoEntryParam
 * tagged "selectVideo". The scheme is always reported consumed when a Context exists.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.SelectVideoEntryParam;

import org.json.JSONObject;

class SelectVideoSchemeHandler extends SchemeHandler {
    public static final int MAX_SELECTED_VIDEO_DURATION = 20; // 默认最大可选视频时长
    /**
     * Size limit in bytes. The JSON gives the size in megabytes, so the default used there is this
     * value divided back down to 20.
     */
    public static final int MAX_SELECTED_VIDEO_SIZE = 20 * 1024 * 1024; // 最大可选视频大小20MB
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";
    public static final String KEY_MAX_DURATION = "maxDuration";
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final String KEY_SOURCE = "source";
    public SelectVideoSchemeHandler(Context context) {
        super(context);
    }

    private boolean toSelectVideoActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // 解析参数
        Boolean isFromVideoRecord = false;
        int mMaxDuration = MAX_SELECTED_VIDEO_DURATION;
        int mMaxSize = MAX_SELECTED_VIDEO_SIZE;
        String mSource = "";

        // Each key is read on its own: a missing or mistyped key keeps its default and the others
        // are still read. For example, if maxSize is missing, size stays 20MB while maxDuration,
        // source and isFromVideoRecord come from the JSON.
        if (null != jsonObject) {
            mMaxDuration = jsonObject.optInt(KEY_MAX_DURATION, mMaxDuration);
            // maxSize is read in megabytes, and only positive values are turned into bytes; zero
            // or negative values pass through as given. For example, maxSize 5 becomes 5 × 1024 ×
            // 1024 = 5242880, and a missing key gives 20 and so 20971520. The product uses int
            // arithmetic, so 2048 or more wraps past Integer.MAX_VALUE.
            mMaxSize = jsonObject.optInt(KEY_MAX_SIZE, MAX_SELECTED_VIDEO_SIZE / 1024 / 1024);
            if (mMaxSize > 0) {
                mMaxSize = mMaxSize * 1024 * 1024;
            }
            mSource = jsonObject.optString(KEY_SOURCE, mSource);
            isFromVideoRecord = jsonObject.optBoolean(KEY_IS_FROM_VIDEO_RECORD, isFromVideoRecord);
        }

        toSelectVideoActivity4Plugin(context, isFromVideoRecord, pageSource, mMaxDuration, mMaxSize, mSource);

        return true;
    }

    /**
     * Sets the same fixed picker options as the six-argument overload below, but leaves duration,
     * size and source unset on the entry param.
     */
    private void toSelectVideoActivity4Plugin(@NonNull Context context, boolean isFromVideoRecord, String pageSource) {
        SelectVideoEntryParam entryParam = new SelectVideoEntryParam();
        entryParam.rnTag = "selectVideo";
        entryParam.isFromVideoRecord = isFromVideoRecord;
        entryParam.pageSource = pageSource;
        entryParam.maxCount = 1;
        entryParam.showCamera = true;
        entryParam.onlyVieo = true;
        entryParam.showGif = false;
        entryParam.previewable = true;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoPicker, context, entryParam);

    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toSelectVideoActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "selectVideo");
    }

    /**
     * Copies the parsed duration, size and source onto the entry param alongside the fixed
     * options.
     */
    private void toSelectVideoActivity4Plugin(@NonNull Context context, boolean isFromVideoRecord, String pageSource, int mMaxDuration, int mMaxSize, String mSource) {
        SelectVideoEntryParam entryParam = new SelectVideoEntryParam();
        entryParam.rnTag = "selectVideo";
        entryParam.isFromVideoRecord = isFromVideoRecord;
        entryParam.pageSource = pageSource;
        entryParam.maxCount = 1;
        entryParam.showCamera = true;
        entryParam.onlyVieo = true;
        entryParam.showGif = false;
        entryParam.previewable = true;
        entryParam.mMaxDuration = mMaxDuration;
        entryParam.mMaxSize = mMaxSize;
        entryParam.mSource = mSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoPicker, context, entryParam);

    }
}
