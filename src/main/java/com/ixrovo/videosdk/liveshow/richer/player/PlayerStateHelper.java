package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.Context;

/**
 * The stored state of the quiz-show player: 0 none, 1 playing, 2 paused.
 */
public class PlayerStateHelper {
    private static final String PREFS = "richer_player";
    private static final String KEY_STATE = "player_state";

    public static int getState(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }
}
