/*
 * Keeps one process-wide Smack TCP connection to the XMPP server, built from the server URI, chat
 * domain and resource supplied by the bridge and service wrappers. get() creates the singleton,
 * whose internal Listener passes every event on to each listener registered with addXMPPListener.
 * init must run before connectAndLogin, which connects and then logs in with the current user's id
 * and token. send addresses chat messages as toUserId@domain/resource and refuses to send once the
 * logged-in user no longer matches the connection's user. An error close either turns the IM
 * switch off on a conflict or hands reconnection to ClientModel, and the server is pinged every 60
 * seconds.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.im.core.xmpp.conn.BridgeWrapper;
import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.conn.LoginUserWrapper;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.log.LogManager;
import com.ixrovo.im.core.xmpp.log.skywalkinglog.IIMSkyWalking;
import com.ixrovo.im.core.xmpp.log.skywalkinglog.IMSkyWalkingManager;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;
import com.ixrovo.support.util.NetworkUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5Proxy;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * xmpp 客户端
 */
public class XMPPClient {

    private static final String TAG = "XMPPClient";

    /**
     * Chat creation, send, connect and login failures all share this cap, and the counter is only
     * ever incremented, so after four reported details no failure of any of these kinds is
     * reported again.
     */
    private static final int MAX_EXCEPTION_UPLOAD = 4; // 上传异常的上限

    /**
     * Replaced on each rebuild by initXMPPConfig; it is null after disconnect until the next
     * connectAndLogin creates it again.
     */
    private XMPPTCPConnection mConnection;

    private URI mUri;

    /**
     * volatile so the double-checked locking in get() never hands another thread a partly
     * constructed instance.
     */
    private volatile static XMPPClient mInstance;

    /**
     * Built in addListeners around mListener, so stanzas that pass PajkPacketFilter reach every
     * registered listener; it is kept so disconnect can remove it.
     */
    private PAJKPacketListener mPAJKPacketListener;

    /**
     * The fan-out listener built in get(); internal callbacks call it rather than walking
     * mListenerList themselves.
     */
    private Listener mListener;

    private Context mAppContext;

    /**
     * Copy-on-write, so listeners can be added or removed from other threads, or from inside a
     * callback, while the fan-out loops iterate a snapshot.
     */
    private List<Listener> mListenerList = new CopyOnWriteArrayList<>();


    /**
     * Used only to start the connect-and-login runner after a non-conflict error close.
     */
    private ClientModel mModel = new ClientModel();

    /**
     * onDisconnect gets code 0 for a normal close and -1 for a close on error; onUserIdChanged
     * carries the connection's bare JID, not the new user's id.
     */
    public interface Listener {
        void onConnect();

        void onDisconnect(int code, String msg);

        void onReceivePacket(Stanza stanza);

        void onStartConnect();

        void onPingFailed();

        void onUserIdChanged(String toUserId);
    }


    private int excCount = 0; // 上传异常计数器

    /**
     * Marks the ping as failed in MonitorManager; authenticated sets the flag back to true.
     */
    private PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            MonitorManager.getInstance().updatePingFailed(false);
            IMLogDelegate.getLogInstance().imPingFailed();
            if (mListener != null) {
                mListener.onPingFailed();
            }
        }

    };

    /**
     * Registered in addListeners and removed in disconnect before the connection is closed, so a
     * deliberate disconnect raises no connectionClosed here and listeners get no onDisconnect from
     * it.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connected(XMPPConnection connection) {
            IMLogDelegate.getLogInstance().imConnectSuccess();
            if (mListener != null) {
                mListener.onConnect();
            }
        }


        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            IMLogDelegate.getLogInstance().imConnectAuthenticated();
            // The resumed flag is ignored; every successful authentication clears the ping-failed
            // state.
            MonitorManager.getInstance().updatePingFailed(true);
        }

        @Override
        public void connectionClosed() {
            IMLogDelegate.getLogInstance().imProcess("xmpp_close");
            if (mListener != null) {
                mListener.onDisconnect(0, "connection closed");
            }
        }

        // A stream conflict, the case of being kicked offline, switches IM off and does not
        // reconnect; any other error starts the reconnect runner. Listeners are told only after
        // that choice is made.
        @Override
        public void connectionClosedOnError(Exception e) {
            MonitorManager.getInstance().updatePassiveDisconnect(System.currentTimeMillis(), e.getMessage());
            IMLogDelegate.getLogInstance().imConnectError(e);
            if(isConflict(e)){
                ImSwitch.get().setOn(false);
            } else {
                mModel.startConnectAndLoginRunner();
            }
            if (mListener != null) {
                mListener.onDisconnect(-1, "conn closed on error");
            }
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionSuccessful() {
        }

        @Override
        public void reconnectionFailed(Exception e) {
        }
    };

    /**
     * The server URL is read on every call but used only when the instance is first built, so the
     * connection always targets the URI from that first call, even across disconnect and rebuild.
     * A malformed URL makes URI.create throw IllegalArgumentException.
     */
    public static XMPPClient get() {
        String uri = BridgeWrapper.getXmppServerUrl();
        if (mInstance == null) {
            synchronized (XMPPClient.class) {
                if (mInstance == null) {
                    mInstance = new XMPPClient(URI.create(uri), new Listener() {
                        @Override
                        public void onConnect() {
                            // Each callback reads mInstance, which is assigned once the
                            // constructor returns; null entries in the list are skipped.
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onConnect();
                                }
                            }
                        }

                        @Override
                        public void onDisconnect(int code, String msg) {
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onDisconnect(code, msg);
                                }
                            }
                        }

                        @Override
                        public void onReceivePacket(Stanza packet) {
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onReceivePacket(packet);
                                }
                            }
                        }

                        @Override
                        public void onStartConnect() {
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onStartConnect();
                                }
                            }
                        }

                        @Override
                        public void onPingFailed() {
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onPingFailed();
                                }
                            }
                        }

                        @Override
                        public void onUserIdChanged(String toUserId) {
                            for (Listener lis : mInstance.mListenerList) {
                                if (lis != null) {
                                    lis.onUserIdChanged(toUserId);
                                }
                            }
                        }
                    });
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the connection at once; if that throws, the error is only printed and mConnection may
     * stay null until connectAndLogin tries again.
     */
    private XMPPClient(URI u, Listener listener) {
        mListener = listener;
        mUri = u;
        initXMPPConfig();
    }

    /**
     * Host and port come from the URI (getPort is -1 when the URI has none), TLS is mandatory and
     * no initial presence is sent. A stringprep failure for the resource or domain is only
     * printed, and the builder goes on without that value.
     */
    private void createConfigAndConn() {
        String chatDomain = BridgeWrapper.getXmppChatDomain();
        LogWrapper.log2File(TAG, "new Connection of smack. " + this.mUri.getHost() + ":" + this.mUri.getPort() + ",domain:" + chatDomain);
        XMPPTCPConnectionConfiguration.Builder configurationBuilder =
                XMPPTCPConnectionConfiguration.builder()
                        .setHost(this.mUri.getHost())
                        .setDebuggerEnabled(false)
                        .setSendPresence(false)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .setPort(this.mUri.getPort());
        // A static Smack setting, so it applies to the whole process and is set again on every
        // rebuild.
        Socks5Proxy.setLocalSocks5ProxyPort(7779);
        try {
            configurationBuilder.setResource(ImServiceWrapper.get().getInitParam().getExtentsConfigProvider().resource());
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
        try {
            configurationBuilder.setXmppDomain(chatDomain);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
        XMPPTCPConnectionConfiguration config = configurationBuilder.build();
        mConnection = new XMPPTCPConnectionWrapper(config, this.mUri);
    }

    /**
     * Duplicates are kept, so a listener added twice gets each event twice.
     */
    public void addXMPPListener(Listener xmppListener) {
        mListenerList.add(xmppListener);
    }

    /**
     * Removes one occurrence only.
     */
    public void removeXMPPListener(Listener xmppListener) {
        mListenerList.remove(xmppListener);
    }

    /**
     * Does nothing when the connection could not be built.
     */
    private void addListeners() {
        if (mConnection != null) {
            mConnection.addConnectionListener(connectionListener);
            mPAJKPacketListener = new PAJKPacketListener(mListener);
            mConnection.addAsyncStanzaListener(mPAJKPacketListener, new PajkPacketFilter());
        }
    }

    /**
     * Returns null on any failure, such as a string that is not a valid JID; the detail is
     * reported only while the shared cap allows.
     */
    private Chat getOrCreateChat(String userId) {
        try {
            EntityBareJid entityBareJid = JidCreate.entityBareFrom(userId);
            return ChatManager.getInstanceFor(mConnection).chatWith(entityBareJid);
        } catch (Exception e) {
            if (excCount < MAX_EXCEPTION_UPLOAD) {
                IMLogDelegate.getLogInstance().imProcess("chat_create_fail:" + e.getMessage());
                excCount++;
            }
        }
        return null;
    }

    /**
     * 判断用户ID是不是发生变化，可能是用户退出账号，重新登录，切换了账号
     */
    private Pair<Boolean, String> checkUserIdChanged() {
        String userId = this.getUser();// 连接中使用的userId
        String curUserId = LoginUserWrapper.getUserIdStr(); // 当前登录的用户
        boolean result = false;
        if ( !TextUtils.isEmpty(userId) ) {
            result = !userId.startsWith(curUserId + "@");
        }
        return Pair.create(result, userId);
    }

    /**
     * Sends a chat-type message without checking the connection state first, and reports errors
     * only to the log, so callers get no result. If the logged-in user has changed, nothing is
     * sent and listeners receive the old connection user.
     */
    public void send(String content, String toUserId, String domain, String xmlns, String resource, HashMap<String, String> props) {
        // 检验用户Id是否发生变化
        Pair<Boolean, String> pair = checkUserIdChanged();
        if ( pair.first ) {
            if (mListener != null) {
                mListener.onUserIdChanged(pair.second);
            }
            IMLogDelegate.getLogInstance().imProcess("user_info_was_changed");
            return;
        }

        String chatDomain = BridgeWrapper.getXmppChatDomain();
        String userid = UserIdBuilder.create().setToUserId(toUserId).setXMPPChatDomain(chatDomain).setResource(resource).build();
        Chat chat = getOrCreateChat(userid);
        if (chat == null) {
            IMLogDelegate.getLogInstance().imProcess("get_or_create_chat_null");
            return;
        }
        SMessage message = new SMessage(xmlns);
        message.setBody(content);
        message.setTo(chat.getXmppAddressOfChatPartner());
        if (!TextUtils.isEmpty(domain)) {
            // The domain parameter travels as the Jive property "cid" and also keys the send time
            // recorded in MonitorManager.
            JivePropertiesManager.addProperty(message, "cid", domain);
        }
        if (props != null && props.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : props.entrySet()) {
                JivePropertiesManager.addProperty(message, stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        try {
            // The send time is noted only after sendStanza returns without throwing.
            mConnection.sendStanza(message);
            IMLogDelegate.getLogInstance().imProcess("send_message_success");
            MonitorManager.getInstance().noteSendMessageTime(domain, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            IMLogDelegate.getLogInstance().imProcess("send_message_exception");
            if (excCount < MAX_EXCEPTION_UPLOAD) {
                IMLogDelegate.getLogInstance().imProcess("chat_fail:" + e.getMessage());
                excCount++;
            }
        }
    }

    /**
     * A blocking round trip whose result is ignored; exceptions, such as a closed connection, are
     * swallowed and logged only when LogManager enables ping logging.
     */
    public void ping() {
        try {
            PingManager.getInstanceFor(mConnection).pingMyServer();
        } catch (Exception e) {
            e.printStackTrace();
            if (LogManager.isEnablePingLog()) {
                IMLogDelegate.getLogInstance().imProcess("ping_exception:" + e.getClass().getSimpleName());
            }
        }
    }

    /**
     * Keeps the application context so the singleton holds no Activity; connectAndLogin's network
     * check needs it, so call this first.
     */
    public void init(Context ctx) {
        mAppContext = ctx.getApplicationContext();
        MonitorManager.getInstance().init(ctx);
    }

    /**
     * Builds a fresh connection, attaches the listeners and starts periodic pings; any exception
     * is only printed and may leave the setup part done.
     */
    private void initXMPPConfig() {
        try {
            createConfigAndConn();
            addListeners();
            PingManager.getInstanceFor(mConnection).registerPingFailedListener(pingFailedListener);
            // Interval in seconds.
            PingManager.getInstanceFor(mConnection).setPingInterval(60);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAuthenticated() {
        return this.mConnection != null && this.mConnection.isAuthenticated();
    }

    public boolean isConnected() {
        return this.mConnection != null && this.mConnection.isConnected();
    }

    public boolean isConnectedAndAuthenticated() {
        return this.mConnection != null && this.mConnection.isConnected() && this.mConnection.isAuthenticated();
    }

    /**
     * apmDisconnect runs first because it reads isConnected. Listeners come off before the close
     * so it raises no events here, the -1 interval stops periodic pings, and the null reference
     * makes the next connectAndLogin build a new connection.
     */
    public void disconnect() {
        if (this.mConnection != null) {
            apmDisconnect();
            mConnection.removeAsyncStanzaListener(mPAJKPacketListener);
            mConnection.removeConnectionListener(connectionListener);
            PingManager.getInstanceFor(mConnection).setPingInterval(-1);
            this.mConnection.disconnect();
            this.mConnection = null;
        }
    }

    /**
     * Returns 0 on login, -1 without network, -2 when no connection could be built or connect
     * threw, -3 when already authenticated (nothing done), -4 when no user is logged in, and -6
     * when login threw.
     */
    public int connectAndLogin() {
        if (!NetworkUtil.isNetworkAvailable(mAppContext)) {
            return -1;
        }
        if (this.mConnection == null) {
            // Rebuilds after disconnect, or after a failed build in the constructor.
            initXMPPConfig();
        }
        if (this.mConnection == null) {
            return -2;
        }
        if (!this.mConnection.isConnected()) {
            if (mListener != null) {
                // Raised only when a real connect attempt is about to start.
                mListener.onStartConnect();
            }
            try {
                this.mConnection.connect();
            } catch (Exception e) {
                // MonitorManager records every connect failure; only the log detail is capped.
                MonitorManager.getInstance().updateIMConnectException(System.currentTimeMillis(), e.getMessage());
                if (excCount < MAX_EXCEPTION_UPLOAD) {
                    IMLogDelegate.getLogInstance().imConnectFailed(e, "");
                    excCount++;
                }
                return -2;
            }
        }
        if (this.mConnection.isAuthenticated()) {
            return -3;
        }
        if (!LoginUserWrapper.isUserLogin()) {
            IMLogDelegate.getLogInstance().imProcess("login_skipped: unauthenticated");
            return -4;
        }
        try {
            // The user id is the username and the user token the password.
            this.mConnection.login(LoginUserWrapper.getUserIdStr(), LoginUserWrapper.getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
            MonitorManager.getInstance().updateIMConnectException(System.currentTimeMillis(), e.getMessage());
            IMLogDelegate.getLogInstance().imConnectFailed(e, "");
            if (excCount < MAX_EXCEPTION_UPLOAD) {
                IMLogDelegate.getLogInstance().imProcess("login_fail:" + e.getMessage());
                excCount++;
            }
            return -6;
        }
        return 0;
    }

    /**
     * Records whether the connection was still open when disconnect was asked for.
     */
    private void apmDisconnect() {
        if (isConnected()) {
            IMLogDelegate.getLogInstance().imProcess("disconnect disconnect_task");
        } else {
            IMLogDelegate.getLogInstance().imProcess("disconnect disconnect_task_exception");
        }
    }

    public Context getAppContext() {
        return mAppContext;
    }

    private String getUser() {
        if (mConnection == null) {
            return null;
        }
        EntityJid entityJid = mConnection.getUser();
        if (entityJid != null) {
            return entityJid.asEntityBareJidString();
        }
        return null;
    }

    public void addSkyWalkingWrapper(IIMSkyWalking IIMSkyWalking) {
        IMSkyWalkingManager.registerSkyWalking(IIMSkyWalking);
    }

    /**
     * 判断是否被踢下线
     */
    private boolean isConflict(Exception e) {
        // Only a stream error whose condition is conflict counts; other stream errors and all
        // other exceptions give false.
        if (e instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException exception = (XMPPException.StreamErrorException)e;
            StreamError.Condition condition = exception.getStreamError().getCondition();
            return condition == StreamError.Condition.conflict;
        }
        return false;
    }

    /**
     * A chat message stanza that can carry its own xmlns attribute (Smack's Message is final).
     */
    private static class SMessage extends Stanza {

        /**
         * Written as the xmlns attribute of the message element; left out when empty.
         */
        private String mXmlns;

        private String mBody;


        public SMessage(String xmlns) {
            this.mXmlns = xmlns;
        }

        public void setBody(String body) {
            this.mBody = body;
        }

        /**
         * Produces message, xmlns if set, the common stanza attributes, type "chat", a body
         * element when the body is not null, then the extensions, which include the Jive
         * properties added in send.
         */
        @Override
        public XmlStringBuilder toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement(Message.ELEMENT);
            if (!TextUtils.isEmpty(mXmlns)) {
                xml.optAttribute("xmlns", mXmlns);
            }
            super.addCommonAttributes(xml);
            xml.attribute("type", Message.Type.chat.toString());
            xml.rightAngleBracket();
            xml.optElement(Message.BODY, mBody);
            xml.append(getExtensionsXML());
            xml.closeElement(Message.ELEMENT);
            return xml;
        }

        @Override
        public String toString() {
            return "SMessage to=" + getTo() + ", id=" + getStanzaId();
        }
    }


    // 定义ID格式：toUserId@domain/resource
    public static class UserIdBuilder {
        /**
         * Any field left unset is concatenated as the text "null" by build.
         */
        private String resource;
        private String toUserId;
        private String xMPPChatDomain;

        public static UserIdBuilder create(){
            return new UserIdBuilder();
        }

        public String build() {
            if (!TextUtils.isEmpty(resource)) {
                return toUserId + "@" + xMPPChatDomain + "/" + resource;
            } else {
                return toUserId + "@" + xMPPChatDomain;
            }
        }

        public UserIdBuilder setResource(String resource) {
            this.resource = resource;
            return this;
        }

        public UserIdBuilder setToUserId(String toUserId) {
            this.toUserId = toUserId;
            return this;
        }

        public UserIdBuilder setXMPPChatDomain(String xMPPChatDomain) {
            this.xMPPChatDomain = xMPPChatDomain;
            return this;
        }
    }


}
