package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Opens app schemes (pajk://...) and links through the host's router. The fallback hands the url
 * to whatever activity handles it, and does nothing when none does.
 */
public interface SchemeService {

    SchemeService DEFAULT = new SchemeService() {
        @Override
        public void operateScheme(Context context, String url) {
            if (context == null || url == null || url.isEmpty()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }

        @Override
        public void operateScheme(Context context, Object callBack, String url) {
            operateScheme(context != null ? context : (callBack instanceof Context ? (Context) callBack : null), url);
        }

        @Override
        public void operateScheme(Context context, WebView view, String schemeType, String url) {
            operateScheme(context, url);
        }

        @Override
        public void operateScheme(Context context, String type, String content) {
        }
    };

    void operateScheme(Context context, String url);

    /** callBack receives the scheme's result, when the scheme answers. */
    void operateScheme(Context context, Object callBack, String url);

    void operateScheme(Context context, WebView view, String schemeType, String url);

    /** A scheme given as its type and JSON content. */
    void operateScheme(Context context, String type, String content);
}
