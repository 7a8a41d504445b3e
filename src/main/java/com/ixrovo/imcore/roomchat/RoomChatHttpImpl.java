/*
 * Drives one group chat session over the native ImCenter library and turns its callbacks into
 * events for a single ImMsgListener. joinIM and connectAndLogin set hosts and log in on a
 * background thread, while quitIM, onPause, onDestroy and connectivity changes quit; mGroupId
 * records the joined group and gates quits and destroys aimed at other groups. Native callbacks
 * become RoomChatEvent codes or, for incoming packets, a MessageDd wrapped in GroupChatMessage,
 * both delivered on the main thread. onCreate must run first so the native listener and
 * connectivity receiver exist, and outgoing group messages are queued as SendMessageDdHttpTask
 * runs.
 */
package com.ixrovo.imcore.roomchat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.im.ImCenter;
import com.ixrovo.imcore.ImCoreManager;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.entities.PajkMessage;
import com.ixrovo.imcore.entities.PajkMessageWithExt;
import com.ixrovo.imcore.entities.RoomChatEvent;
import com.ixrovo.imcore.listener.ImMsgListener;
import com.ixrovo.imcore.listener.ReNewTokenListener;
import com.ixrovo.imcore.model.EnvModel;
import com.ixrovo.imcore.model.LiveMessageAuthority;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageIm;
import com.ixrovo.imcore.receiver.ConnectivityReceiver;
import com.ixrovo.imcore.service.RoomChatService;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.imcore.utils.Pool;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives token renewal results; a successful renewal triggers a quit and rejoin of the
 * current group.
 */
public class RoomChatHttpImpl implements RoomChatHttpService, com.ixrovo.imcore.listener.ReNewTokenListener {

    static final String TAG = "RoomChatHttpImpl";
    /**
     * 消息监听器
     */
    private ImMsgListener mMsgListener;
    /**
     * Supplies the context for the connectivity receiver and, in SendMessageDdHttpTask, the
     * application context used when sending.
     */
    android.app.Service mRoomChatService;
    /**
     * TCP服务器地址
     */
    private String mTcpReceiveHost;
    /**
     * TCP服务器端口
     */
    private int mReceivePort;
    /**
     * http服务器地址
     */
    private String mHttpServerHost;
    /**
     * http服务器端口
     */
    private int mHttpServerPort;
    /**
     * hls server地址
     */
    private String mHlsServerHost;
    /**
     * hls服务器端口
     */
    private int mHlsServerPort;
    /**
     * hls服务器秘钥
     */
    private String mHlsServerKey;
    /**
     * 连接和发送的Executor
     */
    private Executor mConnectExecutor;
    /**
     * Created lazily by getMessageSendExecutor and shared by every queued SendMessageDdHttpTask.
     */
    private Executor mMessageSendExecutor;
    /**
     * 数据发送的重试次数
     */
    private int mRetryCount = 1;
    /**
     * 心跳时间
     */
    private long mLHeart = 3000;
    /**
     * 是否压缩数据包
     */
    private boolean mCompress = true;

    /**
     * Group currently joined, or 0 before the first join and after onDestroy; volatile because the
     * login thread compares it with the group it was started for.
     */
    private volatile long mGroupId;
    /**
     * 是否处于暂停状态
     */
    private boolean mOnPause;

    /**
     * Created in onCreate and released in onDestroy for the current group.
     */
    private ConnectivityReceiver mConnectivityReceiver;

    /**
     * Lets the first connected report after registration pass without a rejoin.
     */
    private boolean isFirstConnectivityReceiver = true;

    private String m_strObserverKey;
    /**
     * 主线程的handler
     */
    private Handler mHandler;


    /**
     * A null envModel leaves the hosts null and the ports 0, and those values are passed to
     * SetHost as they are.
     */
    public RoomChatHttpImpl(android.app.Service roomChatService, EnvModel envModel) {
        m_strObserverKey = "RoomChatHttpImpl-" + UUID.randomUUID().toString();
        this.mRoomChatService = roomChatService;
        if (null != envModel) {
            this.mTcpReceiveHost = envModel.tcpReceiverHost;
            this.mReceivePort = envModel.receiverPort;
            this.mHttpServerHost = envModel.httpServerHost;
            this.mHttpServerPort = envModel.httpServerPort;
            this.mHlsServerHost = envModel.hlsServerHost;
            this.mHlsServerPort = envModel.hlsServerPort;
            this.mHlsServerKey = envModel.hlsServerKey;
        }
        // Bound to the main looper so events raised on native or worker threads reach the listener
        // on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置IP地址，端口，连上服务器
     */
    private void connectAndLogin(final long groupId) {
        // Without the native library nothing is set up and mGroupId stays unchanged.
        if (!ImCenter.isIsLoadLibrary()) {
            LogUtils.e("fail to load libImCenter.so");
            return;
        }
        // Switching groups quits the old session first; rejoining the same group only logs in
        // again. Example: joined to 7, connectAndLogin(42) quits, then records 42.
        if (groupId != this.mGroupId) {
            ImCenter.Quit(false);
            LogUtils.i("[IMChat] join different group(" + groupId + "), so quit first");
        }
        this.mGroupId = groupId;
        LogUtils.i("[IMChat] sethost and login group(" + this.mGroupId + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A later connectAndLogin for another group may have replaced mGroupId before this
                // thread runs; the stale login is then skipped.
                if (mGroupId != groupId) {
                    return;
                }
                // Set hosts, 需要调用ImCenter login.
                ImCenter.SetHost(mTcpReceiveHost, mReceivePort, mHttpServerHost, mHttpServerPort,
                        mHlsServerHost, mHlsServerPort, mLHeart, mHlsServerKey, mRetryCount);
                // A positive user id with a non-empty token logs in as that user; otherwise the
                // session logs in as user "0" with an empty token and starts HLS without login.
                if (MobileApiConfig.getInstance().getUserId() > 0 && !TextUtils.isEmpty(MobileApiConfig.getInstance().getToken())) {
                    ImCenter.login(String.valueOf(MobileApiConfig.getInstance().getUserId()),
                            MobileApiConfig.getInstance().getToken(), "" + groupId, mCompress);
                } else {
                    ImCenter.login("0", "", "" + groupId, mCompress);
                    ImCenter.startHlsWhileNoLogin();
                }
            }
        }).start();
    }

    /**
     * ConnectExecutor
     */
    private Executor getConnectExecutor() {
        if (mConnectExecutor == null) {
            mConnectExecutor = Executors.newSingleThreadExecutor();
        }
        return mConnectExecutor;
    }

    /**
     * sendExecutor
     */
    private Executor getMessageSendExecutor() {
        if (mMessageSendExecutor == null) {
            mMessageSendExecutor = new Pool().SERIAL_EXECUTOR;
        }
        return mMessageSendExecutor;
    }

    /**
     * Each handler forwards through sendRoomChatEvent or parseMessage, so the listener sees
     * results on the main thread whatever thread the native layer calls from; onConnect,
     * onTcpTimeout and onPingFailed report nothing.
     */
    private ImCenter.ImCenterListener mImCenterListener = new ImCenter.ImCenterListener() {

        @Override
        public void onReceivePacket(String json) {
            String log = "RoomChatHttpImpl onReceivePacket():" + json;
            PajkMessageWithExt msg = new Gson().fromJson(json, PajkMessageWithExt.class);
            parseMessage(msg);
        }

        @Override
        public void onConnect() {
        }

        @Override
        public void onLoginSuccess() {
            // Event codes are tied to callbacks here: 1 connecting, 3 login success, 4 message
            // sent, 5 disconnect with reason, 6 error text, 2 non-negative auth result, 8 login
            // failure or negative auth result.
            sendRoomChatEvent(new RoomChatEvent(3));
        }

        @Override
        public void onLoginFail() {
            sendRoomChatEvent(new RoomChatEvent(8));
        }

        @Override
        public void onDisconnect(int code, String reason) {
            sendRoomChatEvent(new RoomChatEvent(5, reason));
        }

        public void onError(Exception ex) {
            sendRoomChatEvent(new RoomChatEvent(6, ex.toString()));
        }

        public void onSendMessage(String msg) {
            sendRoomChatEvent(new RoomChatEvent(4, msg));
        }

        @Override
        public void onReceiveAuthData(String msg) {
            try {
                LogUtils.i("onReceiveAuthData：" + msg);
                JSONObject result = new JSONObject(msg);
                // A reply without "ret" emits nothing, and malformed JSON is printed and dropped.
                // Example: {"ret":0} gives event 2 carrying 0, {"ret":-1} gives event 8 carrying
                // -1.
                if (result.has("ret")) {
                    int resultRet = result.getInt("ret");
                    LogUtils.i("---禁言：" + resultRet);
                    if (resultRet >= 0) {
                        sendRoomChatEvent(new RoomChatEvent(2,
                                resultRet));
                    } else if (resultRet < 0) {
                        sendRoomChatEvent(new RoomChatEvent(8, resultRet));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnecting() {
            sendRoomChatEvent(new RoomChatEvent(1));
        }

        @Override
        public void onTcpTimeout() {
        }

        public void onPingFailed() {
        }
    };

    /**
     * 分发群消息
     *
     * @param chatMessage
     */
    private void sendMessageEvent(final GroupChatMessage chatMessage) {
        // The listener is read when the runnable runs, so a message posted before
        // removeMsgListener is dropped if it runs afterwards.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMsgListener != null) {
                    mMsgListener.onReceive(chatMessage);
                }
            }
        };
        // On the main thread the listener is called synchronously and finishes before this method
        // returns; elsewhere the call is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRunnable.run();
        } else {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }
        }
    }

    /**
     * 发送Room事件
     *
     * @param event
     */
    private void sendRoomChatEvent(final RoomChatEvent event) {
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMsgListener != null) {
                    mMsgListener.onReceive(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRunnable.run();
        } else {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }

        }
    }

    /**
     * 解析数据包体
     */
    public void parseMessage(PajkMessageWithExt messageExt) {
        // Requires messageExt and its body to be non-null. Only action 2 is turned into a
        // MessageDd; every other action is ignored.
        PajkMessage message = messageExt.body;
        switch (message.action) {
            case 2:
                PajkMessage.PajkData data = message.data;
                MessageDd messageDd = new MessageDd();
                messageDd.msgId = data.id;
                messageDd.fromId = data.fromId;
                messageDd.type = data.type;
                // userType 1 marks the current user's own message, 0 anyone else's.
                if (MobileApiConfig.getInstance().getUserId() == data.fromId) {
                    messageDd.setUserType(1);
                } else {
                    messageDd.setUserType(0);
                }
                messageDd.chatId = data.groupId;
                switch (data.subType) {
                    case 1:
                        messageDd.setMsgText(data.content);
                        messageDd.setMsgType(1);
                        break;
                    case 2:
                        messageDd.setMsgAudioUrl("tfs://" + data.content);
                        messageDd.setMsgType(2);
                        messageDd.setMsgText(data.attachContent);
                        // Only audio from others is flagged new; the sender's own audio is not.
                        if (messageDd.getUserType() != 1) {
                            messageDd.setHasNew(1);
                        }
                        break;
                    case 3:
                        messageDd.setMsgImgUrl("tfs://" + data.content);
                        messageDd.setMsgType(3);
                        break;
                    default:
                        messageDd.setMsgText(data.content);
                        messageDd.setMsgType(data.subType);
                        break;
                }
                // Every received message gets status 3 and the server's creation time.
                messageDd.setStatus(3);
                messageDd.setMsgSendDate(data.gmtCreate);

                // The feature JSON carries optional extras; a parse or lookup error stops reading
                // the rest, but fields already set stay and the message is still dispatched.
                if (!TextUtils.isEmpty(message.data.feature)) {
                    try {
                        Gson gson = new Gson();
                        PajkMessage.FeatureMap featureMap = gson.fromJson(message.data.feature, PajkMessage.FeatureMap.class);
                        if (null != featureMap) {
                            messageDd.imageScale = featureMap.getString("1001");
                            if (featureMap.containsKey("1002")) {
                                int mAudioLength = featureMap.getInt("1002");
                                // A negative length becomes 1, so -5 gives 1 while 0 stays 0.
                                messageDd.audioLength = mAudioLength >= 0 ? mAudioLength : 1;
                            }
                            if (featureMap.containsKey("c1")) {
                                messageDd.nickName = featureMap.getString("c1");
                            }
                            if (featureMap.containsKey("c2")) {
                                messageDd.userIconUrl = featureMap.getString("c2");
                            }
                            if (featureMap.containsKey("c4")) {
                                Map<String, String> authorityMap = featureMap.getValue("c4", Map.class);
                                messageDd.liveMessageAuthority = LiveMessageAuthority.forJson(authorityMap);
                            }
                            if (featureMap.containsKey("uuid")) {
                                messageDd.uuid = featureMap.getString("uuid");
                            }
                            messageDd.isDoctor = featureMap.getInt("isDoctor");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Type 7, and type 5 with msgType 500, also copy sortId; both branches dispatch a
                // GroupChatMessage with code 2.
                if (messageDd.type == 7 ||
                        (messageDd.type == 5
                                && messageDd.msgType == 500)) {
                    messageDd.sortId = data.sortId;
                    sendMessageEvent(new GroupChatMessage(2, messageDd));
                } else {
                    try {
                        sendMessageEvent(new GroupChatMessage(2, messageDd));
                    } catch (Exception e) {
                        // 忽略分发异常
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void joinIM(long groupId) {
        // Non-positive ids are ignored, so reconnect after onDestroy has set mGroupId to 0 does
        // nothing.
        if (groupId <= 0) {
            return;
        }
        connectAndLogin(groupId);

    }

    @Override
    public void quitIM(long groupId) {
        if (!ImCenter.isIsLoadLibrary()) {
            LogUtils.e("fail to load libImCenter.so");
            return;
        }
        // Only the joined group is quit; mGroupId is kept, so reconnect or a restored network
        // rejoins it.
        if (groupId == mGroupId) {
            ImCenter.Quit(false);
            LogUtils.i("[IMChat] only quit same groupid(" + groupId + ")");
        } else {
            LogUtils.i("[IMChat] different groupid(" + groupId + "), so not quitim");
        }
    }

    @Override
    public void addMsgListener(ImMsgListener msgListener) {
        // Holds one listener; a new one replaces the old.
        mMsgListener = msgListener;
    }

    @Override
    public void removeMsgListener() {
        mMsgListener = null;
    }

    @Override
    public boolean isLogin() {
        if (ImCenter.isIsLoadLibrary()) {
            return ImCenter.isLogined();
        } else {
            LogUtils.e("fail to load libImCenter.so");
            return false;
        }
    }

    @Override
    public void onCreate() {
        // Each onCreate makes the next connected report count as the first again.
        isFirstConnectivityReceiver = true;
        // Debug and environment settings are applied only when the library loaded, while the
        // native listener is registered regardless, under the key onDestroy removes.
        if (ImCenter.isIsLoadLibrary()) {
            ImCenter.setDebuggable(ImCoreManager.getInstance().getDebuggable());
            ImCenter.setEnv(ImCoreManager.getInstance().isIsHttps(), ImCoreManager.getInstance().isIsPublic());
        }
        ImCenter.AddListener("RoomChatHttpImpl", mImCenterListener);
        mConnectivityReceiver = new ConnectivityReceiver(mRoomChatService,
                new ConnectivityReceiver.ConnectivityListener() {
                    @Override
                    public void connected(boolean connected) {
                        LogUtils.i("[IMChat]ConnectivityReceiver:" + connected + ";isFirstConntivityReceiver:" + isFirstConnectivityReceiver + "; mOnPause:" + mOnPause);
                        // While paused, network changes neither join nor quit; onResume rejoins
                        // instead.
                        if (mOnPause) {
                            return;
                        }
                        if (connected) {
                            // The first connected report only clears the flag; later ones rejoin
                            // mGroupId. Disconnected reports quit it, which keeps mGroupId for the
                            // next rejoin.
                            if (!isFirstConnectivityReceiver) {
                                joinIM(mGroupId);
                            }
                            isFirstConnectivityReceiver = false;
                        } else {
                            quitIM(mGroupId);
                        }
                    }
                }
        );

    }

    @Override
    public void onDestroy(long groupId) {
        LogUtils.i("[IMChat]onDestory");
        // A destroy for another group leaves everything running, so a late destroy for a previous
        // group does not tear down the group joined since.
        if (groupId == mGroupId) {
            LogUtils.i("[IMChat]same group(" + groupId + "), so destory roomchathttpservice");
            if (null != mConnectivityReceiver) {
                mConnectivityReceiver.onStop();
                mConnectivityReceiver = null;
                LogUtils.i("[IMChat]unregister connectivityReceiver onDestory");
            }
            ImCenter.removeListener("RoomChatHttpImpl");
            quitIM(groupId);
            // Cleared only after quitIM, which needs mGroupId to still match the group.
            mGroupId = 0;
        } else {
            LogUtils.i("[IMChat]different group(" + groupId + "/" + mGroupId + "), so not destory roomchathttpservice");
        }
    }

    @Override
    public void onPause(long groupId) {
        // Set before quitting so connectivity callbacks and token renewals stay idle until
        // onResume.
        mOnPause = true;
        quitIM(groupId);
    }

    @Override
    public void onResume(long groupId) {
        mOnPause = false;
        joinIM(groupId);
    }

    @Override
    public void reconnect() {
        joinIM(mGroupId);
    }

    @Override
    public void sendMessage(MessageIm messageIm) {
    }

    @Override
    public void sendGroupMessage(MessageDd messageDd) {
        if (!ImCenter.isIsLoadLibrary()) {
            LogUtils.e("fail to load libImCenter.so");
            return;
        }
        // Sending happens off the caller's thread; the task checks login itself and starts a join
        // instead when not logged in.
        getMessageSendExecutor().execute(new SendMessageDdHttpTask(messageDd, this));
    }

    @Override
    public void OnRenewFail() {
        LogUtils.e("[IMChat] OnRenewFail()");
    }

    @Override
    public void OnRenewSuccess() {
        // Posted to the main thread. Quitting first makes joinIM log in again with the renewed
        // token, and since the group is unchanged connectAndLogin does not quit a second time.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("[IMChat] OnRenewSuccess()");
                if (mOnPause) {
                    LogUtils.i("Im is on pause.so not handle renew token broadcast");
                    return;
                }
                quitIM(mGroupId);
                joinIM(mGroupId);
            }

        });
    }
}
