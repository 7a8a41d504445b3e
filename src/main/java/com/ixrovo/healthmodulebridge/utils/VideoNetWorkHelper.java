/*
 * Classifies the device's current connection as Wi-Fi, mobile or none by reading
 * ConnectivityManager's per-type Wi-Fi and mobile NetworkInfo. On a mobile result it can show a
 * long toast warning for video or live-show playback. The two public static flags are process-wide
 * state that limit each warning to one showing. This helper sets the flags to true and never
 * clears them. The two-argument overload passes showToast as true.
 */
package com.ixrovo.healthmodulebridge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.R;

public class VideoNetWorkHelper {
    /**
     * Set to true just before the video warning is first built, so later MOBILE_NETWORK results
     * for Video show no toast unless some caller resets it.
     */
    public static boolean mVideoHas4GToast = false;
    /**
     * Same rule as the video flag, but for the LiveShow warning.
     */
    public static boolean mLiveShowHas4GToast = false;

    public enum NetWorkStatus {
        WIFI_NETWORK,
        MOBILE_NETWORK,
        NO_NETWORK
    }

    /**
     * Chooses which warning showToast may display; Others never shows one.
     */
    public enum VideoType {
        LiveShow,
        Video,
        Others
    }

    /**
     * Lets the warning toast show; the classification is the same as in the three-argument form.
     */
    public static NetWorkStatus getNetworkConnected(Context context, VideoType type){
        return getNetworkConnected(context,type,true);
    }
    /**
     * Each flag is set before its toast is built, so an exception while building or showing the
     * toast still counts as shown.
     */
    private static void showToast(Context context, VideoType type, boolean showToast) {
        if(!showToast)
            return;
        try {
            switch (type) {
                case Video:
                    if(!mVideoHas4GToast){
                        mVideoHas4GToast = true;
                        // Created with null text and then given the string resource, so the
                        // resource id is never passed where text is expected.
                        Toast tastyToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                        tastyToast.setText(R.string.video_network_is_4g_tips);
                        tastyToast.show();
                    }
                    break;
                case LiveShow:
                    if(!mLiveShowHas4GToast){
                        mLiveShowHas4GToast = true;
                        Toast tastyToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                        tastyToast.setText(R.string.liveshow_network_is_4g_tips);
                        tastyToast.show();
                    }
                    break;
                case Others:
                    break;
            }
        } catch (Exception e) {
            // An exception from the toast is only printed, so the caller still gets
            // MOBILE_NETWORK.
            e.printStackTrace();
        }

    }

    /**
     * Wi-Fi wins when both are connected. MOBILE_NETWORK needs Wi-Fi not connected and mobile
     * connected. A null context or manager, a null info (unless Wi-Fi is connected), or any
     * exception, gives NO_NETWORK.
     */
    public static NetWorkStatus getNetworkConnected(Context context,VideoType type,boolean showToast) {
        try {
            if (context == null) {
                return NetWorkStatus.NO_NETWORK;
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return NetWorkStatus.NO_NETWORK;
                }
                NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // If either info is null, the result is NO_NETWORK unless Wi-Fi info is present and
                // connected.
                if (wifiNetworkInfo != null && mobileNetworkInfo != null) {
                    // Example: Wi-Fi DISCONNECTED and mobile CONNECTED takes the first branch,
                    // which may toast and returns MOBILE_NETWORK.
                    NetworkInfo.State wifiState = wifiNetworkInfo.getState();
                    NetworkInfo.State mobileState = mobileNetworkInfo.getState();
                    if (wifiState != null && mobileState != null
                            && NetworkInfo.State.CONNECTED != wifiState
                            && NetworkInfo.State.CONNECTED == mobileState) {
                        showToast(context,type,showToast);
                        return NetWorkStatus.MOBILE_NETWORK;
                    } else if (wifiState != null && mobileState != null
                            && NetworkInfo.State.CONNECTED != wifiState
                            && NetworkInfo.State.CONNECTED != mobileState) {
                        // Both states are known and neither is CONNECTED.
                        return NetWorkStatus.NO_NETWORK;
                    } else if (wifiState != null
                            && NetworkInfo.State.CONNECTED == wifiState) {
                        return NetWorkStatus.WIFI_NETWORK;
                    } else {
                        // Reached when a state is null and Wi-Fi is not known to be connected.
                        return NetWorkStatus.NO_NETWORK;
                    }
                } else if (wifiNetworkInfo != null
                        && NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState()) {
                    // Only the Wi-Fi info is checked here, so a connected mobile network with null
                    // Wi-Fi info still yields NO_NETWORK.
                    return NetWorkStatus.WIFI_NETWORK;
                } else {
                    return NetWorkStatus.NO_NETWORK;
                }
            }
        } catch (Exception e) {
            // Any exception from the system service lookups is printed and reported as no network
            // rather than thrown.
            e.printStackTrace();
            return NetWorkStatus.NO_NETWORK;
        }
    }
}
