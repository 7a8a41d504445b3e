/*
 * Times the app launch as the gap between start() and the first resume of the splash screen, then
 * logs it once and stops listening. init() must run before start(), because start() registers its
 * callback on the stored Application. The result goes only to the log and is not kept in any field
 * read elsewhere.
 */
package com.ixrovo.android.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixrovo.android.apm.config.TraceConfig;

/**
 * Measures the launch: from start() to the first time the splash screen (see TraceConfig) is
 * shown, written to the log.
 */
public class ApmTracerManager {
    private static final String TAG = "apmlog";

    private final TraceConfig mConfig;
    private Application mApplication;
    private long mStartTime;
    /**
     * Set on the first qualifying resume, so later resumes are ignored even before the callback is
     * removed.
     */
    private boolean mTraced;

    public ApmTracerManager(TraceConfig config) {
        this.mConfig = config;
    }

    public void init(Application application) {
        this.mApplication = application;
    }

    public void start() {
        // elapsedRealtime is monotonic, so a wall-clock change during launch does not skew the
        // figure.
        mStartTime = SystemClock.elapsedRealtime();
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                String splash = mConfig.getSplashActivity();
                // With no splash name configured, the first screen resumed ends the trace;
                // otherwise only a screen whose class name matches exactly ends it.
                if (mTraced || !TextUtils.isEmpty(splash) && !splash.equals(activity.getClass().getName())) {
                    return;
                }
                mTraced = true;
                // For example, a start at 1000 ms elapsed and a splash resume at 1850 ms logs
                // "shown after 850ms".
                Log.i(TAG, "launch " + activity.getClass().getSimpleName() + " shown after "
                    + (SystemClock.elapsedRealtime() - mStartTime) + "ms");
                mApplication.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
