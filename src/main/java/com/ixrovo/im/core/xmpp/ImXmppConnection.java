/*
 * Binds to ImService in the same process and keeps the bound instance. connect() asks the system
 * to bind and marks the state as connecting. The ServiceConnection callback later stores the
 * ImService taken from MyBinder. Binding completes asynchronously, so getImService returns null
 * until the callback has run. The fields are volatile because the callback and callers can run on
 * different threads.
 */
package com.ixrovo.im.core.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ImXmppConnection {

    private volatile ImService imService = null;

    private Context mAppContext;
    private static final int STATUS_CONNECTING = 0;
    private static final int STATUS_CONNECTED = 1;
    private static final int STATUS_DISCONNECT = 2;

    /**
     * Tracked separately from imService so a pending bind, shown as CONNECTING, blocks a second
     * bindService call.
     */
    private volatile int connectStatus = STATUS_DISCONNECT;

    public ImXmppConnection(Context context) {
        // Uses the application context so the binding is not tied to one activity's lifetime.
        mAppContext = context.getApplicationContext();
    }

    /**
     * 如果未绑定ImService且不在绑定中，则绑定ImService
     */
    public synchronized void connect() {
        if (isConnected() || connectStatus == STATUS_CONNECTING) {
            return;
        }
            String log = "bindService IM service..." + Thread.currentThread();
            Intent intent = new Intent(mAppContext, ImService.class);
            mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            connectStatus = STATUS_CONNECTING;
    }

    /**
     * 断开与服务的绑定
     */
    public synchronized void disConnect() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so
        // this belongs after connect().
        mAppContext.unbindService(mConnection);
        imService = null;
        connectStatus = STATUS_DISCONNECT;
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ImService.MyBinder) {
                imService = ((ImService.MyBinder) service).getImService();
                connectStatus=STATUS_CONNECTED;
            } else {
                // A binder that is not MyBinder leaves imService null and the state DISCONNECT, so
                // the next connect() binds again.
                connectStatus=STATUS_DISCONNECT;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself stays registered here, so the system may call onServiceConnected
            // again once the service restarts.
            connectStatus = STATUS_DISCONNECT;
            imService = null;
        }
    };

    public ImService getImService() {
        return imService;
    }

    public boolean isConnected() {
        return imService != null;
    }
}
