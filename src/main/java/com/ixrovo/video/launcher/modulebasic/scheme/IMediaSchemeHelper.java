/*
 * Keeps pending scheme callbacks in a static map keyed by token, each holding the request url and
 * a weak reference to its host. addRNHolder registers an entry, and cbMessage later removes it and
 * forwards the result through the bridge. Each entry fires at most once, and a host that has been
 * collected drops its callback.
 */
package com.ixrovo.video.launcher.modulebasic.scheme;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.BridgeManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMediaSchemeHelper {

    static class RnHolder {
        WeakReference<Object> hostRef;
        String url;

        public RnHolder(Object host, String url) {
            this.hostRef = new WeakReference<Object>(host);
            this.url = url;
        }
    }

    /**
     * Shared static state; adding again with the same token replaces the earlier holder.
     */
    private static Map<String, RnHolder> rnHostMap = new HashMap<>();

    public static void addRNHolder(String rnToken, String url, Object host) {
        if (!TextUtils.isEmpty(rnToken) && !TextUtils.isEmpty(url)) {
            rnHostMap.put(rnToken, new RnHolder(host, url));
        }
    }

    public static boolean cbMessage(String callUrl, JSONObject message, boolean isOK) {
        // The key passed here must be the token given to addRNHolder; remove makes the callback
        // one-shot, so a repeated call finds nothing and returns false.
        RnHolder target = rnHostMap.remove(callUrl);
        if (target != null && target.hostRef != null) {
            Object host = target.hostRef.get();
            if (host == null) { // 原对象被回收
                return false;
            }
            // isOK true is sent as status 1 and false as -1.
            BridgeManager.get().getExecuteSchemeUtilBridge().schemeCallBack(host, target.url, message, isOK ? 1 : -1);
            return true;
        }
        return false;
    }

}
