/*
 * Holds a thumbnail image url and a radius read from JSON; ShareContent exposes both through its
 * getters.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内部分享内容缩略图设置
 *
 */
public class ThumbnailInfo implements Serializable {

    private static final long serialVersionUID = -890394235054746730L;

    public String imageUrl;

    public double radius;

    public static ThumbnailInfo deserialize(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * Null, JSON-null or empty objects give null. A missing or JSON-null imageUrl stays null.
     * radius falls back to 0 when missing; a numeric string such as "4.5" is parsed to 4.5, and
     * any other text gives 0.
     */
    public static ThumbnailInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ThumbnailInfo share = new ThumbnailInfo();
        if (!json.isNull("imageUrl")) {
            share.imageUrl = json.optString("imageUrl", null);
        }
        share.radius = json.optDouble("radius", 0);

        return share;
    }

}
