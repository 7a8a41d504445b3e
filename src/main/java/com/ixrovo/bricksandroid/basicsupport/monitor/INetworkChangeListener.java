package com.ixrovo.bricksandroid.basicsupport.monitor;

import android.net.NetworkInfo;

/**
 * Told when the device's active network changes.
 */
public interface INetworkChangeListener {
    void onNetWorkChanged(NetworkInfo networkInfo);
}
