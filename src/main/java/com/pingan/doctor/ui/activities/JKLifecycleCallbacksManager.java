package com.pingan.doctor.ui.activities;

import android.app.Activity;

public class JKLifecycleCallbacksManager {
    private static final String TAG = "JKLifecycleCallbacksMan";

    public static native void switchFrontOnStartup(Activity activity);

    public static native void switchFront(Activity activity);

    public static native void switchBackground(Activity activity);

    private static native void onMedicalSwitchFront(Activity activity);

    private static native void onMedicalSwitchBackground();
}
