/*
 * Bridges the consult IM client to the React Native layer: one eagerly created instance builds one
 * ConsultChatClient and registers a listener whose callbacks fan connection, incoming-message,
 * send-status and read-receipt events out to four listener lists. Each dispatch iterates over a
 * copy of its list, so a listener may add or remove listeners during its callback without a
 * ConcurrentModificationException. Incoming messages also update the message box after all receive
 * listeners have run.
 */
package com.pingan.rn.impl.inter;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.msg.ImMessage;
import com.pingan.rn.ext.MessageBoxManager;

import framework.internal.logging.base.Logger;

import java.util.ArrayList;

public class RNIMServiceImpl {
    /**
     * Created when the class loads; its constructor builds the chat client, so the client exists
     * before getInstance first returns.
     */
    private static final RNIMServiceImpl instance = new RNIMServiceImpl();
    private ConsultChatClient mImCoreService;

    /**
     * Each list holds a listener once: add methods skip null and anything already present, and
     * remove methods skip null.
     */
    private final ArrayList<RNMessageReceiveListener> receiveListeners = new ArrayList();
    private final ArrayList<RNXmppConnectListener> xmppConnectListeners = new ArrayList();
    private final ArrayList<RNMessageStateListener> messageStateListeners = new ArrayList();
    private final ArrayList<RNNotifyMsgReadListener> msgReadListeners = new ArrayList();

    private RNIMServiceImpl() {
        // Builds and registers the chat client as soon as the singleton is created.
        getImCoreService();
    }

    public static RNIMServiceImpl getInstance() {
        return instance;
    }

    public void onDestroy() {
    }

    public void addMessageStateListener(RNMessageStateListener l) {
        if (l == null) {
            return;
        }
        // contains uses equals, so two listeners that compare equal count as one registration.
        if (!messageStateListeners.contains(l)) {
            messageStateListeners.add(l);
        }
    }

    public void addNotifyMsgReadListener(RNNotifyMsgReadListener l) {
        if (l == null) {
            return;
        }
        if (!msgReadListeners.contains(l)) {
            msgReadListeners.add(l);
        }
    }

    public void addReceiveListener(RNMessageReceiveListener l) {
        if (l == null) {
            return;
        }
        if (!receiveListeners.contains(l)) {
            receiveListeners.add(l);
        }
    }

    public void addXmppConnectListener(RNXmppConnectListener l) {
        if (l == null) {
            return;
        }
        if (!xmppConnectListeners.contains(l)) {
            xmppConnectListeners.add(l);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single client; later calls return the cached
     * one with its listener already attached.
     */
    public synchronized ConsultChatClient getImCoreService() {
        if (mImCoreService == null) {
            mImCoreService = ConsultImClient.get().newConsultChatClient().setMessageListener(new ImMessageChangeListener() {
                @Override
                public void onServiceConnected() {
                }

                @Override
                public void onConnect() {
                    // Copying the list first lets a listener unregister itself inside onConnected
                    // without breaking the loop.
                    ArrayList<RNXmppConnectListener> listenerList = new ArrayList(xmppConnectListeners);
                    for (RNXmppConnectListener l : listenerList) {
                        // Null entries are skipped even though the add methods never store null.
                        if (l == null) {
                            continue;
                        }
                        l.onConnected();
                    }

                }

                @Override
                public void onDisconnect(int errCode, String errMsg) {
                    // The error code and message are not passed on; listeners only learn that the
                    // connection dropped.
                    ArrayList<RNXmppConnectListener> listenerList = new ArrayList(xmppConnectListeners);
                    for (RNXmppConnectListener l : listenerList) {
                        if (l == null) {
                            continue;
                        }
                        l.onDisConnected();
                    }
                }

                @Override
                public void onNotifyNewMessageSync(ImMessage imMessage) {
                    // The logged size is that of the live list, which can differ from the copy
                    // iterated below if listeners change during dispatch.
                    Logger.log("RNIMServiceImpl recv msg--" + imMessage + "/r/n with receiveLiseners.size:" + receiveListeners.size());
                    ArrayList<RNMessageReceiveListener> listenerList = new ArrayList(receiveListeners);
                    for (RNMessageReceiveListener l : listenerList) {
                        if (l == null) {
                            continue;
                        }
                        l.onReceiveMessage(imMessage);
                    }

                    // Runs after every receive listener, so the message box sees the message only
                    // once the listeners have handled it.
                    updateMessageBoxItem(imMessage);
                }

                /**
                 * 消息状态变化
                 */
                @Override
                public void onNotifyMsgSendStatus(String msgId, long recId, int status, long sendTime) {
                    ArrayList<RNMessageStateListener> listenerList = new ArrayList(messageStateListeners);
                    for (RNMessageStateListener l : listenerList) {
                        if (l == null) {
                            continue;
                        }
                        l.stateChanged(msgId, recId, status, sendTime);
                    }

                    String log = "RNIM Status:" + status;
                }

                @Override
                public void onNotifyMsgReadStatus(long sendId, int msgCount, ReadAckPropertyExtInfo extInfo, long recId, boolean sendType) {
                    // Read receipts pass through with all five values unchanged, including the
                    // ReadAckPropertyExtInfo object.
                    ArrayList<RNNotifyMsgReadListener> listenerList = new ArrayList(msgReadListeners);
                    for (RNNotifyMsgReadListener l : listenerList) {
                        if (l == null) {
                            continue;
                        }
                        l.onNotifyMsgReadStatus(sendId, msgCount, extInfo, recId, sendType);
                    }
                }

            });
        }
        return mImCoreService;
    }

    /**
     * Passes each received message on to the shared MessageBoxManager.
     */
    private void updateMessageBoxItem(ImMessage info) {
        MessageBoxManager.INSTANCE.updateMessageBox(info);
    }

    public void removeMessageStateListener(RNMessageStateListener l) {
        if (l == null) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        messageStateListeners.remove(l);
    }

    public void removeNotifyMsgReadListener(RNNotifyMsgReadListener l) {
        if (l == null) {
            return;
        }
        msgReadListeners.remove(l);
    }

    public void removeReceiveListener(RNMessageReceiveListener l) {
        if (l == null) {
            return;
        }
        receiveListeners.remove(l);
    }

    public void removeXmpppConnectListener(RNXmppConnectListener l) {
        if (l == null) {
            return;
        }
        xmppConnectListeners.remove(l);
    }

}
