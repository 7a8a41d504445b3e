/*
 * Opens the video-preview page for a previewVideo scheme. handleScheme checks for a Context,
 * toVideoPreviewActivity pulls the video path from the JSON, and toVideoPreviewActivity4Plugin
 * packs the path and page source into a VideoPreviewEntryParam tagged "previewVideo".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoPreviewEntryParam;

import org.json.JSONException;
import org.json.JSONObject;

class PreviewVideoSchemeHandler extends SchemeHandler {

    public PreviewVideoSchemeHandler(Context context) {
        super(context);
    }

    private void toVideoPreviewActivity4Plugin(Context context, String videoPath, String pageSource) {
        VideoPreviewEntryParam entryParam = new VideoPreviewEntryParam();
        entryParam.rnTag = "previewVideo";
        entryParam.videoPath = videoPath;
        entryParam.isFromPhotoPicker = false;
        entryParam.pageSource = pageSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoPreview, context, entryParam);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toVideoPreviewActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "previewVideo");
    }

    /**
     * A null params object or a missing video key leaves the path null. The preview page is still
     * launched, and the method returns true in every case, so this scheme is always consumed when
     * a Context exists.
     */
    public boolean toVideoPreviewActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        String video = null;
        if (null != jsonObject) {
            try {
                video = jsonObject.getString("video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        toVideoPreviewActivity4Plugin(context, video, pageSource);
        return true;
    }
}
