/*
 * Ties the application to shared trackers. Activity creation and destruction keep
 * ActivityManager's list current, and activity starts and stops are passed to
 * AppForegroundStateManager. That manager's state changes become JKLifecycleCallbacksManager's
 * startup, front and background calls. Nothing is tracked until onCreate has run. Low memory drops
 * the image loader's memory cache, and termination finishes the listed activities.
 */
package com.pingan.doctor.main.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.activity.AppForegroundStateManager;
import com.pingan.doctor.ui.activities.JKLifecycleCallbacksManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Receives the application's lifecycle calls. Open activities are kept in ActivityManager, which
 * the start screen and the gateway error handling read; screens becoming visible or not go to
 * AppForegroundStateManager.
 */
public class AppLifecycleHandler {
    private final Application mApplication;
    /**
     * Set by the first foreground change that has a current activity. Until then a foreground
     * change goes to switchFrontOnStartup; afterwards it goes to switchFront.
     */
    private boolean mStarted = false;

    public AppLifecycleHandler(Application application) {
        this.mApplication = application;
    }

    public void attachBaseContext(Context base) {
        // Nothing is prepared before onCreate.
    }

    public void onCreate() {
        // The first time the app is visible counts as the start; later changes as front or back.
        AppForegroundStateManager.getInstance().addListener(newState -> {
            // With no current activity the change is dropped and mStarted stays false, so the
            // startup call waits for a foreground change that has an activity.
            Activity activity = AppForegroundStateManager.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (newState == AppForegroundStateManager.AppForegroundState.IN_FOREGROUND) {
                if (mStarted) {
                    JKLifecycleCallbacksManager.switchFront(activity);
                } else {
                    mStarted = true;
                    JKLifecycleCallbacksManager.switchFrontOnStartup(activity);
                }
            } else {
                JKLifecycleCallbacksManager.switchBackground(activity);
            }
        });
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added at creation and removed at destruction, so the list holds each activity
                // from its onCreate to its onDestroy, including ones in the background.
                ActivityManager.get().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the started and stopped edges are passed on; resumed and paused reach no
                // tracker.
                AppForegroundStateManager.getInstance().onActivityVisible(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppForegroundStateManager.getInstance().onActivityNotVisible(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.get().remove(activity);
            }
        });
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Activities receive configuration changes themselves; nothing is held here.
    }

    public void onLowMemory() {
        // The check keeps an uninitialised ImageLoader from being touched. When it is initialised,
        // only the memory cache is dropped and the disk cache is kept.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public void onTerminate() {
        // Finishes whatever ActivityManager still lists at that moment.
        ActivityManager.get().finishAllActivities();
    }
}
