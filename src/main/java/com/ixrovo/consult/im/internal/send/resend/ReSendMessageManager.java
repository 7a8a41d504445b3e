/*
 * Keeps the retry queue for messages handed to addSendMessage. Each one becomes a
 * MessageResendTask, held in resendTaskList and posted on a dedicated HandlerThread. Tasks call
 * back through IResendMessage to leave the list once resent, failed or acknowledged, or to ask
 * XmppConnectionManager for a reconnect. pauseAllTasks stops every task but keeps it listed, and
 * resumeAllTasks restarts the stopped tasks with staggered delays. After onDestroy the looper has
 * quit and xmppConnectionManager is null, so no other method should follow it.
 */
package com.ixrovo.consult.im.internal.send.resend;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.internal.send.ack.SendMessageAckListener;
import com.ixrovo.consult.im.internal.send.ack.SendMessageAckManager;
import com.ixrovo.consult.im.internal.store.UpLoadErrorCode;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReSendMessageManager implements IResendMessage {

    private static final String TAG = "ReSendMessageManager";
    private MessageSender mMessageSender;
    private XmppConnectionManager xmppConnectionManager;
    /**
     * Guarded by its own monitor, because the handler thread, main-thread callbacks and the ack
     * listener all touch it.
     */
    private List<MessageResendTask> resendTaskList = new ArrayList<>();
    /**
     * A static field, assigned by each constructor.
     */
    private static Handler mMessageRetryHandler;

    /**
     * Resume staggering is 100 ms per task, capped at 3000 ms.
     */
    private static final int MAX_MSG_RESUME_DELAY = 3000;
    private static final int MSG_INTERVAL_DELAY = 100;
    /**
     * An ack for any uuid stops and unlists the matching task. The listener is added in the
     * constructor and removed in onDestroy.
     */
    private SendMessageAckListener ackListener = (id, type, msg) -> onMessageSendSuccessful(id);
    public ReSendMessageManager(MessageSender messageSender) {
        mMessageSender = messageSender;
        HandlerThread handlerThread = new HandlerThread("ReSendMessageManager");
        handlerThread.start();
        mMessageRetryHandler = new Handler(handlerThread.getLooper());
        xmppConnectionManager = new XmppConnectionManager(this);
        SendMessageAckManager.INSTANCE.addAckListener(ackListener);
    }

    /**
     * 创建一个消息重发对象MessageResendTask，并将其加入到重发队列中
     * @param message
     * @return
     */
    private MessageResendTask createTaskAndAdd2ResendMessageList(SendMessageWrapper message){

        // The task registers itself with CancelableTaskManager in its constructor, before the
        // duplicate check below.
        MessageResendTask messageResendTask = new MessageResendTask(message, mMessageRetryHandler, mMessageSender, this);
        //加入到重发队列
        synchronized (resendTaskList) {
            // contains uses MessageResendTask.equals, so a second task for the same uuid is not
            // listed, although the new instance is still returned.
            if (!resendTaskList.contains(messageResendTask)) { //判断是否已存在任务列表
                resendTaskList.add(messageResendTask);
            }
        }
        ImMessage msg = message.getMessage();
        String msgStr = "add msg to resend message list " +
                "uuid=" + msg.uuid + ",msg:" + msg.msgText ;
        return messageResendTask;
    }

    /**
     * 添加到待发送列表
     * @param message
     */
    @Override
    public void addSendMessage(SendMessageWrapper message) {
        LogUtils.log2File(TAG,"ReSendMessageManager...");
        //  重建连接时，添加的到队列不发送
        boolean recreatingXmppConnection = xmppConnectionManager.checkRecreatingXmppConnection();
        // 创建MessageResendTask，并加入到重发队列
        MessageResendTask messageResendTask = createTaskAndAdd2ResendMessageList(message);
        //判断消息最终状态
        if (isNeedReUploadFile(message.code) && !recreatingXmppConnection) {// 待重新发送文本消息
            mMessageRetryHandler.postDelayed(messageResendTask //重发消息任务队列
                    , ConsultImClient.get().getMessageReSendConfigProvider().interval()); //重发消息间隔
        }

        if (!isNeedReUploadFile(message.code)) {//无需重新发送时，直接判断消息最终状态

            messageResendTask.checkIfMessageFinalSendStatus(false);
        }
    }

    private boolean isNeedReUploadFile(int code) {
        return (code == UpLoadErrorCode.SUCCESS.getCode() || code == UpLoadErrorCode.UNKNOW_ERROR.getCode() || code == UpLoadErrorCode.IO_EXCEPTION.getCode());
    }

    @Override
    public void cancelAllTasks() {
        synchronized (resendTaskList) {
            // This only empties the list and does not stop tasks, so onUserLogout pauses them
            // first.
            resendTaskList.clear();
        }
    }

    @Override
    public void pauseAllTasks() {
        // Pending posts are dropped first, then each task is stopped. Stopped tasks stay listed
        // with isAbort set so they can be resumed.
        clearAllHandlerMessage();
        synchronized (resendTaskList) {
            for (MessageResendTask task : resendTaskList) {
                String msg = "pauseAllTasks" +
                        " msg=" + task.findTaskContent().uuid + ",msg:" + task.findTaskContent().msgText
                        ;
                task.stop();
            }
        }
    }

    /**
     * Reset the task sent status in each repeat task and send them
     */
    @Override
    public void resumeAllTasks() { //将需要重发的任务进行reset状态，并加入到发送队列。每次间隔100排队消息队列，最大为3000

        synchronized (resendTaskList) {
            // Only stopped tasks restart, each with its own delay slot: the 1st at 0 ms, the 5th
            // at 400 ms, and the 31st and later at 3000 ms.
            int msgIndex = 0;
            for (MessageResendTask task : resendTaskList) {
                if (task.isAbort()) {//任务已停止
                    task.resume();
                    mMessageRetryHandler.postDelayed(task, getMessageDelay(msgIndex++)); //间隔100 排队消息队列
                    String msg = "resumeAllTasks.resend " +
                            " msg=" + task.findTaskContent().uuid + ",msg:" + task.findTaskContent().msgText +
                            ",msgIndex:" + msgIndex ;
                }
            }
        }
    }

    @Override
    public void onResendMessageFailed(MessageResendTask task) {
        String msg = "onResendMessageFailed" +
                " msg=" + task.findTaskContent().uuid + ",msg:" + task.findTaskContent().msgText +
                ",retrycnt:" + task.findTaskContent().sendTryCnt +
                ",sendTimeCost:" + ((System.currentTimeMillis()-task.findTaskContent().getSendingTime())/1000)
                 ;
        // Stops the task and removes it from the list.
        removeMessageResendTask(task);
    }

    /**
     * The result becomes the reconnect flag in the task's decision. True keeps the task listed.
     */
    @Override
    public boolean onTaskRetryTimeOut(MessageResendTask task) {
        //断开连接再重连
        return xmppConnectionManager.recreateXmppConnection(task);
    }

    @Override
    public void onDoMessageResend(MessageResendTask task, SendMessageWrapper message) {
        String msg = "onDoMessageResend" + " msg=" + task.findTaskContent().uuid +
                ",msg:" + task.findTaskContent().msgText ;
        // After a resend the task is stopped and unlisted.
        removeMessageResendTask(task);
    }

    @Override
    public void onMessageSendSuccessful(String uuid) {
        MessageResendTask task = findMessageResendTaskByUuid(uuid);
        // Acks for uuids with no listed task are ignored.
        if (task == null) {
            return;
        }

        String msg = "onMessageSendSuccessful" +
                " msg=" + task.findTaskContent().uuid + ",msg:" + task.findTaskContent().msgText;

        removeMessageResendTask(task);
    }

    @Override
    public void onUserLogout() {
        try {
            // Pausing stops every task before cancelAllTasks empties the list. Any throwable is
            // swallowed so logout handling continues.
            pauseAllTasks();
            cancelAllTasks();
        } catch (Throwable throwable) {
        }
    }

    private void clearAllHandlerMessage(){
        mMessageRetryHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Pending posts are cleared before the looper quits. The ack listener is removed so acks
        // no longer reach this instance.
        clearAllHandlerMessage();
        mMessageRetryHandler.getLooper().quit();
        SendMessageAckManager.INSTANCE.removeAckListener(ackListener);
        xmppConnectionManager = null;
        cancelAllTasks();
    }

    private int getMessageDelay(int index){
       // For example, index 12 gives 1200 ms, and index 35 gives 3500, which is capped to 3000.
       int delay = index*MSG_INTERVAL_DELAY;
       return delay > MAX_MSG_RESUME_DELAY ? MAX_MSG_RESUME_DELAY : delay;
    }

    private void  removeMessageResendTask(MessageResendTask task){
        if(task != null){

            synchronized (resendTaskList) {
                // Stopping under the lock cancels the task's pending post and subscription before
                // it leaves the list. remove matches by uuid through equals.
                task.stop();
                String msg = "removeMessageResendTask" + " msg=" + task.findTaskContent().uuid +
                        ",msg:" + task.findTaskContent().msgText ;
                resendTaskList.remove(task);
            }
        }

    }

    private MessageResendTask findMessageResendTaskByUuid(String uuid){
        synchronized (resendTaskList) {
            // Linear scan that returns the first listed task whose uuid matches.
            Iterator<MessageResendTask> iterator = resendTaskList.iterator();
            while (iterator.hasNext()){
                MessageResendTask task = iterator.next();
                if( task.filter(uuid) ){
                    return task;
                }
            }
        }
       return null;
    }

    public void removeTaskByUuid(String uuid){
        // A uuid with no listed task leaves the list unchanged.
        MessageResendTask task = findMessageResendTaskByUuid(uuid);
        if( task != null ){
            removeMessageResendTask(task);
        }
    }
}
