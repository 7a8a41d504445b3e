/*
 * Turns a push payload JSON string into a LiveShowDetailInfo and opens the matching video screen.
 * It reads four string keys from the payload, fills the model with them, and passes it to
 * LiveSchemeLauncher.gotoLiveDetailWithInfo. That method lets TypeUtil pick the destination from
 * videotype and the other fields.
 */
package com.ixrovo.video.launcher.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.ixrovo.video.launcher.utils.JsonUtil;

import org.json.JSONObject;

public class LivePushLauncher {

    /**
     * These are the JSON keys of the push payload. uiStyle fills the model's style field, which
     * TypeUtil later reads as the live style number.
     */
    public static final String EXTRAS_LIVE_PUSH_SOURCETYPE = "sourcetype";
    public static final String EXTRAS_LIVE_PUSH_STYLE = "uiStyle";
    public static final String EXTRAS_LIVE_PUSH_TARGETID = "targetid";
    public static final String EXTRAS_LIVE_PUSH_VIDEOTYPE = "videotype";


    /**
     * Only these four keys are copied into the model. playPage and infoId are not set here, so
     * TypeUtil's non-live branch sees whatever defaults the model has for them.
     */
    public static void gotoLiveActivity(@NonNull Context context, String s) {
        JSONObject content = JsonUtil.string2JsonObject(s);

        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.targetid = JsonUtil.getStringValue(content, EXTRAS_LIVE_PUSH_TARGETID);
        info.videotype = JsonUtil.getStringValue(content, EXTRAS_LIVE_PUSH_VIDEOTYPE);
        info.style = JsonUtil.getStringValue(content, EXTRAS_LIVE_PUSH_STYLE);
        info.sourcetype = JsonUtil.getStringValue(content, EXTRAS_LIVE_PUSH_SOURCETYPE);

        // Passing false, false and null means push launches do not ask for the detail to be
        // loaded, do not ask for back navigation and carry no page source.
        LiveSchemeLauncher.gotoLiveDetailWithInfo(context, info, false, false, null);
    }

}
