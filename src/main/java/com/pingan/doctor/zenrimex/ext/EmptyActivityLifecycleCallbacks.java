package com.pingan.doctor.zenrimex.ext;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Subclasses override only the callbacks they need. InnerWindow registers one that overrides
 * onActivityResumed alone.
 */
public class EmptyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);
}
