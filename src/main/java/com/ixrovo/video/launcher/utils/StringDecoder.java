package com.ixrovo.video.launcher.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes scheme strings: URL-decoding, and the JSON carried in a scheme's content parameter.
 */
public class StringDecoder {

    /**
     * The UTF-8 URL-decoded text, or null when it cannot be decoded.
     */
    public static String decodeToUtf8(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The JSON object after "content=" (or, without that key, from the first '{'); null when there
     * is none or it does not parse.
     */
    public static JSONObject schemeToJson(String scheme) {
        if (scheme == null) {
            return null;
        }
        int start;
        int key = scheme.indexOf("content=");
        start = key >= 0 ? key + "content=".length() : scheme.indexOf('{');
        if (start < 0 || start >= scheme.length()) {
            return null;
        }
        try {
            return new JSONObject(scheme.substring(start));
        } catch (JSONException e) {
            return null;
        }
    }
}
