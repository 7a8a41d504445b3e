/*
 * Keeps weak references to registered screens in one list guarded by the instance lock. Holding a
 * screen here does not keep it in memory, and exitApp can still finish those that remain open.
 * addActivity and exitApp share that lock, so a registration cannot interleave with an exit.
 */
package com.ixrovo.component.stack;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that registered themselves, so leaving the app can close them all.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Cleared references stay in the list until the next addActivity prunes them or exitApp clears
     * the list.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Re-adding a screen already in the list moves it to the end instead of duplicating it;
        // cleared references are dropped in the same pass.
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
        mActivities.add(new WeakReference<>(activity));
    }

    /** Finishes every registered screen still open, and the calling one. */
    public synchronized void exitApp(Context context) {
        for (WeakReference<Activity> ref : mActivities) {
            Activity a = ref.get();
            // Screens already finishing are skipped so finish() is not called on them a second
            // time.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // Emptied after the pass; screens that register afterwards start a new list.
        mActivities.clear();
        // The caller is finished even if it never registered. A non-Activity context, such as the
        // application context, only triggers finishing the registered screens.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
