package com.ixrovo.video.mediaplayer;

import android.os.Binder;

/**
 * PlayerService's binder: hands out the service itself, so only in-process clients can use it.
 */
public class LocalBinder extends Binder {
    private final PlayerService mService;

    public LocalBinder(PlayerService service) {
        mService = service;
    }

    public PlayerService getService() {
        return mService;
    }
}
