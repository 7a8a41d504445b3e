/*
 * Lazily created singleton that owns one ImXmppConnection, created through XmppClientManager on
 * first request. The constructor registers a listener whose onConnected calls
 * getImXmppConnection(true); its other callbacks do nothing. getImXmppConnection creates the
 * connection when the field is null and, if its flag is true, connects when not already connected.
 * onDestroy disconnects, clears the field and unregisters the listener. The constructor is the
 * only place that registers the listener, so a later request on the same instance makes a new
 * connection without registering it again.
 */
package com.ixrovo.consult.im.internal.conn;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.ImXmppConnection;
import com.ixrovo.im.core.xmpp.OnXmppListener;
import com.ixrovo.im.core.xmpp.XmppClientManager;

import org.jivesoftware.smack.packet.Stanza;

/**
 * 连接管理类
 */
public class ConsultXmppConnectionManager {
    /**
     * Set by initXmppConnection and cleared by onDestroy; volatile so other threads see the
     * current reference.
     */
    private volatile ImXmppConnection mImXmppConnection;

    private static Singleton<ConsultXmppConnectionManager> sDefault = new Singleton<ConsultXmppConnectionManager>() {
        @Override
        protected ConsultXmppConnectionManager create() {
            return new ConsultXmppConnectionManager();
        }
    };

    public static final ConsultXmppConnectionManager get() {
        return sDefault.get();
    }

    /**
     * Only forces the singleton to be built, which registers the XMPP listener.
     */
    public static final void init() {
        ConsultXmppConnectionManager.get();
    }

    private OnXmppListener mOnXmppListener = new OnXmppListener() {
        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnected() {
            //连接成功
            getImXmppConnection(true);
        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onDisconnect(int error, String reason) {

        }

        @Override
        public void onReceivePacket(Stanza packet) {
        }
    };

    /**
     * 初始化连接
     */
    private void initXmppConnection() {
        mImXmppConnection = XmppClientManager.createXmppConnection(ConsultImClient.get().getAppContext());
        // Passing false makes this call do nothing, so init only creates the connection, and
        // connecting is left to the flag given to getImXmppConnection.
        tryConnect(false);
        LogUtils.log2File("ConsultXmppConnection", "Init XmppConnection and create im binder...");
    }

    private void tryConnect(boolean connect) {
        // Connects only when asked and not already connected; the field must already be non-null
        // here.
        if (connect && !mImXmppConnection.isConnected()) {
            mImXmppConnection.connect();
        }
    }

    public void checkOrCreateConnection() {
        getImXmppConnection(true);
    }

    public ImXmppConnection getImXmppConnection(boolean connect) {
        if (mImXmppConnection == null) {
            initXmppConnection();
        }
        tryConnect(connect);
        return mImXmppConnection;
    }

    public void onDestroy() {
        //tcp disConnect
        mImXmppConnection.disConnect();
        mImXmppConnection = null;
        XmppClientManager.unregisterOnXmppListener(mOnXmppListener);
    }

    /**
     * Registering here ties the listener to the instance the singleton creates.
     */
    private ConsultXmppConnectionManager() {
        XmppClientManager.registerOnXmppListener(mOnXmppListener);
    }

}
