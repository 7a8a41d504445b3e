/*
 * Watches the whole application's lifecycle callbacks but reacts only to the one activity passed
 * to register, matched by identity, so other screens never reach PageTracker through this
 * listener. The listener removes itself when that activity is destroyed.
 */
package foundation.business.analytics.page.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import framework.common.event.page.PageTracker;

/**
 * Records an activity's page show and hide events (PageTracker) for as long as it lives.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void register(final Activity activity) {
        final Application application = activity.getApplication();
        // Each call adds its own listener, so registering the same activity twice reports each
        // resume and pause twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    PageTracker.onPageResume(a);
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    PageTracker.onPagePause(a);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Unregistering here lets the application drop the listener, and with it the
                    // reference to the finished activity.
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
