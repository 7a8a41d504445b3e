package com.ixrovo.videosdk.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (display cutout) where the page is shown.
 */
public class NotchUtils {

    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
