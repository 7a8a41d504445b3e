package com.ixrovo.videosdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a live or video page does on its way out: when the caller asked to be returned to
 * (needBack), its return scheme, or else its return url, is opened through the app's scheme
 * service. The first flag tells a page opened for a doctor live push; it does not change the
 * return.
 */
public class RoomExitHelper {
    private static final String SCHEME_REPORT = "pajk://social/report?content=";

    public static void exitRoom(Context context, boolean docLive, boolean needBack, String retUrl, String retScheme) {
        if (context == null || !needBack) {
            return;
        }
        String target = !TextUtils.isEmpty(retScheme) ? retScheme : retUrl;
        if (!TextUtils.isEmpty(target)) {
            ServiceManager.get().getSchemeService().operateScheme(context, target);
        }
    }

    public static void exit(Context context, boolean docLive, boolean needBack, String retUrl, String retScheme) {
        exitRoom(context, docLive, needBack, retUrl, retScheme);
    }

    public static void onShowExit(Context context, boolean docLive, boolean needBack, String retUrl, String retScheme) {
        exitRoom(context, docLive, needBack, retUrl, retScheme);
    }

    /**
     * Opens the report page for a video (or comment, by type) with the reason chosen.
     */
    public static void openReportPage(Context context, long videoId, String pageSource, String reportInfo, String type) {
        if (context == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("id", videoId);
            content.put("type", type);
            content.put("info", reportInfo == null ? "" : reportInfo);
            content.put("pageSource", pageSource == null ? "" : pageSource);
        } catch (JSONException e) {
            // values are plain types
        }
        ServiceManager.get().getSchemeService().operateScheme(context, SCHEME_REPORT + content.toString());
    }
}
