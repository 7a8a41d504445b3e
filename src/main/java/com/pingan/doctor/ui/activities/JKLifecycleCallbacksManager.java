package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.util.Log;

import com.pingan.papd.wrapper.EventBusWrapper;
import android.util.Log;

import de.greenrobot.event.EventBus;

/**
 * Tells the app when it comes to the foreground or goes to the background: subscribers receive a
 * FrontOrBackgroud event on the event bus.
 */
public class JKLifecycleCallbacksManager {
    private static final String TAG = "JKLifecycleCallbacksMan";

    public static void switchFrontOnStartup(Activity activity) {
        onMedicalSwitchFront(activity);
    }

    public static void switchFront(Activity activity) {
        EventBus.getDefault().post(new FrontOrBackgroud(false));
        onMedicalSwitchFront(activity);
    }

    public static void switchBackground(Activity activity) {
        EventBus.getDefault().post(new FrontOrBackgroud(true));
        onMedicalSwitchBackground();
    }

    private static void onMedicalSwitchFront(Activity activity) {
        Log.d(TAG, "switch to front: " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    private static void onMedicalSwitchBackground() {
        Log.d(TAG, "switch to background");
    }
}
