package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the RTC SDK's client thread (the SDK is not available here): runs the posted work
 * on the main thread, where the SDK delivers its callbacks.
 */
class JCClientThreadImpl {
    private static JCClientThreadImpl sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    static synchronized JCClientThreadImpl getInstance() {
        if (sInstance == null) {
            sInstance = new JCClientThreadImpl();
        }
        return sInstance;
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /** sync says whether the caller is on an API call; the work is posted either way. */
    void post(Runnable runnable, boolean sync) {
        mHandler.post(runnable);
    }

    void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    void removeRunnable(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
