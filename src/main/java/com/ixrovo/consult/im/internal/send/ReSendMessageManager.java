/*
 * Waits 30 seconds after a send and then checks whether an outgoing message actually went through.
 * addSendMessage posts a MessageResendTask to a background HandlerThread with that delay. When the
 * task's send runs on a message still marked sending, it reads the stored send record on a new
 * thread. From that record it may mark the send failed, notify the ImService and rewrite the
 * in-memory status. Back on the main thread, a status other than success is reported to the chat
 * client's listener, or failing that to every registered change listener, and is logged to APM.
 * onDestroy drops pending checks and stops the thread.
 */
package com.ixrovo.consult.im.internal.send;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.consult.im.support.apm.ApmProxy;
import com.ixrovo.im.core.xmpp.ImService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Each instance owns a HandlerThread started in its constructor, whose looper runs the delayed
 * tasks.
 */
public class ReSendMessageManager {

    private static final String TAG = "MessageSend";
    private MessageSender mMessageSender;

    public ReSendMessageManager(MessageSender messageSender) {
        mMessageSender = messageSender;
        HandlerThread ht = new HandlerThread("ReSendMessageManager");
        ht.start();
        mMessageRetryHandler = new Handler(ht.getLooper());
    }

    /**
     * 30 * 1000 ms, so a check runs 30 s after addSendMessage posts it.
     */
    private static final long MSG_RETRY_DELAY_TIME = 30 * 1000;

    /**
     * Static: each constructor replaces it with a handler on its own new thread, and
     * addSendMessage and onDestroy act on whichever handler was assigned last.
     */
    private static Handler mMessageRetryHandler;

    /**
     * One task per message: it carries the wrapper that holds both the message and the chat client
     * whose listener is told about failures.
     */
    public class MessageResendTask extends SendTask {

        private SendMessageWrapper mMessage;

        public MessageResendTask(SendMessageWrapper message) {
            this.mMessage = message;
        }

        @Override
        protected void send() {
            // The Boolean emitted is ignored. The outcome rests on the message status, which
            // needRetryMessage may have rewritten, and observing on the main thread puts listener
            // callbacks there.
            needRetryMessage(mMessage.message).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Runs for every status other than success, including one left
                            // untouched because the message was not in the sending state.
                            if (((ImMessage) mMessage.message).status != ImMessage.STATUS_SUCESS) {
                                // The wrapper's own client listener takes precedence, and the
                                // global change listeners are used only when there is no client or
                                // it has no listener.
                                if (mMessage.chatClient != null && mMessage.chatClient
                                        .getMessageListener() != null) {
                                    mMessage.chatClient.getMessageListener()
                                            .onNotifyMsgSendStatus(
                                                    ((ImMessage) mMessage.message).uuid, 0L,
                                                    -1,
                                                    ((ImMessage) mMessage.message).msgSendDate);
                                    LogUtils.log2File(TAG,
                                            "ReSendMessageManager send chatClient NotifyMessageChangeManager");
                                } else {
                                    // A new NotifyMessageChangeManager is created for this lookup,
                                    // and an empty list notifies no one, though the APM log below
                                    // is still posted.
                                    for (ImMessageChangeListener changeListener
                                            : new NotifyMessageChangeManager()
                                            .getImMessageChangeListener()) {
                                        changeListener.onNotifyMsgSendStatus(
                                                ((ImMessage) mMessage.message).uuid, 0L,
                                                -1,
                                                ((ImMessage) mMessage.message).msgSendDate);
                                        LogUtils.log2File(TAG,
                                                "ReSendMessageManager send NotifyMessageChangeManager");
                                    }
                                }
                                logSendFailedMessage();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.log2File(TAG,
                                    "ReSendMessageManager send Throwable" + throwable.getMessage());
                        }
                    });
        }

        /**
         * Emits false on both paths, so callers learn nothing from the value and read the updated
         * status instead.
         */
        private Observable<Boolean> needRetryMessage(Message mMessage) {
            Observable observable;
            final ImMessage messageImToSend = (ImMessage) mMessage;
            // Only a message still in the sending state is checked against the database, and any
            // other status passes straight through as false.
            if (messageImToSend != null
                    && messageImToSend.status == ImMessage.STATUS_SENDING) {
                LogUtils.log2File(TAG, "ReSendMessageManager needRetryMessage messageImToSend failchecker");
                Observable<com.ixrovo.consult.im.internal.room.entity.MessageSend> messageSend =
                        RoomDatabase.getMessageSendDaoFact()
                                .getMessageImToSend(messageImToSend.uuid);
                // Pairs the single message with the first record emitted for its uuid, so one
                // apply call is made. subscribeOn moves the database read and apply onto a fresh
                // thread.
                observable = Observable
                        .zip(Observable.just(messageImToSend),
                                messageSend,
                                new BiFunction<ImMessage, com.ixrovo.consult.im.internal.room.entity.MessageSend, Boolean>() {
                                    @Override
                                    public Boolean apply(ImMessage messageImToSend,
                                            com.ixrovo.consult.im.internal.room.entity.MessageSend messageImInDb)
                                            throws Exception {
                                        // A stored status of 2 first triggers
                                        // processMessageImSendFail for the uuid. Both 2 and -1
                                        // then tell the ImService the send failed, and any other
                                        // stored status does neither.
                                        if (messageImInDb != null) {
                                            if (messageImInDb.status
                                                    == 2) {
                                                RoomDatabase.getMessageSendDaoFact()
                                                        .processMessageImSendFail(
                                                                messageImToSend.uuid);
                                            }

                                            if (messageImInDb.status
                                                    == 2
                                                    || messageImInDb.status
                                                    == -1) {
                                                onSendMessageFailed();
                                            }
                                        }
                                        LogUtils.i(TAG,
                                                "ReSendMessageManager needRetryMessage messageImToSend.status="
                                                        + messageImInDb.status);
                                        // Collapses the stored status into two in-memory values.
                                        // For example, stored 1 gives 1, while stored 2, -1 or any
                                        // other value gives -1.
                                        messageImToSend.status =
                                                messageImInDb.status != 1
                                                        ? -1
                                                        : 1;
                                        return false;
                                    }
                                }).subscribeOn(Schedulers.newThread());
            } else {
                observable = Observable.just(false);
            }
            return observable;
        }

        /**
         * The connection's ImService is fetched at call time, and a null service is skipped.
         */
        private void onSendMessageFailed() {
            ImService imService = ConsultXmppConnectionManager.get().getImXmppConnection(true)
                    .getImService();
            if (imService != null) {
                imService.onSendMessageFailed();
            }
        }

        private void logSendFailedMessage() {
            try {
                ImMessage message = (ImMessage) mMessage.message;
                StringBuffer sb = new StringBuffer();
                // The prefix is added once sendTryCnt is at least 1, and the message fields follow
                // in every case.
                if (message.sendTryCnt >= 1) {
                    sb.append("send msg failed over 2 times,").append(" with msg info:");
                }
                sb.append("uuid=").append(message.uuid).append(",")
                        .append("chatId=").append(message.chatId).append(",")
                        .append("robotMsgContent=").append(message.robotMsgContent).append(",")
                        .append("feature=").append(message.feature).append(",")
                        .append("actionType=").append(message.actionType).append(",");
                // Any exception while building or posting the log is swallowed, so reporting
                // cannot break the result callback.
                ApmProxy.postApmLog("msg_send_failed", "Send message failed with msg:" + sb.toString());
            } catch (Exception e) {
                //ignore
            }
        }

    }

    /**
     * Every call posts its own independent task, so adding the same wrapper twice schedules two
     * checks.
     */
    public void addSendMessage(SendMessageWrapper message) {
        LogUtils.log2File(TAG, "ReSendMessageManager...");
        mMessageRetryHandler.postDelayed(new MessageResendTask(message), MSG_RETRY_DELAY_TIME);
    }

    public void onDestroy() {
        // Clears all pending checks before quitting, and tasks posted after the looper quits do
        // not run.
        mMessageRetryHandler.removeCallbacksAndMessages(null);
        mMessageRetryHandler.getLooper().quit();
    }
}
