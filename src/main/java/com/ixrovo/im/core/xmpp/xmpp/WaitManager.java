/*
 * Gives each wait type a shared lock object, so one thread can block with a timeout and another
 * can wake it; only WAIT_RUNNER is registered.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

/**
 * wait 管理类
 */

public class WaitManager {

    /**
     * runner wait
     */
    public static final int WAIT_RUNNER = 0;

    private static final String TAG = WaitManager.class.getSimpleName();

    private static final WaitManager mInstance = new WaitManager();

    // list to spare
    private SparseArray<String> mWaitSparse = new SparseArray<String>() {{
        // put wait
        put(WAIT_RUNNER, "wait_disconnect");
    }};

    private WaitManager() {
    }

    public static synchronized WaitManager get() {
        return mInstance;
    }

    public void notifyWait(@SuppressWarnings("SameParameterValue") int type) {
        // Wakes one waiter; with no thread waiting, the notify is lost.
        synchronized (mWaitSparse.get(type)) {
            mWaitSparse.get(type).notify();
        }
    }

    public void waitByType(int type, long time) throws InterruptedException {
        // An unregistered type makes the lock null, and synchronizing on it throws
        // NullPointerException.
        synchronized (mWaitSparse.get(type)) {
            // Returns on notify, on timeout or on a spurious wakeup, and throws
            // InterruptedException if the thread is interrupted.
            mWaitSparse.get(type).wait(time);
        }
    }

    private String getDescription(int type) {
        String description = null;
        switch (type) {
            case WAIT_RUNNER:
                description = "runner";
                break;
        }
        return description;
    }
}
