package com.ixrovo.videosdk.liveshow.richer.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.videosdk.entities.Api_WEBCAST_AppShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The quiz room's share. showShare keeps the share content of the current broadcast; stop hands
 * the room over to the share dialog with that content (the room calls it when share opens and
 * when the game closes). Link type 2 shares the broadcast's own links, type 1 the default ones.
 * Nothing is shared before start or without content.
 */
public class LiveRoomHelper {
    private final Context context;
    private int linkType;
    private boolean started;
    private String title;
    private String content;
    private String image;
    private String shareLinks;
    private String defaultShareLinks;
    private Api_WEBCAST_AppShareInfo appShareInfo;

    public LiveRoomHelper(Context context, int linkType) {
        this.context = context;
        this.linkType = linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void start() {
        started = true;
    }

    public void showShare(String title, String content, String image, String shareLinks, String defaultShareLinks,
                          Api_WEBCAST_AppShareInfo appShareInfo, String extra) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.shareLinks = shareLinks;
        this.defaultShareLinks = defaultShareLinks;
        this.appShareInfo = appShareInfo;
    }

    public void stop() {
        String link = linkType == 2 && !TextUtils.isEmpty(shareLinks) ? shareLinks : defaultShareLinks;
        if (!started || TextUtils.isEmpty(link)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("content", content);
            json.put("imgUrl", image);
            json.put("linkUrl", link);
            if (appShareInfo != null) {
                json.put("wxAppId", appShareInfo.wxAppId);
                json.put("wxAppPath", appShareInfo.wxAppPath);
                json.put("wxParam", appShareInfo.wxParam);
                json.put("style", appShareInfo.style);
            }
            BridgeManager.get().getSchemeUtilBridge().shareDialog(context, json.toString());
        } catch (JSONException e) {
            // nothing to share
        }
    }
}
