/*
 * Sends chat messages by running each wrapper as a MessageSendTask on the pool's serial executor.
 * A task that needs a retry hands its wrapper to ReSendMessageManager. A resent message first has
 * its entry removed from that manager by uuid. onDestroy releases the manager, after which retry
 * callbacks are dropped.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.imcore.utils.Pool;
import com.ixrovo.consult.im.internal.send.resend.ReSendMessageManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

public class ImMessageSender implements MessageSender {

    protected SenderThreadPool mSenderThreadPool;
    protected ReSendMessageManager mReSendMessageManager;

    public ImMessageSender() {
        mReSendMessageManager = new ReSendMessageManager(this);
        mSenderThreadPool = new SenderThreadPool();
    }

    @Override
    public void onDestroy() {
        mReSendMessageManager.onDestroy();
        mReSendMessageManager = null;
    }

    @Override
    public void onUserLogout() {
        mReSendMessageManager.onUserLogout();
    }

    @Override
    public void sendMessage(SendMessageWrapper wrapper) {
        LogUtils.log2File("MessageSend","ImMessageSender...");
        final Message msg = wrapper.message;
        // 消息发送之前，如果是一条重发的消息，先删掉其在失败列表中的记录
        if (((ImMessage) msg).isReSend) {
            mReSendMessageManager.removeTaskByUuid(((ImMessage) msg).uuid);
        }

        mSenderThreadPool.execute(new MessageSendTask(wrapper).withRetryCallback(
                retryWrapper -> {
                    // Reads the field once into a local, so an onDestroy that nulls it between the
                    // check and the call cannot cause a NullPointerException.
                    ReSendMessageManager manager = mReSendMessageManager;
                    if (manager != null) {
                        manager.addSendMessage(retryWrapper);
                    }
                }
        ));
    }

    /**
     * 发送消息线程池
     */
    protected static class SenderThreadPool {

        private Pool mPool;

        public SenderThreadPool() {
            mPool = new Pool();
        }

        public void onDestroy() {

        }

        public void execute(final Runnable runnable) {
            mPool.SERIAL_EXECUTOR.execute(runnable);
        }

    }

}
