/*
 * Describes a share title: its text, a highlighted range given by hStart and hLength, colors for
 * the normal and highlighted parts, and a hide flag, all parsed from JSON. Colors arrive as "0x"
 * hex strings and are stored in "#" form.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTitle implements Serializable {

    private static final long serialVersionUID = -5080736850554252815L;

    public String text;

    public int hStart;

    public int hLength;

    public String color;

    public String hColor;

    public int hide;

    /**
     * Only values with a "0x" prefix are converted, matched case-insensitively after trimming, and
     * the digits keep their original case. Example: " 0XaBc123 " becomes "#aBc123", while
     * "#abc123" or "red" gives null.
     */
    public static String covertHexToColorStr(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return null;
        }
        String lowCaseStr = colorStr.trim().toLowerCase();
        if (lowCaseStr.startsWith("0x")) {
            return "#" + colorStr.trim().substring(2);
        }
        return null;
    }

    public static ShareTitle deserialize(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    public static ShareTitle deserialize(JSONObject json) throws JSONException {

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ShareTitle shareTitle = new ShareTitle();
        if (!json.isNull("text")) {
            shareTitle.text = json.optString("text");
        }
        // Missing or non-numeric numeric fields default to 0, and optInt parses numeric strings.
        shareTitle.hStart = json.optInt("hStart");
        shareTitle.hLength = json.optInt("hLength");
        if (!json.isNull("color")) {
            // getString turns a non-string value into text, which then fails the "0x" check and
            // leaves the color null.
            shareTitle.color = covertHexToColorStr(json.getString("color"));
        }
        if (!json.isNull("hColor")) {
            shareTitle.hColor = covertHexToColorStr(json.getString("hColor"));
        }
        shareTitle.hide = json.optInt("hide");

        return shareTitle;
    }

}
