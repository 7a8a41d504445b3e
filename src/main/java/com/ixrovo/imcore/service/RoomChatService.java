/*
 * Android bound service that gives clients, through its binder, this service object and from it a
 * lazily built room-chat HTTP client. Clients bind, call getImService on the returned MyBinder,
 * then getRoomChatTcpService. The client is built with this service and the environment model read
 * from ImCoreManager at first use.
 */
package com.ixrovo.imcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixrovo.imcore.ImCoreManager;
import com.ixrovo.imcore.roomchat.RoomChatHttpImpl;
import com.ixrovo.imcore.roomchat.RoomChatHttpService;

public class RoomChatService extends Service {
    private static final String TAG = Service.class.getSimpleName();

    public static final String INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL = "INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL";

    public static final String INTENT_ACTION_CONNECT_AGAIN = "INTENT_ACTION_CONNECT_AGAIN";
    public static final String INTENT_ACTION_IM_DISCONNECT = "INTENT_ACTION_IM_DISCONNECT";

    public static final String INTENT_ACTION_ALARM_STOP = "INTENT_ACTION_ALARM_STOP";
    public static final String INTENT_ACTION_IM_SERVICE_STOP = "INTENT_ACTION_IM_SERVICE_STOP";
    /**
     * Volatile so that the double-checked locking in getRoomChatTcpService hands other threads a
     * fully constructed client.
     */
    private volatile RoomChatHttpService mRoomChatHttpService;

    private MyBinder myBinder = new MyBinder();

    /**
     * The outer check skips the lock once the client exists. The inner check stops two racing
     * threads from each building one, so each service instance creates at most one client.
     */
    public RoomChatHttpService getRoomChatTcpService() {
        if (null == mRoomChatHttpService) {
            synchronized (RoomChatHttpService.class) {
                if (null == mRoomChatHttpService) {
                    mRoomChatHttpService = new RoomChatHttpImpl(this, ImCoreManager.getInstance().getEnvModel());
                }
            }
        }
        return mRoomChatHttpService;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * onBind returns the same instance to every binding.
     */
    public class MyBinder extends Binder {
        public RoomChatService getImService() {
            return RoomChatService.this;
        }
    }
}
