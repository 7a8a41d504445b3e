/*
 * Base activity for live shows: it sets up the window and maps the player state into the two hooks
 * that subclasses override, onPlayingState and onPausedState.
 */
package com.ixrovo.videosdk.liveshow.richer;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.liveshow.richer.player.PlayerStateHelper;
import com.ixrovo.videocore.utils.NoLeakHandler;

public class BaseLiveShowActivity extends BaseFragmentDefaultActivity implements NoLeakHandler.HandlerCallback {

    protected Context context;

    public void handlePlayerState(boolean isDetachedScreen) {
        // State 0 and any unknown value do nothing, 1 runs onPlayingState, and 2 runs
        // onPlayingState followed by onPausedState(true).
        int playerState = getPlayerState();
        switch (playerState) {
            default:
            case 0:
                break;
            case 1:
                onPlayingState();
                break;
            case 2:
                onPlayingState();
                onPausedState(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getThat();
        new NoLeakHandler(this);
        // With a null background the window paints no default background behind the content.
        getWindow().setBackgroundDrawable(null);
        // Keeps the soft keyboard hidden on entry and resizes the window when the keyboard does
        // appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    protected void initArguments(@Nullable Bundle data) {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    protected void onPlayingState() {

    }

    public int getPlayerState() {
        // Uses the context field, which onCreate sets, so calling this before onCreate passes
        // null.
        return PlayerStateHelper.getState(context);
    }

    protected void onPausedState(boolean isFirstStart) {

    }
}
