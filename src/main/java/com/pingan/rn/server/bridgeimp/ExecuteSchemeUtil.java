/*
 * Delivers scheme results back to their sender and edits scheme URLs. schemeCallBack picks the
 * delivery by the sender's type. For a WebView, it extracts the callBackId from the URL and runs a
 * JavaScript call in the page, using pajkCallBackMessage when an id exists and jsOnMessage when
 * not. urlReplacePageSource fills a fixed page-source placeholder in a URL.
 */
package com.pingan.rn.server.bridgeimp;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixrovo.healthmodulebridge.SchemeNativeCallBack;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;

import framework.infra.platform.helper.CrossingBridgeNotifier;
import framework.internal.logging.base.Logger;

import org.json.JSONObject;

public class ExecuteSchemeUtil {
    /**
     * Returns everything after the first "&callBackId" marker and its "=" up to the end of the URL, including
     * any characters that follow. An empty string means there is no marker or no URL.
     */
    public static String getCallBackIdFromUrl(String schemeUrl) {
        if (!TextUtils.isEmpty(schemeUrl)) {
            int indexCallback = schemeUrl.indexOf("&" + "callBackId");
            if (indexCallback != -1) {
                // Skips the '&' and the ten letters of callBackId. For "a&callBackId=12" the
                // marker is at 1, so this reaches 12; the '=' there is skipped and substring(13)
                // returns "12". The match is a prefix, so "&callBackIds=5" yields "s=5".
                int startIndex = indexCallback + 1;
                startIndex += "callBackId".length();
                if (startIndex < schemeUrl.length() && schemeUrl.charAt(startIndex) == '=') {
                    startIndex++;
                }
                if (startIndex <= schemeUrl.length() && startIndex >= 0) {
                    return schemeUrl.substring(startIndex);
                }
            }
        }
        return "";
    }

    public static void pajkSynCallBack(WebView wb, String url, JSONObject jsonObject, int callBackSize) {
        if (wb == null) {
            Logger.log("marlo", "pajkSynCallBack is failed by wb is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.log("marlo", "pajkSynCallBack is failed by url is null");
            return;
        }

        String callBack = getCallBackIdFromUrl(url);
        if (TextUtils.isEmpty(callBack)) {
            wb.loadUrl("javascript:" + "jsOnMessage(" + jsonObject + ");");
        } else {
            // The JSON object is written as its toString text, which reads in the page as a
            // JavaScript object literal.
            wb.loadUrl("javascript:" + "pajkCallBackMessage(" + toJsLiteral(callBack) + "," + jsonObject + "," + callBackSize + ");");
        }
    }

    private static String toJsLiteral(String value) {
        try {
            // A numeric id is emitted bare, so "007" becomes 7. Anything else becomes a quoted
            // JSON string, so 12&x=1 is written inside double quotes, keeping the script
            // well-formed.
            return String.valueOf(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return JSONObject.quote(value);
        }
    }

    public static void schemeCallBack(Object ob, String url, JSONObject jsonObject, int callbackSize) {
        if (ob == null) {
            CrossingBridgeNotifier.warn("schemeCallBack ob == null");
            return;
        } else {
            // WebView is tested first, so an object that is also a SchemeExecutor or
            // SchemeNativeCallBack is still answered through JavaScript.
            if (ob instanceof WebView) {
                WebView wb = (WebView) ob;
                pajkSynCallBack(wb, url, jsonObject, callbackSize);
            } else if (ob instanceof SchemeExecutor) {
                SchemeExecutor executor = (SchemeExecutor) ob;
                executor.pajkCallBackMessage(url, jsonObject, callbackSize);
            } else if (ob instanceof SchemeNativeCallBack) {
                SchemeNativeCallBack executor = (SchemeNativeCallBack) ob;
                executor.pajkCallBackMessage(url, jsonObject, callbackSize);
            } else {
                CrossingBridgeNotifier.warn("schemeCallBack called failed by ob " + ob.toString());
            }
        }
    }

    public static String urlReplacePageSource(String url, String pageSource) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageSource)) {
            String tempSource = "pagesource=" + pageSource;
            // Only this exact placeholder is replaced, at every occurrence.
            // "x?pagesource=0__0__0__0__0" with "home" gives "x?pagesource=home", while a URL
            // carrying any other pagesource value, or a null or empty argument, comes back as
            // passed.
            if (url.contains("pagesource=0__0__0__0__0")) {
                url = url.replace("pagesource=0__0__0__0__0", tempSource);
            }
        }
        return url;
    }

    public static void gotoAuthorMainPage(Context context, long userId, String pageSource, boolean isNeedCheckUserExist) {

    }
}
