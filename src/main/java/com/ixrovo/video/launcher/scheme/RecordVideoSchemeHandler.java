/*
 * Opens the video recorder for a recordVideo scheme once VideoPermissionChecker.checkPermission
 * passes. handleScheme needs a Context. toVideoRecordActivity checks permission and params, then
 * pulls the nested params.transmissionmsg object out as JSON text. toVideoRecordActivity4Plugin
 * passes that text and the page source in a VideoRecordEntryParam tagged "recordVideo".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoRecordEntryParam;
import com.ixrovo.video.launcher.utils.VideoPermissionChecker;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import com.ixrovo.eventanalysis.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class RecordVideoSchemeHandler extends SchemeHandler {
    public RecordVideoSchemeHandler(Context context) {
        super(context);
    }

    private boolean toVideoRecordActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // 检查权限
        if (!VideoPermissionChecker.checkPermission(context)) {
            return false;
        }
        if (null == jsonObject) {
            Logger.log("zzh", "RecordVideoSchemeHandler jo == null");
            return false;
        }

        String params = null;

        // getJSONObject throws when a key is missing or isn't an object, so a problem with params
        // or transmissionmsg lands in the catch and leaves the message null. The recorder still
        // opens and true is returned; for example, {"params":{}} opens it with a null
        // transmissionMsg.
        try {
            JSONObject jo = jsonObject.getJSONObject("params");

            if (null != jo) {
                JSONObject transmissionmsg = jo.getJSONObject("transmissionmsg");
                if (null != transmissionmsg) {
                    params = JSONObjectInstrumentation.toString(transmissionmsg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        toVideoRecordActivity4Plugin(context, params, pageSource);
        return true;
    }

    private void toVideoRecordActivity4Plugin(@NonNull Context context, String params, String pageSource) {
        VideoRecordEntryParam entryParam = new VideoRecordEntryParam();
        entryParam.rnTag = "recordVideo";

        entryParam.isFromPhotoPicker = false;
        entryParam.transmissionMsg = params;
        entryParam.pageSource = pageSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoRecord, context, entryParam);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toVideoRecordActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "recordVideo");
    }
}
