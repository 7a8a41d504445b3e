/*
 * Handles a content-video scheme by reading an id and a seek position from its JSON and opening
 * the ContentVideo screen through VideoActivityEntry. It reports back through HandleResult whether
 * it consumed the scheme. When it does, its tag lets IMediaSchemeRegister record the caller's
 * holder.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.ContentVideoEntryParam;

import org.json.JSONObject;

public class ContentVideoSchemeHandler extends SchemeHandler {

    private static final String TAG = "ContentVideoSchemeHandler";

    private static final String KEY_ID = "id";

    private static final String KEY_SEEK_POSITION = "seekPosition";

    public ContentVideoSchemeHandler(Context context) {
        super(context);
    }

    /**
     * A null JSON object is not consumed. Any non-null object is consumed, even when both keys are
     * missing.
     */
    private boolean toContentVideoActivity(@NonNull Context context, JSONObject jo, String pageSource) {
        if (jo == null) {
            return false;
        }

        // org.json optLong returns 0 for a missing or non-numeric value, so an id of 0 is passed
        // on rather than rejected.
        long id = jo.optLong(KEY_ID);

        long seekPosition = jo.optLong(KEY_SEEK_POSITION);

        ContentVideoEntryParam param = new ContentVideoEntryParam(id, seekPosition, pageSource);

        VideoActivityEntry.gotoActivity(VideoActivityType.ContentVideo, context, param);

        return true;
    }

    @NonNull
    @Override
    public SchemeHandler.HandleResult handleScheme(@Nullable JSONObject jo, String pageSource) {
        Context context = getContext();

        boolean consume = false;

        if (context != null) {
            consume = toContentVideoActivity(context, jo, pageSource);
        }

        // The tag is returned even when nothing is consumed. IMediaSchemeRegister only uses it
        // when consume is true.
        return new HandleResult(consume, IMediaSchemeRegister.SUB_CONTENT_VIDEO);
    }
}
