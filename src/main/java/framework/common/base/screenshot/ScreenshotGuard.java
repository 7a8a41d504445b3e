/*
 * Keeps the FLAG_SECURE flag on individual activity windows in step with the shared
 * ScreenshotManager value. Attaching sets the flag once from the current value. With follow, it
 * also registers a listener that holds the activity only through a weak reference and records it
 * in a static map. An entry for a dead activity is removed in two steps: its listener unregisters
 * itself on the next change, and a sweep at a later attach drops the map entry.
 */
package framework.common.base.screenshot;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Applies the app-wide screenshot setting (ScreenshotManager) to a screen that does not extend
 * BaseActivity, such as the RN consult pages: FLAG_SECURE while screenshots are not allowed.
 */
public final class ScreenshotGuard {

    /**
     * Maps each listener registered here to its activity, so repeat attaches can be detected and
     * dead screens' listeners unregistered. It is only touched from the synchronized attach.
     */
    private static final Map<ScreenshotListener, WeakReference<Activity>> sListeners = new HashMap<>();

    private ScreenshotGuard() {
    }

    /**
     * Applies the current setting to the activity's window; with {@code follow}, also re-applies
     * it on each later change while the activity lives.
     */
    public static synchronized void attach(Activity activity, boolean follow) {
        if (activity == null) {
            return;
        }
        final ScreenshotManager manager = ScreenshotManager.getInstance();
        apply(activity, manager.canScreenShot());
        // The listener's own self-removal does not touch this map, so this sweep is what finally
        // drops those entries.
        pruneStale(manager);
        // Without follow the flag is set once and never updated. An activity that is already
        // followed does not get a second listener.
        if (!follow || isFollowed(activity)) {
            return;
        }
        // Weak, so neither the static map nor the manager's list keeps a destroyed activity in
        // memory.
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        ScreenshotListener listener = new ScreenshotListener() {
            @Override
            public void onScreenshotValueChange(final boolean canScreenShot) {
                final Activity a = ref.get();
                // The first change after the activity is gone unregisters this listener; its map
                // entry remains until the next pruneStale.
                if (a == null || a.isDestroyed()) {
                    manager.removeListener(this);
                    return;
                }
                // setCanScreenShot calls listeners on whatever thread set the value, and window
                // flags have to be changed on the UI thread.
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apply(a, canScreenShot);
                    }
                });
            }
        };
        sListeners.put(listener, ref);
        manager.addListener(listener);
    }

    private static boolean isFollowed(Activity activity) {
        for (WeakReference<Activity> ref : sListeners.values()) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }

    private static void pruneStale(ScreenshotManager manager) {
        Iterator<Map.Entry<ScreenshotListener, WeakReference<Activity>>> it = sListeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ScreenshotListener, WeakReference<Activity>> e = it.next();
            Activity a = e.getValue().get();
            if (a == null || a.isDestroyed()) {
                manager.removeListener(e.getKey());
                it.remove();
            }
        }
    }

    /**
     * Clearing the flag allows captures. Adding it blocks screenshots and shows the window blank
     * in recordings and the recent-apps preview.
     */
    private static void apply(Activity activity, boolean canScreenShot) {
        if (canScreenShot) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
