/*
 * Parses share panel styling from JSON: an optional styled title, top and bottom banner images,
 * and a hideCancel flag. Each nested part is handed to its own deserialize.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享顶部数据
 */
public class ShareUIStyle implements Serializable {

    private static final long serialVersionUID = 6127809978344475795L;

    public ShareTitle title;            // 可选：有配置则记录
    public BannerImage topImage;        // 可选
    public BannerImage bottomImage;     // 可选
    public int hideCancel;              // 0:展示， 1：不展示隐藏 optional,默认不隐藏

    public static ShareUIStyle deserialize(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    public static ShareUIStyle deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ShareUIStyle ret = new ShareUIStyle();
        if (!jsonObject.isNull("title")) {
            // getJSONObject throws JSONException when title is not an object. The banner keys use
            // optJSONObject instead, which passes null to BannerImage.deserialize for a value that
            // is not an object.
            ret.title = ShareTitle.deserialize(jsonObject.getJSONObject("title"));
        }

        // A missing hideCancel leaves 0.
        ret.hideCancel = jsonObject.optInt("hideCancel");
        if (!jsonObject.isNull("topImage")) {
            ret.topImage = BannerImage.deserialize(jsonObject.optJSONObject("topImage"));
        }
        if (!jsonObject.isNull("bottomImage")) {
            ret.bottomImage = BannerImage.deserialize(jsonObject.optJSONObject("bottomImage"));
        }

        return ret;
    }

}
