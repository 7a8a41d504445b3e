package com.ixrovo.videosdk.vod.video.player;

import android.os.Build;

/**
 * Whether showing a floating window needs the user's overlay permission on this system (Android 6
 * and later ask for it).
 */
class FloatPermissionChecker {

    static boolean isCheckNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
