/*
 * Reads screen facts from the resources' display metrics; getScreenWidth gives the width in
 * pixels.
 */
package com.ixrovo.support.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
