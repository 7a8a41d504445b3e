/*
 * Delivers each broadcast to a listener that it holds only through a weak reference, so
 * registering this receiver does not keep the listener reachable. Broadcasts reach the listener
 * only after setEnabled(true) and only while the listener has not been collected.
 */
package com.ixrovo.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class NoLeakBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<ReceiveListener> listener;

    @FunctionalInterface
    public interface ReceiveListener {
        void handle(Context ctx, Intent intent);
    }

    /**
     * Starts false, so nothing is delivered until setEnabled(true).
     */
    private boolean enabled;

    public NoLeakBroadcastReceiver(ReceiveListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the listener has been collected, broadcasts are dropped silently.
        ReceiveListener listener = this.listener != null ? this.listener.get() : null;
        if (listener != null) {
            if (enabled) {
                listener.handle(context, intent);
            }
        }
    }
}
