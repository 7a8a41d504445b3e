package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state for {@link NetworkStateReceiver}'s listeners.
 */
public class NetworkStateManager {
    /** No network is connected. */
    public static final int NONE = -1;

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    /** The connected network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE...), else NONE. */
    public int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }
}
