package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.Context;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;

/**
 * The quiz-show player's state, from the network it would play over: 1 plays (Wi-Fi), 2 plays
 * paused behind the mobile-data tip (mobile network), 0 none (no network).
 */
public class PlayerStateHelper {

    public static int getState(Context context) {
        switch (VideoNetWorkHelper.getNetworkConnected(context, VideoNetWorkHelper.VideoType.Others, false)) {
            case WIFI_NETWORK:
                return 1;
            case MOBILE_NETWORK:
                return 2;
            default:
                return 0;
        }
    }
}
