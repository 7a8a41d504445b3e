/*
 * Android Service that owns the XMPP connection's lifetime. onCreate builds a ServicePresenter,
 * initializes the shared XMPPClient, adds its listener, and registers a connectivity receiver and
 * a user-change receiver; onDestroy undoes each of these. Client events pass unchanged to
 * XmppClientManager's static listeners. Ping failure, user switch, a network becoming available, a
 * failed send and a forced reconnect become presenter calls that queue tasks or start
 * connect-and-auth. In-process callers get the instance through MyBinder and use the @Keep
 * methods. imConnect starts the service with ACTION_CONNECT. mPresenter exists only after
 * onCreate, so every presenter-backed path needs onCreate to run first.
 */
package com.ixrovo.im.core.xmpp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.event.UserChangeBroadcastReceiver;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.ImSwitch;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

import org.jivesoftware.smack.packet.Stanza;

public class ImService extends Service implements IPresenterService {

    /**
     * Only this action makes onStartCommand start connect-and-auth; other actions are ignored.
     */
    public static final String ACTION_CONNECT = "action_connect";

    private static final String TAG = ImService.class.getSimpleName();

    private ServicePresenter mPresenter;

    private XMPPClient mXMPPClient;
    private UserChangeBroadcastReceiver mUserChangeBroadcastReceiver = new UserChangeBroadcastReceiver();

    /**
     * Hands back the service object itself, so this works only for binders received within the
     * same process.
     */
    class MyBinder extends Binder {
        ImService getImService() {
            return ImService.this;
        }
    }

    private MyBinder myBinder = new MyBinder();

    /**
     * Clears pending tasks, disconnects and connects again. clearQueue and disconnect are queued
     * on ImExecutor, while startConnectAndAuth goes straight to ConnectAndAuthRunner.
     */
    private void doOnUserIdChanged() {
        IMLogDelegate.getLogInstance().imProcess("disconnect switch user");
        mPresenter.clearQueue();
        mPresenter.disconnect();
        mPresenter.startConnectAndAuth();
    }

    private XMPPClient.Listener mXMPPListener = new XMPPClient.Listener() {
        @Override
        public void onConnect() {
            LogWrapper.log2File(TAG, "onConnect.");
            fireOnXMPPConnected();
        }

        @Override
        public void onDisconnect(int errorCode, String errorMessage) {
            fireOnXMPPDisconnect(errorCode, errorMessage);
        }

        @Override
        public void onReceivePacket(Stanza stanza) {
            LogWrapper.log2File(TAG, "onReceivePacket.");
            fireOnXMPPReceivePacket(stanza);
        }

        @Override
        public void onPingFailed() {
            LogWrapper.log2File(TAG, "onPingFailed.");
            // A live session is dropped before reconnecting; otherwise only connect-and-auth is
            // started.
            if (mPresenter.isConnectedAndAuthenticated()) {
                mPresenter.disconnect();
                mPresenter.startConnectAndAuth();
            } else {
                mPresenter.startConnectAndAuth();
            }
        }

        @Override
        public void onUserIdChanged(String newUserId) {
            doOnUserIdChanged();
        }

        @Override
        public void onStartConnect() {
            fireOnStartXmppConnected();
        }
    };

    private void fireOnStartXmppConnected() {
        XmppClientManager.fireOnStartXmppConnected();
    }

    private void fireOnXMPPConnected() {
        XmppClientManager.fireOnXmppConnected();
    }

    private void fireOnXMPPDisconnect(int errorCode, String errorMessage) {
        XmppClientManager.fireOnXmppDisconnect(errorCode, errorMessage);
    }

    private void fireOnXMPPReceivePacket(Stanza packet) {
        XmppClientManager.fireOnXmppReceivePacket(packet);
    }

    public ImService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMLogDelegate.getLogInstance().imProcess("ImService on_create");
        mPresenter = new ServicePresenter(this);
        mXMPPClient = XMPPClient.get();
        mXMPPClient.init(this);
        mXMPPClient.addXMPPListener(mXMPPListener);

        // This broadcast is sticky, so registering can deliver the current state right away. That
        // can start connect-and-auth during onCreate when a network is up, which is why mPresenter
        // is created first.
        IntentFilter intent = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intent);

        registerUserChangeBroadcastReceiver();
    }

    private void registerUserChangeBroadcastReceiver() {
        mUserChangeBroadcastReceiver.init(getApplicationContext()).setOnUserChangeListener((oldUserId, newUserId) -> {
            IMLogDelegate.getLogInstance().imProcess(String.format("user_switch, (%s)-(%s)", oldUserId, newUserId));
            // Example: 0→42 starts the IM service, 42→57 clears, disconnects and reconnects, and
            // 42→0 stops the service.
            if (newUserId > 0) {
                if (oldUserId > 0) {
                    doOnUserIdChanged();

                } else {
                    mPresenter.startImService();
                }
            } else {
                mPresenter.stopImService();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogWrapper.log2File(TAG, "onDestroy()");
        IMLogDelegate.getLogInstance().imProcess("disconnect destroy");
        // Queues a disconnect task, so the connection may still be open when onDestroy returns.
        mPresenter.disconnect();

        if (mUserChangeBroadcastReceiver != null) {
            mUserChangeBroadcastReceiver.destroy(getApplicationContext());
        }

        unregisterReceiver(connectivityReceiver);
        // The client outlives the service: a service created again would otherwise get each packet twice.
        mXMPPClient.removeXMPPListener(mXMPPListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogWrapper.log2File(TAG, "onStartCommand START");
        // Every path returns START_NOT_STICKY, so the system does not recreate a killed service
        // unless a new start arrives.
        if (intent == null) {
            LogWrapper.e("intent maybe not null!");
            return START_NOT_STICKY;
        }
        String intentAction = intent.getAction();
        if (ACTION_CONNECT.equals(intentAction)) {
            mPresenter.startConnectAndAuth();
        }
        return START_NOT_STICKY;
    }

    @Keep
    public boolean isLogined() {
        return mPresenter.isAuthenticated();
    }

    @Keep
    public boolean isConnected() {
        return mPresenter.isConnected();
    }

    @Keep
    public void onSendMessageFailed() {
        // With a connected, authenticated session a ping probes the stream; without one, a
        // reconnect is started instead.
        if (mPresenter.isConnectedAndAuthenticated()) {
            // test ping stream
            mPresenter.ping();
        } else {
            mPresenter.startConnectAndAuth();
        }
    }

    @Keep
    public void reconnectByForce() {
        IMLogDelegate.getLogInstance().imProcess("disconnect force_reconnect");
        mPresenter.clearQueue();
        mPresenter.disconnect();
        mPresenter.startConnectAndAuth();
    }

    @Keep
    public void sendMessage(XmppMessageSend messageSend) {
        mPresenter.sendMessage(messageSend);
    }

    @Keep
    public void sendReadAckMessage(XmppAckMessageSend ackMessageSend) {
        mPresenter.sendReadAckMessage(ackMessageSend);
    }

    /**
     * A null context, or any Throwable from startService, turns ImSwitch off and logs the failure
     * instead of throwing to the caller.
     */
    private static void executeService(Context context, String action) {
        if (context != null) {
            try {
                Intent service = new Intent(context, ImService.class);
                service.setAction(action);
                context.startService(service);
            } catch (Throwable throwable) {
                ImSwitch.get().setOn(false);
                String errStr = "executeService failed: " + throwable.getMessage();
                IMLogDelegate.getLogInstance().imProcess("connect executeService failed: " + throwable.getMessage());
            }
        } else {
            ImSwitch.get().setOn(false);
            IMLogDelegate.getLogInstance().imProcess("appContext maybe not null!");
        }
    }

    public static void imConnect(Context context) {
        executeService(context, ACTION_CONNECT);
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts that report no usable network are ignored; the connection is left to the
            // client's own disconnect handling.
            if (!mPresenter.hasNetwork(context)) {
                return;
            }
            LogWrapper.log2File(TAG, "has network, then handle connect and auth");
            mPresenter.startConnectAndAuth();
        }
    };
}
