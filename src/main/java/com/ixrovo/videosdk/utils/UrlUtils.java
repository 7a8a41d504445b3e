/*
 * Routes navigation from the live and video screens to the host app's scheme bridge, which
 * BridgeManager supplies. open, openUserPage and openPreview are the only methods that call the
 * bridge; the other open methods just forward to them, so any change to checks or bridge calls
 * belongs in those three. Each of the three returns quietly when the context is null, and open
 * also returns when the url is empty.
 */
package com.ixrovo.videosdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.BridgeManager;

/**
 * Opens the pages the live and video screens link to, through the host's scheme bridge: links,
 * user and anchor home pages, and live previews.
 */
public class UrlUtils {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        BridgeManager.get().getExecuteSchemeUtilBridge().gotoLink(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    /**
     * Users and anchors share one author page: openUserHomePage, openUserHome and openAnchorHome
     * all end here with the id unchanged.
     */
    public static void openUserPage(Context context, long userId, String pageSource) {
        if (context != null) {
            BridgeManager.get().getExecuteSchemeUtilBridge().gotoAuthorMainPage(context, userId, pageSource);
        }
    }

    public static void openUserHomePage(Context context, long userId, String pageSource) {
        openUserPage(context, userId, pageSource);
    }

    public static void openUserHome(Context context, long userId, String pageSource) {
        openUserPage(context, userId, pageSource);
    }

    public static void openAnchorHome(Context context, long anchorId, String pageSource) {
        openUserPage(context, anchorId, pageSource);
    }

    public static void openPreview(Context context, long previewId, String pageSource) {
        if (context != null) {
            BridgeManager.get().getExecuteSchemeUtilBridge().gotoLivePreviewDetail(context, previewId, pageSource);
        }
    }

    /**
     * The app's name, which share titles begin with.
     */
    public static String getShareHost(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
