package com.ixrovo.videosdk.base;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Window setup shared by the video pages: they draw their own title bar, so the window's action
 * bar, if the theme gives one, is hidden on the activity that really shows the page (the proxy
 * activity when the page runs as a plugin).
 */
public class ActivitySetup {
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void applyTo(Activity page) {
        Activity target = activity != null ? activity : page;
        if (target == null) {
            return;
        }
        ActionBar actionBar = target.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
