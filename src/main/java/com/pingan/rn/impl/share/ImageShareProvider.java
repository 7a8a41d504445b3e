/*
 * Keeps one process-wide share helper bound to the application context and exposes
 * shareImage(path, platform) for saved images.
 */
package com.pingan.rn.impl.share;

import android.content.Context;

public class ImageShareProvider {

    private static final String WEIXIN = "1";
    private static final String WEIXIN_CIRCLE = "2";

    private static ImageShareProvider sInstance;

    private final Context appContext;

    private ImageShareProvider(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Creation is synchronized and lazy, so only the first caller's context is used and later
     * context arguments are ignored.
     */
    public static synchronized ImageShareProvider of(Context context) {
        if (sInstance == null) {
            sInstance = new ImageShareProvider(context);
        }
        return sInstance;
    }



    public void shareImage(String imagePath, String platform) {
    }
}
