/*
 * Opens a React Native page from a debug URL whose query carries JSON. It first registers the
 * plugin's debug host through CrossingBridgeNotifier, then builds a scheme model from the same
 * JSON and opens it.
 */
package com.pingan.rn;

import android.content.Context;
import android.os.Bundle;

import com.ixrovo.reactnative.base.debug.RnDebugInfo;
import com.ixrovo.reactnative.model.RnSchemeModel;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public final class RNDebugHelper {
    private static final String RN_SCHEME = "demo://rn/open";
    private static final String RN_SCHEME_CONTENT = "demo://rn/open?content=";

    /**
     * 根据调试 scheme 中的 JSON 内容打开 RN 页面
     */
    public static boolean openRnPage(Context context,String url) {
        // Only URLs that start with the content prefix are handled. Anything else returns false,
        // including the bare scheme with no content part.
        if (url.startsWith(RN_SCHEME_CONTENT)) {
            // Everything after the prefix is parsed as raw JSON, with no URL decoding.
            String content = url.substring(RN_SCHEME_CONTENT.length());
            try {
                JSONObject jsonObject = new JSONObject(content);
                String pluginId = jsonObject.optString("pluginid");
                String port = jsonObject.optString("port");
                String ip = jsonObject.optString("ip");
                int status = jsonObject.optInt("status");
                // Missing keys read as empty or 0, so with no ip or port the host is just ":".
                // Debugging is on only when status is exactly 1; for example, ip "h", port "8081"
                // and status 1 give host "h:8081", enabled.
                RnDebugInfo rnDebugInfo = new RnDebugInfo(pluginId,ip + ":" + port,(status==1)?true:false);
                Bundle params = CrossingBridgeNotifier.toBundle(jsonObject.optString("params"));
                // The debug info is added before the scheme is opened.
                CrossingBridgeNotifier.addDebugInfo(context,rnDebugInfo);
                RnSchemeModel rnSchemeModel = new RnSchemeModel.RNSchemeBuilder()
                        .pluginId(pluginId)
                        .moduleId(jsonObject.optString("moduleid"))
                        .componentName(jsonObject.optString("componentname"))
                        .params(params)
                        .type(jsonObject.optString("launchmode"))
                        .build();
                CrossingBridgeNotifier.openScheme(context, rnSchemeModel);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is reached only after a JSONException; the URL still counts as handled.
            return true;
        } else {
            return false;
        }
    }
}
