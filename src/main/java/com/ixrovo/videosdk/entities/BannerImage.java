/*
 * Banner entry with an image URL and a scheme URL that is Serializable and readable from JSON text
 * or a JSONObject. The String overload tests the text with TextUtils.isEmpty, returning null for
 * null or empty text, and otherwise delegates to the JSONObject overload.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构页面的广告实体
 */
public class BannerImage implements Serializable {

    private static final long serialVersionUID = 4700222497090248249L;
    public String imageUrl;     //广告图片的Url
    public String schemeUrl;    //点击图片跳转实现的schemeUrl

    public BannerImage() {
    }

    public static BannerImage deserialize(String jsonStr) throws JSONException {
        if (!TextUtils.isEmpty(jsonStr)) {
            final JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        }
        return null;
    }

    public static BannerImage deserialize(JSONObject json) throws JSONException {
        // Null, JSONObject.NULL or an empty object gives null, not a BannerImage with null fields.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            final BannerImage vo = new BannerImage();
            // isNull skips an absent key or a JSON null, so in those cases the field stays null
            // instead of being set by optString.
            if (!json.isNull("imageUrl")) {
                vo.imageUrl = json.optString("imageUrl");
            }
            if (!json.isNull("schemeUrl")) {
                vo.schemeUrl = json.optString("schemeUrl");
            }
            return vo;
        }
        return null;
    }

}
