/*
 * Parses share text styling from JSON: the text, the integers hStart and hLength, a hide flag and
 * two colours. Colours arrive in 0x form and are converted to # form; any other form becomes null.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享文案
 */
public class ShareTitle implements Serializable {

    private static final long serialVersionUID = 7790818460359035937L;

    public String text;    // optional
    public int hStart;
    public int hLength;
    public String color;   // e.g:  #FFFFFF
    public String hColor;  // e.g: #47CC86
    public int hide;       // optional 0：不做隐藏处理 ；1：做隐藏处理


    /**
     * Example: " 0X47cc86 " is trimmed, its prefix is matched without regard to case, and it
     * becomes "#47cc86" with the digits' case kept. "#FFFFFF" and empty input both return null.
     */
    public static String covertHexToColorStr(String inputColorStr) {
        if (TextUtils.isEmpty(inputColorStr)) {
            return null;
        }

        String lowerCaseStr = inputColorStr.trim().toLowerCase();
        if (lowerCaseStr.startsWith("0x")) {
            return "#" + inputColorStr.trim().substring(2);
        }
        return null;
    }

    public static ShareTitle deserialize(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    public static ShareTitle deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ShareTitle ret = new ShareTitle();
        if (!jsonObject.isNull("text")) {
            ret.text = jsonObject.optString("text");
        }

        // Absent keys give 0 for hStart, hLength and hide.
        ret.hStart = jsonObject.optInt("hStart");
        ret.hLength = jsonObject.optInt("hLength");

        if (!jsonObject.isNull("color")) {
            // A colour already written in # form is not kept; it becomes null.
            ret.color = covertHexToColorStr(jsonObject.getString("color"));
        }

        if (!jsonObject.isNull("hColor")) {
            ret.hColor = covertHexToColorStr(jsonObject.getString("hColor"));
        }

        ret.hide = jsonObject.optInt("hide");
        return ret;
    }


}
