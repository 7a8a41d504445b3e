/*
 * Converts dp and sp values to pixels from the screen's display metrics. getPx instead scales a
 * value relative to a 320-pixel-wide design.
 */
package com.pingan.doctor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * The shared instance keeps the display metrics captured from the first context passed to
     * getInstance.
     */
    private static DensityUtil mInstance;
    private DisplayMetrics mDisplay;

    public DensityUtil(final Context con) {
        mDisplay = con.getResources().getDisplayMetrics();
    }

    public static DensityUtil getInstance(Context con) {
        if (mInstance == null) {
            mInstance = new DensityUtil(con);
        }
        return mInstance;
    }

    /**
     * Scales by screen width divided by 320 and rounds. For example, with width 1080 and val 10,
     * 3.375 * 10 + 0.5 = 34.25, which becomes 34.
     */
    public int getPx(int val) {
        int w = mDisplay.widthPixels;
        float base = w / 320.0f;
        return (int) (base * val + 0.5f);
    }

    /** dp to whole pixels for the context's screen density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same result as dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** sp to whole pixels for the context's font scale, rounded. */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
