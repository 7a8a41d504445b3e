package com.pingan.doctor.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.component.scheme.SchemeRouter;

import framework.common.biz.scheme.UrlSchemeHelper;

/**
 * Opens links: web pages in the app's web view, other links through the scheme router's
 * dispatchers, else in the screen that declares them.
 * A pajk:// link the app was launched with is kept until the home screen can open it.
 */
public class SchemeManager {
    private static final String PLATFORM_SCHEME = "pajk://";
    private static final SchemeManager sInstance = new SchemeManager();

    private String mPlatformSchemeUrl;

    public static SchemeManager get() {
        return sInstance;
    }

    public static boolean isPlatformScheme(String schemeUrl) {
        return !TextUtils.isEmpty(schemeUrl) && schemeUrl.startsWith(PLATFORM_SCHEME);
    }

    public synchronized void setPlatformSchemeUrl(String platformSchemeUrl) {
        mPlatformSchemeUrl = platformSchemeUrl;
    }

    /**
     * Opens the kept launch link once, then forgets it.
     */
    public void startPlatformScheme(Context context) {
        String url;
        synchronized (this) {
            url = mPlatformSchemeUrl;
            mPlatformSchemeUrl = null;
        }
        if (!TextUtils.isEmpty(url)) {
            operateUrl(null, context, url);
        }
    }

    public static void operateUrl(Activity activity, String url) {
        operateUrl(activity, activity, url);
    }

    public static void operateUrl(Activity activity, String url, int requestCode) {
        open(activity, url, requestCode);
    }

    /**
     * activity, when given, is the screen that starts the target; otherwise context does.
     */
    public static void operateUrl(Activity activity, Context context, String url) {
        open(activity != null ? activity : context, url, 0);
    }

    private static void open(Context context, String url, int requestCode) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            ExecuteSchemeUtil.gotoLink(context, url, requestCode);
            return;
        }
        // A host with a dispatcher registered in the scheme router (e.g. pajk://rn/...) is opened there.
        if (SchemeRouter.getInstance().dispatch(UrlSchemeHelper.wrap(context, url))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        try {
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
