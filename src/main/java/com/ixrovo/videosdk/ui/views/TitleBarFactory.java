package com.ixrovo.videosdk.ui.views;

import android.app.Activity;
import android.view.View;

/**
 * Finds the title bar the video pages inflate into their root layout.
 */
public class TitleBarFactory {

    public static View findView(Activity activity, int id) {
        return activity == null ? null : activity.findViewById(id);
    }
}
