/*
 * Handler that holds its callback only weakly, so pending messages do not keep the callback alive.
 * Messages are dropped once the callback is collected or setValid(false) is called.
 */
package com.ixrovo.videocore.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private WeakReference<HandlerCallback> mCallback;
    private boolean isValid = true;

    public NoLeakHandler(HandlerCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback != null ? mCallback.get() : null;
        if (callback != null && isValid) {
            callback.handleMessage(msg);
        }
    }
}
