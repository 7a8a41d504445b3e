/*
 * Carries an image url and a scheme url parsed from JSON; ShareUIStyle uses it for its top and
 * bottom images.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerImage implements Serializable {

    private static final long serialVersionUID = -3966323890154311126L;

    public String imageUrl;

    public String schemeUrl;

    /**
     * Instance method that ignores this object and returns a new one; null or empty text gives
     * null, and malformed text throws JSONException.
     */
    BannerImage deserialize(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    public static BannerImage deserialize(JSONObject json) throws JSONException {
        // A null, JSON-null or empty object yields null rather than an empty banner. Fields that
        // are missing or JSON null stay null, and optString stores non-string values as text.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        BannerImage bannerImage = new BannerImage();
        if (!json.isNull("imageUrl")) {
            bannerImage.imageUrl = json.optString("imageUrl");
        }
        if (!json.isNull("schemeUrl")) {
            bannerImage.schemeUrl = json.optString("schemeUrl");
        }
        return bannerImage;
    }

}
