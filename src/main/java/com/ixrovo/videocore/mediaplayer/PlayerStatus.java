package com.ixrovo.videocore.mediaplayer;

/**
 * Life-cycle states of an IPlayer, in the order a session normally goes through them.
 */
public enum PlayerStatus {
    idle, initialized, preparing, prepared, started, paused, stopped, completed, error, end
}
