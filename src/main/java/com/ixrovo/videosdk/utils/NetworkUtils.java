package com.ixrovo.videosdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state for the video pages.
 */
public class NetworkUtils {
    public static final int STATE_NONE = -2;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;

    /**
     * -2 without a connection, 1 on Wi-Fi, 2 on a mobile or any other network.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }
}
