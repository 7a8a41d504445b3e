package com.pingan.doctor.ui.activities.web;

import android.content.Context;
import android.webkit.CookieManager;

import com.ixrovo.component.tracking.EventTracker;

public class CookieUtil {

    private final String mDomain;
    private final Context mContext;

    /**
     * Both values are stored exactly as given, and nothing here checks them for null.
     */
    public CookieUtil(Context context, String domain) {
        this.mContext = context;
        this.mDomain = domain;
    }

    private native void log2File(String tag, String log);

    public static native void cleanCookie(Context pContext);

    private static native void internalCleanCookie(Context pContext);

    public native void syncCookie(String url);

    public native void veryDoubleCookie(String url);

    private native void setCookie(CookieManager manager, String url, String cookie);

    private native void setCookieFromDomain(String url, CookieManager manager, String cookie);

    /**
     * Reports one cookie write outcome to tracking and to the file log. cookieResult is unboxed,
     * so a null Boolean throws NullPointerException, while a null cookie is recorded as null.
     */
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
        // The log line uses the masked value too, so the raw cookie reaches neither the tracker
        // nor the file.
        log2File("CookieUtil", "url={" + url + "}; cookie={" + maskedCookie + "}; cookieResult={" + result + "}");

    }

}
