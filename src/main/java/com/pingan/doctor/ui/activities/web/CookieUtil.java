/*
 * Writes the user's session token into the WebView cookie store as a "_tk" cookie, for the page
 * URL itself or for a configured domain, then flushes the store to persistent storage. Each write
 * reports success or failure to the event tracker and the file log, with the cookie masked to its
 * length. A static path clears every cookie on the main thread, and a separate check logs when one
 * URL carries more than one token cookie.
 */
package com.pingan.doctor.ui.activities.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.component.tracker.EventTracker;

import framework.internal.logging.base.Logger;

public class CookieUtil {

    /**
     * When null or empty, syncCookie sets the cookie on the page URL; otherwise the cookie is
     * scoped to this domain with path /.
     */
    private final String mDomain;
    private final Context mContext;

    public CookieUtil(Context context, String domain) {
        this.mContext = context;
        this.mDomain = domain;
    }

    private void log2File(String tag, String log) {
        try {
            Logger.logToFile(tag, log);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cleanCookie(Context pContext) {
        // CookieManager 需在主线程使用
        new Handler(Looper.getMainLooper()).post(new CookieCleanRunnable(pContext));
    }

    static void internalCleanCookie(Context pContext) {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(new CookieValueCallback());
        manager.flush();
    }

    public void syncCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // The token is read on each sync, so a renewed token is picked up by the next call.
        String cookie = "_tk=" + MobileApiConfig.getInstance().getUserToken();
        if (TextUtils.isEmpty(mDomain)) {
            setCookie(manager, url, cookie);
        } else {
            setCookieFromDomain(url, manager, cookie);
        }
        manager.flush();
    }

    public void veryDoubleCookie(String url) {
        // 校验同一个url下的token cookie是否重复
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return;
        }
        // A limit of -1 keeps trailing empty pieces, so a string ending in "_tk=" still counts.
        // For example, "_tk=a; _tk=b" splits into "", "a; " and "b", giving a count of 2.
        int count = cookies.split("_tk=", -1).length - 1;
        if (count > 1) {
            log2File("CookieUtil", "url={" + url + "}; double cookie count={" + count + "}");
        }
    }

    private void setCookie(CookieManager manager, String url, String cookie) {
        // The callback fires asynchronously once the cookie store finishes the write, and it
        // reports the original URL.
        manager.setCookie(url, cookie, value -> reportCookieResult(url, cookie, value));
    }

    private void setCookieFromDomain(String url, CookieManager manager, String cookie) {
        manager.setCookie(mDomain, cookie + "; domain=" + mDomain + "; path=/", value -> reportCookieResult(url, cookie, value));
    }

    public void reportCookieResult(String url, String cookie, Boolean cookieResult) {
        String result = cookieResult ? "成功" : "失败";
        // the cookie carries the session, so only its length is recorded
        String maskedCookie = cookie == null ? null : "***(" + cookie.length() + ")";

        EventTracker tracker = EventTracker.create("CookieUtil");
        tracker.put("cookieResult", result);
        tracker.put("url", url);
        tracker.put("cookie", maskedCookie);
        tracker.report();
        String msg = url + "\n" + result;
        log2File("CookieUtil", "url={" + url + "}; cookie={" + maskedCookie + "}; cookieResult={" + result + "}");

    }

}
