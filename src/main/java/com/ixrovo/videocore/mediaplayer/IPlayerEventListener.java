package com.ixrovo.videocore.mediaplayer;

/**
 * Player events; event 2 means the player has started rendering the video.
 */
public interface IPlayerEventListener {
    void onEvent(IPlayer player, int event, Object args);
}
