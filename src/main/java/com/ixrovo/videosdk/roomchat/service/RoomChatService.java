/*
 * A bound Android service that returns itself through a local Binder. On first use it builds one
 * shared RoomChatHttpService from RoomChatConfig endpoints. Clients bind, call
 * LocalBinder.getService(), and then call getHttpService(); later calls reuse the same client.
 */
package com.ixrovo.videosdk.roomchat.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixrovo.imcore.roomchat.RoomChatHttpService;
import com.ixrovo.video.launcher.dynamicload.plugin.service.VideoBaseService;

import im.video.sdk.roomchat.config.RoomChatConfig;
import im.video.sdk.roomchat.http.RoomChatHttpServiceImpl;

public class RoomChatService extends VideoBaseService {
    private LocalBinder binder = new LocalBinder();
    /**
     * Hands back the service object directly, so it only serves callers in the same process.
     */
    public class LocalBinder extends Binder {
        public RoomChatService getService() {
            return RoomChatService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private volatile RoomChatHttpService roomChatHttpService;

    /**
     * Double-checked locking. The volatile field lets the unlocked check see a fully built client,
     * and the synchronized block makes concurrent first callers create just one.
     */
    public RoomChatHttpService getHttpService() {
        if (roomChatHttpService == null) {
            synchronized (RoomChatHttpService.class) {
                if (roomChatHttpService == null) {
                    // Config is read once, at creation, so later RoomChatConfig changes do not
                    // reach the cached client.
                    String wsDomain = RoomChatConfig.getWsDomain();
                    String wsPath = RoomChatConfig.getWsPath();
                    String httpDomain = RoomChatConfig.getHttpDomain();
                    String httpPath = RoomChatConfig.getHttpPath();
                    // Passes literal ports in fixed positions: 8080 after the ws domain, 80 after
                    // the ws path, and 8080 after the http domain.
                    roomChatHttpService =
                            new RoomChatHttpServiceImpl(
                                    RoomChatService.this,
                                    wsDomain,
                                    8080,
                                    wsPath,
                                    80,
                                    httpDomain,
                                    8080,
                                    httpPath);
                }
            }
        }
        return roomChatHttpService;
    }
}
