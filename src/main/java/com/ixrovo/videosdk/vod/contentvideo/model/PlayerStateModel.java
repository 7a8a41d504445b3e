package com.ixrovo.videosdk.vod.contentvideo.model;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;

/**
 * Playback state of the content video page: the last network status, the last known position
 * and whether the player has opened the current video.
 */
public class PlayerStateModel {
    private VideoNetWorkHelper.NetWorkStatus networkStatus;
    private long position;
    private boolean opened;

    public VideoNetWorkHelper.NetWorkStatus getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(VideoNetWorkHelper.NetWorkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void reset() {
        position = 0;
        opened = false;
    }
}
