/*
 * Fans connectivity broadcasts out to registered listeners. On each broadcast it asks the
 * NetworkStateManager singleton for the current network state. It passes that int to every
 * listener, but only when the intent action is ConnectivityManager.CONNECTIVITY_ACTION. Listeners
 * are held in a list that rejects duplicates.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    private List<NetworkStateListener> listeners = new ArrayList<>();

    /**
     * A listener that is already registered is ignored, so an equal listener is never called twice
     * for one broadcast.
     */
    public void addListener(NetworkStateListener listener) {
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(NetworkStateListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }

        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This state is queried before the action is checked, so the lookup runs for every
        // broadcast, whether or not it is a connectivity one.
        int networkType = NetworkStateManager.getInstance().getNetworkState(context);
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Every listener receives the same value, read once per broadcast.
            for (NetworkStateListener listener : listeners) {
                listener.onStateChanged(networkType);
            }
        }
    }

    public interface NetworkStateListener {
        void onStateChanged(int networkType);
    }
}
