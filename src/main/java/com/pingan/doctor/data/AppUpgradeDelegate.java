package com.pingan.doctor.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Takes over the web page links a WebView cannot open itself: app package (.apk) downloads,
 * such as an upgrade link, and non-web schemes (tel:, mailto:, market:, ...). Each goes to the
 * system app that handles it.
 */
public class AppUpgradeDelegate {

    private Activity mActivity;

    public AppUpgradeDelegate(Activity activity) {
        mActivity = activity;
    }

    /** True when the link was handed to the system and the page must not load it. */
    public boolean handleUrl(String url) {
        Activity activity = mActivity;
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        boolean isWeb = "http".equals(scheme) || "https".equals(scheme);
        boolean isPackage = isWeb && path.endsWith(".apk");
        boolean isPageScheme = isWeb || "file".equals(scheme) || "about".equals(scheme)
                || "javascript".equals(scheme) || "data".equals(scheme) || scheme.isEmpty();
        if (!isPackage && isPageScheme) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app for it; the link is still kept out of the page
        }
        return true;
    }

    public void destroy() {
        mActivity = null;
    }
}
