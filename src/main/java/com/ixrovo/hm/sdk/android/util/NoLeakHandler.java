/*
 * Android Handler that passes each message to a HandlerCallback held only through a WeakReference.
 * Messages are dropped once the callback has been collected or after setValid(false).
 */
package com.ixrovo.hm.sdk.android.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    public static interface HandlerCallback {
        public void handleMessage(Message msg);
    }

    /**
     * The weak link means a queued message does not keep the callback strongly reachable.
     */
    private WeakReference<HandlerCallback> mCallback = new WeakReference<HandlerCallback>(null);
    private boolean isValid = true;

    public NoLeakHandler(HandlerCallback tarObject) {
        mCallback = new WeakReference<HandlerCallback>(tarObject);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback.get();
        if (callback != null && isValid) {
            callback.handleMessage(msg);
        }
    }

    public void setValid(boolean v) {
        isValid = v;
    }
}
