/*
 * Forwards an activity's resume and pause to the manual event helper, naming the page by the
 * activity class's simple name. The onResume/resume and onPause/pause variants route to the same
 * two methods, and a null activity is skipped.
 */
package framework.common.event.page;

import android.app.Activity;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;

/**
 * Records page show and hide events for an activity, with its class name as the page id.
 */
public class PageTracker {

    /**
     * Two activity classes with the same simple name in different packages are reported under one
     * page id.
     */
    private static String pageId(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    public static void onPageResume(Activity activity) {
        if (activity != null) {
            ManualEventHelper.onResume(activity, pageId(activity));
        }
    }

    public static void onPagePause(Activity activity) {
        if (activity != null) {
            ManualEventHelper.onPause(activity, pageId(activity));
        }
    }

    public static void onResume(Activity activity) {
        onPageResume(activity);
    }

    public static void onPause(Activity activity) {
        onPagePause(activity);
    }

    public static void resume(Activity activity) {
        onPageResume(activity);
    }

    public static void pause(Activity activity) {
        onPagePause(activity);
    }
}
