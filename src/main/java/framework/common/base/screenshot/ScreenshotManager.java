/*
 * Keeps one process-wide allowed value and one process-wide listener list in static fields, so
 * every instance reads and notifies the same state. That holds for an instance built around a
 * single listener and for the shared one alike. setCanScreenShot stores the value first, then
 * calls each listener synchronously on the caller's thread.
 */
package framework.common.base.screenshot;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app-wide "screenshots allowed" value and tells the registered screens when it
 * changes.
 */
public class ScreenshotManager {
    /**
     * Copy-on-write lets a listener remove itself during the loop in setCanScreenShot without
     * breaking the iteration. addIfAbsent keeps each listener in the list at most once.
     */
    private static final CopyOnWriteArrayList<ScreenshotListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile makes a value set on one thread visible to canScreenShot on another; it starts as
     * allowed.
     */
    private static volatile boolean sCanScreenShot = true;

    /**
     * The shared instance is built with null here and takes listeners through addListener instead.
     */
    private final ScreenshotListener mListener;

    public ScreenshotManager(ScreenshotListener listener) {
        this.mListener = listener;
    }

    /**
     * register and unregister act on the constructor's listener, pairing one instance with one
     * screen.
     */
    public void register() {
        sListeners.addIfAbsent(mListener);
    }

    public void unregister() {
        sListeners.remove(mListener);
    }

    public boolean canScreenShot() {
        return sCanScreenShot;
    }

    /**
     * Notifies every listener even when the value has not changed.
     */
    public static void setCanScreenShot(boolean canScreenShot) {
        sCanScreenShot = canScreenShot;
        for (ScreenshotListener listener : sListeners) {
            listener.onScreenshotValueChange(canScreenShot);
        }
    }

    private static final ScreenshotManager INSTANCE = new ScreenshotManager(null);

    /** The app-wide manager, for screens that add their listener directly. */
    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ScreenshotListener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ScreenshotListener listener) {
        sListeners.remove(listener);
    }

    public boolean isScreenshotDisabled() {
        return !sCanScreenShot;
    }

    /** Back to the default: screenshots allowed. */
    public void reset() {
        setCanScreenShot(true);
    }

    public void enable() {
        setCanScreenShot(true);
    }
}
