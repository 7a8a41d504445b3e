/*
 * A process-wide singleton that hooks itself to the Application on first use and passes each
 * screen lifecycle event on to registered observers. A count of started screens decides front and
 * background: reaching 1 sends onFront and dropping to 0 sends onBackground, so switching between
 * the app's own screens fires neither. Fragment resumes, nested ones included, are reported
 * through onChange.
 */
package com.ixrovo.android.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's screens and tells observers when the app comes to the front or goes to the
 * background, and about each screen (and page fragment) that is created, started, resumed or
 * paused.
 */
public class ApplicationLifeObserver implements Application.ActivityLifecycleCallbacks {

    public interface IObserver {
        void onFront(Activity activity);

        void onBackground(Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onChange(Activity activity, Fragment fragment);
    }

    /**
     * volatile so the double-checked lock in getInstance publishes a fully registered instance.
     */
    private static volatile ApplicationLifeObserver sInstance;

    /**
     * Copy-on-write lets a register() made during a callback loop run without disturbing that
     * loop; addIfAbsent drops an observer that is already present by equals.
     */
    private final CopyOnWriteArrayList<IObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * Changed only in the start and stop callbacks, which the framework delivers on the main
     * thread.
     */
    private int mStartedCount = 0;

    /**
     * The first call hooks the observer to the running application.
     */
    public static ApplicationLifeObserver getInstance() {
        if (sInstance == null) {
            synchronized (ApplicationLifeObserver.class) {
                if (sInstance == null) {
                    ApplicationLifeObserver observer = new ApplicationLifeObserver();
                    ((Application) BSBaseApplication.getAppContext()).registerActivityLifecycleCallbacks(observer);
                    sInstance = observer;
                }
            }
        }
        return sInstance;
    }

    public void register(IObserver observer) {
        mObservers.addIfAbsent(observer);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, Bundle savedInstanceState) {
        // Only FragmentActivity screens get fragment tracking; the true argument also covers child
        // fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        for (IObserver observer : mObservers) {
                            observer.onChange(activity, f);
                        }
                    }
                }, true);
        }
        for (IObserver observer : mObservers) {
            observer.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mStartedCount++;
        for (IObserver observer : mObservers) {
            // For example, screen B starts (count 2) before screen A stops (count 1), so no
            // onBackground/onFront pair fires on the switch.
            if (mStartedCount == 1) {
                observer.onFront(activity);
            }
            observer.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (IObserver observer : mObservers) {
            observer.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (IObserver observer : mObservers) {
            observer.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped at zero: if the singleton was created after a screen had started, that screen's
        // stop would otherwise drive the count negative.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        // Fires onBackground whenever the count is 0 after a stop, including a stop that arrives
        // while the count is already zero.
        if (mStartedCount == 0) {
            for (IObserver observer : mObservers) {
                observer.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
