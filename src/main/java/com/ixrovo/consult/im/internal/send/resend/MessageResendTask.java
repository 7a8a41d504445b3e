/*
 * Runs one retry round for a single chat message and reports the outcome to an IResendMessage
 * owner. When posted and run, send() checks the in-memory message against its row in the
 * message-send table on an io thread. It then decides whether to resend, to mark the message
 * failed, or to ask the owner to rebuild the connection, and acts on that decision on the main
 * thread. Retry counters and status live on the ImMessage itself, so they carry over from round to
 * round. stop() sets the volatile isAbort flag and resume() clears it, so a pause takes effect at
 * any of these steps.
 */
package com.ixrovo.consult.im.internal.send.resend;

import android.os.Handler;
import android.util.Pair;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.CancelableTaskManager;
import com.ixrovo.consult.im.internal.send.MessageSendStatusManager;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.internal.send.SendTask;
import com.ixrovo.consult.im.internal.send.log.ImMessageSenderLog;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.jetbrains.annotations.NotNull;

/**
 * 消息重新发送任务
 *
 */
public class MessageResendTask extends SendTask implements CancelableTaskManager.ICancelableTask<ImMessage> {
    private static final String TAG = "MessageResendTask";
    /**
     * The wrapper being retried. Its ImMessage holds the retry counters and status that this task
     * reads and updates.
     */
    private SendMessageWrapper mMessage;

    private MessageSender mMessageSender;

    /**
     * The retry handler this task is posted on. stop() removes any pending post of this task from
     * it.
     */
    Handler handler;

    /**
     * Set by stop() and cleared by resume(). It is read from the handler, io and main threads,
     * hence volatile.
     */
    private volatile boolean isAbort = false;

    private IResendMessage reSendMessageManager;

    /**
     * Subscription of the most recent send() round, disposed by stop().
     */
    Disposable disposable;


    public MessageResendTask(SendMessageWrapper message,
                             Handler handler,
                             MessageSender messageSender,
                             IResendMessage reSendMessageManager){
        this.mMessage = message;
        this.handler = handler;
        this.mMessageSender = messageSender;
        this.reSendMessageManager = reSendMessageManager;
        // Registration happens in the constructor, so every task is registered before it is listed
        // or posted. The end of each send() round and stop() unregister it.
        CancelableTaskManager.getInstance().register(this);
    }

    /**
     * Returns the owner's answer from onTaskRetryTimeOut. True means a reconnect was started, so
     * the message is not resent in this round.
     */
    private boolean doRecreateXmppConnect() {
        //去重新重置连接
       return reSendMessageManager.onTaskRetryTimeOut(this);
    }

    /**
     * Reports status -1 with the message's current send date. It is only reached through
     * checkIfMessageFinalSendStatus on final failure.
     */
    private void fireMessageCall() {
        //来更新UI上的本地消息
        //通过NotifyMessage更新当前本地消息状态
        NotifyMessageChangeManager.of()
                .onNotifyMsgSendStatus(((ImMessage) mMessage.message).uuid, 0L, -1, ((ImMessage) mMessage.message).msgSendDate,mMessage.chatClient);

    }

    /**
     * Sends the message again, then lets the owner drop this task. ReSendMessageManager's
     * onDoMessageResend stops and unlists it.
     */
    private void fireResendMessage(){
        mMessageSender.sendMessage(mMessage);
        reSendMessageManager.onDoMessageResend(this, mMessage);
    }


    /**
     * Looks up the message-send row by uuid. needRetryMessage zips the result with the message.
     */
    private Observable<MessageSend> querySendMessageFromDb( ImMessage imMessage ){
        return RoomDatabase.getMessageSendDaoFact().getMessageImToSend(imMessage.uuid);
    }

    private boolean isMessageSending(ImMessage imMessage){
        return imMessage != null && imMessage.status == ImMessage.STATUS_SENDING;
    }
    /**
     * Row status 2 is the only value treated as still pending.
     */
    private boolean isDbMessageSending(MessageSend messageSend){
        return messageSend != null && messageSend.status == 2;
    }

    /**
     * 是否未超出重试次数
     */
    private boolean isLessThanMaxResendTime(ImMessage msg) {
        // Inclusive bound on the total count, checked before updateRetryMessageInfo increments it.
        // With resendMaxTimes 3, a total of 3 still passes and becomes 4, and the next round
        // fails. A null message counts as exhausted.
        return  (msg != null && msg.sendTryTotalCnt <= ConsultImClient.get().getMessageReSendConfigProvider().resendMaxTimes());
    }


    /**
     * 判断消息是否需要重发，并返回是否重发及是否执行了重连
     */
    private Observable<Pair<Boolean, Boolean>> needRetryMessage(Message imMessage) {
        // Emits (resend, reconnectStarted). Only a message whose in-memory status is
        // STATUS_SENDING reaches the database check; anything else, or an aborted task, yields
        // (false, false). Side effects such as counter bumps, failure marking and the status copy
        // run on the io thread before the main thread sees the pair.
        ImMessage messageImSend = (ImMessage) imMessage;
        if (isMessageSending(messageImSend)) { //在message表中状态为发送中
            LogUtils.log2File(TAG,"ReSendMessageManager needRetryMessage messageImToSend failchecker");
            if (isAbort) { //停止发送
                return Observable.just(Pair.create(false, false));
            }
            // isAbort is checked again inside the zip because stop() may run while the query is in
            // flight.
            return Observable.zip(Observable.just(messageImSend), querySendMessageFromDb(messageImSend), (message, messageSend) -> {
                if (!isAbort && isDbMessageSending(messageSend)) { //数据库中判断消息还未发送成功
                    if (isMessageNeedRty(message)) { //需要重发

                        // Counters are bumped before recreateXmppConnectIfFailed, so its modulo
                        // test sees this attempt's number.
                        updateRetryMessageInfo(message,messageSend); //更新发送状态

                        LogUtils.i(TAG,"ReSendMessageManager needRetryMessage messageImToSend.sendTryCnt=" + message.sendTryCnt);
                        boolean recreate = recreateXmppConnectIfFailed(message);
                        return Pair.create(true, recreate);
                    } else {
                        //消息最终状态：发送失败
                        updateMessageSendFailed( message);
                    }
                }
                // Reached when the row is no longer pending, the retry budget is spent or the task
                // was aborted. In each case the in-memory status is overwritten from the row and
                // no resend happens.
                LogUtils.i(TAG,"ReSendMessageManager needRetryMessage messageImToSend.status=" + messageSend.status);

                //更新UI显示的消息状态
                updateMessageSendStatus(message,messageSend);

                new StringBuilder().append(" messageImToSend.status  is ").append(messageSend.status == 1);

                return Pair.create(false, false);
            }).subscribeOn(Schedulers.io());
        }
        return Observable.just(Pair.create(false, false));
    }

    /**
     * 判断在超过最大重新发送时间前消息是否需要重新发送，
     * 这里需要理出来流程的方向，不然很容易看不懂
     * @param imMessage
     */
    private boolean isMessageNeedRty(ImMessage imMessage) {
        //是否还有查询次数
        boolean isLessThanMaxResendTime = isLessThanMaxResendTime(imMessage);

        //是否超时
        boolean isOverMaxResendTime = isOverMaxResendTime(imMessage);
        String msg = "MessageResendTask.isMessageNeedRty " +
                " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText +
                ",retryCnt=" + imMessage.sendTryCnt +
                ",sendTryTotalCnt=" + imMessage.sendTryTotalCnt +
                ",sendTimeCost=" + ((System.currentTimeMillis() - imMessage.getSendingTime())) +

                ",lessThanMaxResendTime=" + isLessThanMaxResendTime +
                ",overTime=" +isOverMaxResendTime ;

        // Both limits must hold. For example, a total count of 2 with max 3, but 61000 ms elapsed
        // against a maxTimeOut of 60000, gives false.
        if(isLessThanMaxResendTime && !isOverMaxResendTime){
            return true;
        }
         return false;
    }

    /**
     * 以消息表中的状态为准
     * @param imMessage
     * @return
     */
    private boolean isOverMaxResendTime(ImMessage imMessage) {

        // The elapsed time is in milliseconds since getSendingTime(). Because the test is >=, an
        // elapsed time equal to the limit already counts as timed out.
        long overTime = ConsultImClient.get().getMessageReSendConfigProvider().maxTimeOut(); //消息重发超时

        //发送时间超过设定值需要判断为失败
        return (System.currentTimeMillis() - imMessage.getSendingTime()) >= overTime;
    }

    /**
     * 根据 sendTryCnt 是否需要执行 重连操作
     * @param imMessage
     * @return
     */
    private boolean recreateXmppConnectIfFailed(ImMessage imMessage) {
        int recreateConnectionFailTimes = ConsultImClient.get().getMessageReSendConfigProvider().recreateConnectionFailTimes();
        String msg = "MessageResendTask.recreateXmppConnectIfFailed" +
                " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText +
                ",retry:" + imMessage.sendTryCnt +
                ",recreateConnectionFailTimes:" + recreateConnectionFailTimes ;

        // sendTryCnt was just incremented. With recreateConnectionFailTimes 3, the 3rd, 6th and
        // 9th retries since the last resume() ask for a reconnect, and resume() resets sendTryCnt
        // so the cycle starts over.
        if (imMessage.sendTryCnt % recreateConnectionFailTimes == 0) { //每重试 recreateConnectionFailTimes 次重连一次
            return doRecreateXmppConnect();
        }

        return false;
    }

    private void updateRetryMessageInfo(ImMessage message,MessageSend messageSend){
        //更新发送状态
        message.sendTryCnt = message.sendTryCnt + 1;
        // sendTryCnt counts retries since the last resume(). sendTryTotalCnt counts all retries
        // and is the one checked against resendMaxTimes.
        message.sendTryTotalCnt = message.sendTryTotalCnt + 1;

        message.resendFlag = 1;
        // The send date is taken from the database row, not kept from the message.
        message.msgSendDate = messageSend.msgSendDate;


    }
    /**
     * Any row status other than 1 becomes -1 on the in-memory message, and
     * checkIfMessageFinalSendStatus later reads that status.
     */
    private void updateMessageSendStatus(ImMessage imMessage,MessageSend messageSend){
        //更新显示UI上面的消息状态
        imMessage.status = messageSend.status == 1 ? 1 : -1;

    }
    /**
     * Final failure is recorded by uuid through MessageSendStatusManager.
     */
    private void updateMessageSendFailed(ImMessage imMessage){
        //更新为发送失败
        MessageSendStatusManager.onMessageSendFailed(imMessage.uuid);
    }


    /**
     * Equality is by message uuid, so the manager's list holds at most one task per message. A
     * task with a null uuid equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MessageResendTask.class != o.getClass()) return false;

        MessageResendTask task = (MessageResendTask) o;

        if (findTaskContent().uuid != null) return findTaskContent().uuid.equals(task.findTaskContent().uuid);

        return false;
    }

    @Override
    public Boolean filter(@NotNull String uuid) {
        return findTaskContent().uuid.equals(uuid);
    }

    /**
     * 任务是否已被停止
     * @return
     */
    public boolean isAbort() {
        return isAbort;
    }

    /**
     * 重置需要重发的消息的任务
     */
    public void resume() {
        // Only the per-round counter is reset. sendTryTotalCnt and the sending time still limit
        // how long retries can continue.
        isAbort = false;
        findTaskContent().sendTryCnt = 0;
    }

    @Override
    public void send() {
        // A post that is still queued after stop() does nothing.
        if (isAbort) {
            LogUtils.log2File(TAG,"Message is user stop sending it with:" + mMessage.message);
            return;
        }
        // The decision is computed off the main thread and consumed on it. The subscription is
        // kept so stop() can cancel it.
        disposable = needRetryMessage(mMessage.message)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> {

                            // stop() may have run between the decision and its delivery.
                            if (isAbort) {
                                return;
                            }

                            String msg = "MessageResendTask.needRetryMessage" +
                                    " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText +
                                    ",retry:" + String.valueOf(message.first) +
                                    ",connect:" + String.valueOf(message.second)
                                    ;

                            // (true,false) resends now. (true,true) means a reconnect was started,
                            // and the final check leaves the task listed. (false,false) marks the
                            // message failed unless it is already successful.
                            if (message.first && !message.second) { //如果需要重发，并且没有执行重连操作

                                fireResendMessage();
                                String msgDo = "MessageResendTask.do resend " +
                                        " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText
                                        ;
                            } else {  //处理最终状态
                                checkIfMessageFinalSendStatus(message.second);
                            }
                            // Every delivered result ends this round's registration. A later
                            // resume() and post runs send() again without registering again.
                            CancelableTaskManager.getInstance().unregister(this);
                        }

                        , throwable -> {
                            LogUtils.log2File(TAG,"ReSendMessageManager send Throwable" + throwable.getMessage());
                            // On error the task is unregistered but stays in the manager's list.
                            CancelableTaskManager.getInstance().unregister(this);
                        }
                );
    }


    /**
     * 判断消息最终发送状态，未成功且未重连时按发送失败处理
     * @param isRecreateXmppConn
     */
    public void checkIfMessageFinalSendStatus(boolean isRecreateXmppConn) {

        String msg = "MessageResendTask.checkIfMessageFinalSendStatus " +
                " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText +
                ",status:" + findTaskContent().status +
                ",isRecreateXmppConn:" + isRecreateXmppConn
                ;
        // 没有重连操作，消息不是成功状态
        if (((ImMessage) mMessage.message).status != ImMessage.STATUS_SUCESS && !isRecreateXmppConn) {
            fireMessageCall();
            logSendFailedMessage();
            reSendMessageManager.onResendMessageFailed(this);
        }
    }

    private void logSendFailedMessage(){
        // Logging is best effort: any exception is swallowed, so onResendMessageFailed still runs
        // after it.
        try {
            ImMessage message = (ImMessage) mMessage.message;
            // The extra ImMessageSenderLog call is made only on the SKYWALKING log channel.
            if(IMLogDelegate.getLogInstance().getChannelId() == IMLogChannel.SKYWALKING){
                ImMessageSenderLog.onMessageSendFailed(message, 3);
            }
            String errorInfo = MonitorManager.getInstance().getErrorInfo(message.uuid, Boolean.FALSE, "");
            IMLogDelegate.getLogInstance().sendMessageFailed(message.uuid, ImMessageJsonUtils.getMessageSendFailedByImMessage(message), errorInfo);
        } catch (Exception e) {
        }
    }

    @Override
    public void stop() {
        // The flag is set first so that a run already in progress bails out at its next check.
        // After that, the pending post and any in-flight subscription are dropped.
        isAbort = true;
        handler.removeCallbacks(this);
        if( disposable != null ){
            disposable.dispose();
        }
        String msg = "MessageResendTask.stop send" +
                " msg=" + findTaskContent().uuid + ",msg:" + findTaskContent().msgText ;
        CancelableTaskManager.getInstance().unregister(this);
    }

    @Override
    public ImMessage findTaskContent() {
        // A wrapper holding something other than an ImMessage fails with ClassCastException here.
        return (ImMessage) mMessage.getMessage();
    }
}
