package com.ixrovo.videosdk.roomchat.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixrovo.imcore.roomchat.RoomChatHttpService;
import com.ixrovo.video.launcher.dynamicload.plugin.service.VideoBaseService;

import com.ixrovo.imcore.ImCoreManager;
import com.ixrovo.imcore.roomchat.RoomChatHttpImpl;

public class RoomChatService extends VideoBaseService {
    private LocalBinder2 binder = new LocalBinder2();
    /**
     * Hands the running service instance to clients binding in the same process.
     */
    public class LocalBinder2 extends Binder {
        public RoomChatService getService() {
            return RoomChatService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private RoomChatHttpService roomChatHttpService;

    /**
     * The environment is read only on the first call. Later changes do not reach the cached
     * instance.
     */
    public RoomChatHttpService getHttpService() {
        if (roomChatHttpService == null) {
            // Locks on the interface class, so every instance of this service shares one lock.
            synchronized (RoomChatHttpService.class) {
                if (roomChatHttpService == null) {
                    roomChatHttpService = new RoomChatHttpImpl(RoomChatService.this, ImCoreManager.getInstance().getEnvModel());
                }
            }
        }
        return roomChatHttpService;
    }
}
