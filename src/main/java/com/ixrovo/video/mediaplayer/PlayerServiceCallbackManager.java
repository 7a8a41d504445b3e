/*
 * Holds the callbacks that receive surface events and sends each event to them in the order they
 * registered. PlayerManager's surface callback calls the notify methods, and PlayerManager also
 * reads mCallbacks directly: while the list is not empty, its release and tryToReleaseAll do
 * nothing.
 */
package com.ixrovo.video.mediaplayer;

import android.view.SurfaceHolder;

import java.util.ArrayList;

public class PlayerServiceCallbackManager {

    private static PlayerServiceCallbackManager sInstance;

    /**
     * Static and public; stays null until the first registration, and PlayerManager checks it for
     * null and for size.
     */
    public static ArrayList<IPlayerServiceCallback> mCallbacks;

    /**
     * Created lazily on first use, without locking.
     */
    public static PlayerServiceCallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerServiceCallbackManager();
        }
        return sInstance;
    }

    public void notifySurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCallbacks == null || mCallbacks.size() <= 0) {
            return;
        }
        // Callbacks must not register or unregister during a notification, because the for-each
        // iterator would then throw ConcurrentModificationException; the other notify methods
        // follow the same rule.
        for (IPlayerServiceCallback callback : mCallbacks) {
            callback.onSurfaceChanged(holder, format, width, height);
        }
    }

    public void notifySurfaceCreated(SurfaceHolder holder) {
        if (mCallbacks == null || mCallbacks.size() <= 0) {
            return;
        }
        for (IPlayerServiceCallback callback : mCallbacks) {
            callback.onSurfaceCreated(holder);
        }
    }

    public void notifySurfaceDestroyed(SurfaceHolder holder) {
        if (mCallbacks == null || mCallbacks.size() <= 0) {
            return;
        }
        for (IPlayerServiceCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed(holder);
        }
    }

    /**
     * Null is ignored, and contains uses equals, so registering the same callback twice has no
     * effect.
     */
    public void registerCallback(IPlayerServiceCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        if (mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
    }

    public void unRegisterCallback(IPlayerServiceCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbacks == null) {
            return;
        }
        // Removes the single stored occurrence.
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    public interface IPlayerServiceCallback {
        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }
}
