/*
 * Builds an in-app link that opens a web page. The page url is URL-encoded as UTF-8, placed under
 * "url" in a JSON object, and the JSON text is appended as the content parameter. A null or empty
 * url gives "".
 */
package com.ixrovo.consult.im.internal.utils;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SchemeUtil {
    public static String buildH5Scheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject arg = new JSONObject();

        try {
            arg.put("url", encodedUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "pajk://webview/link?content=" + JSONObjectInstrumentation.toString(arg);
    }
}
