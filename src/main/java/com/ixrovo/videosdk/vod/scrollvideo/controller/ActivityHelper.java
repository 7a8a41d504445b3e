package com.ixrovo.videosdk.vod.scrollvideo.controller;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Page-wide settings of the short-video page that must hold again each time it comes back: the
 * screen stays on while the feed is shown.
 */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
