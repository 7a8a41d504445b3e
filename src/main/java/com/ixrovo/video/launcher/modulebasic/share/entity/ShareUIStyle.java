/*
 * Groups a title, a cancel-hide flag and top and bottom banner images for the share UI style, each
 * parsed from its own JSON member.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUIStyle implements Serializable {

    private static final long serialVersionUID = 3938770141817354679L;

    public ShareTitle title;

    public int hideCancel;

    public BannerImage topImage;

    public BannerImage bottomImage;

    public static ShareUIStyle deserialize(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    public static ShareUIStyle deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ShareUIStyle shareTitle = new ShareUIStyle();

        if (!json.isNull("title")) {
            // A title that is present but not an object throws JSONException. A non-object image
            // member below becomes null, because optJSONObject passes null to
            // BannerImage.deserialize.
            shareTitle.title = ShareTitle.deserialize(json.getJSONObject("title"));
        }

        // Defaults to 0 when absent or non-numeric.
        shareTitle.hideCancel = json.optInt("hideCancel");

        if (!json.isNull("topImage")) {
            shareTitle.topImage = BannerImage.deserialize(json.optJSONObject("topImage"));
        }

        if (!json.isNull("bottomImage")) {
            shareTitle.bottomImage = BannerImage.deserialize(json.optJSONObject("bottomImage"));
        }

        return shareTitle;
    }

}
