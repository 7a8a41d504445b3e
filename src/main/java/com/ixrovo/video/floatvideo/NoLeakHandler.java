/*
 * Dispatches Handler messages to a callback held only through a weak reference, so the handler
 * does not keep that callback reachable. Messages are dropped once the callback has been collected
 * or after setValid(false).
 */
package com.ixrovo.video.floatvideo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private WeakReference<HandlerCallback> mCallback;
    private boolean isValid = true;

    public NoLeakHandler(HandlerCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback != null ? mCallback.get() : null;
        if (callback == null) {
            return;
        }
        if (isValid) {
            callback.handleMessage(msg);
        }
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
