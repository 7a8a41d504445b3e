package com.pingan.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether any screen of the app is visible, and tells listeners when the app goes to the
 * foreground or the background. The application's activity callbacks report each screen
 * becoming visible or not.
 */
public class AppForegroundStateManager {

    public enum AppForegroundState {
        IN_FOREGROUND,
        NOT_IN_FOREGROUND
    }

    public interface OnAppForegroundStateChangeListener {
        void onAppForegroundStateChange(AppForegroundState newState);
    }

    private static final AppForegroundStateManager sInstance = new AppForegroundStateManager();

    private final CopyOnWriteArrayList<OnAppForegroundStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private int mVisibleCount = 0;
    private WeakReference<Activity> mCurrentActivity;
    private AppForegroundState mState = AppForegroundState.NOT_IN_FOREGROUND;

    public static AppForegroundStateManager getInstance() {
        return sInstance;
    }

    public void addListener(OnAppForegroundStateChangeListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(OnAppForegroundStateChangeListener listener) {
        mListeners.remove(listener);
    }

    public boolean isAppInForeground() {
        return mState == AppForegroundState.IN_FOREGROUND;
    }

    /**
     * The screen most recently made visible; null once it is gone.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onActivityVisible(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        mVisibleCount++;
        setState(AppForegroundState.IN_FOREGROUND);
    }

    public void onActivityNotVisible(Activity activity) {
        if (mVisibleCount > 0) {
            mVisibleCount--;
        }
        if (mVisibleCount == 0) {
            setState(AppForegroundState.NOT_IN_FOREGROUND);
        }
    }

    private void setState(AppForegroundState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        for (OnAppForegroundStateChangeListener listener : mListeners) {
            listener.onAppForegroundStateChange(state);
        }
    }
}
