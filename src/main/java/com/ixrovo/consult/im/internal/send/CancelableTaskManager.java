/*
 * Process-wide registry of in-flight send tasks matched by message uuid. cancel stops each task
 * matching a uuid, marks the stored message failed if its status is still 2, and broadcasts the
 * message's status. The task list is guarded by synchronizing on the list itself. cancel does its
 * database and notification work after releasing that lock.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.log.ImMessageSenderLog;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CancelableTaskManager {

    private static CancelableTaskManager instance;
    List<ICancelableTask<ImMessage>> tasks = new ArrayList<>();

    private CancelableTaskManager() {
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public static final CancelableTaskManager getInstance() {
        synchronized (CancelableTaskManager.class) {
            if (instance == null) instance = new CancelableTaskManager();
            return instance;
        }
    }

    public void cancel(String uuid) {
        synchronized (tasks) {
            Iterator<ICancelableTask<ImMessage>> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ICancelableTask<ImMessage> task = iterator.next();
                if (task.filter(uuid)) {
                    task.stop();
                    iterator.remove();
                }
            }
        }
        // Looks the message up by uuid; if no row exists, nothing is marked or notified.
        MessageSend msg = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid(uuid);
        if (msg != null) {
            // 仍在发送中的消息标记为发送失败
            if (msg.getStatus() == 2) {
                MessageSendStatusManager.onMessageSendFailed(uuid);
                if (IMLogDelegate.getLogInstance().getChannelId() == IMLogChannel.SKYWALKING) {
                    ImMessageSenderLog.onMessageSendFailed(msg, 1);
                }
                String monitor = MonitorManager.getInstance().getErrorInfo(msg.uuid, Boolean.TRUE, "");
                IMLogDelegate.getLogInstance().sendMessageFailed(msg.uuid,
                        ImMessageJsonUtils.getMessageSendFailedByMessageSend(msg), monitor);
                // Changes only this loaded object, so the notification below reports -1 instead of
                // the stale 2.
                msg.status = -1;
            }
            // Sent for any stored message, not only one that was sending; for example, a row with
            // status 1 is reported as 1, unchanged.
            NotifyMessageChangeManager.of().onNotifyMsgSendStatus(uuid, 0L, msg.status, msg.msgSendDate, null);
        }
    }

    /**
     * Stops and drops every task without touching the database or sending notifications, unlike
     * cancel.
     */
    public void cancelAll() {
        synchronized (tasks) {
            Iterator<ICancelableTask<ImMessage>> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ICancelableTask<ImMessage> task = iterator.next();
                task.stop();
                iterator.remove();
            }
        }
    }

    /**
     * Returns the content of the first task whose filter matches the uuid, or null if none does.
     */
    public ImMessage findSendingMessage(String uuid) {
        synchronized (tasks) {
            for (ICancelableTask<ImMessage> task : tasks) {
                if (task.filter(uuid)) {
                    return task.findTaskContent();
                }
            }
            return null;
        }
    }

    /**
     * Takes a raw-typed task, and the same task can be added more than once.
     */
    public void register(ICancelableTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /**
     * Removes every entry equal to the task, so a task added twice is fully removed.
     */
    public void unregister(ICancelableTask task) {
        synchronized (tasks) {
            Iterator<ICancelableTask<ImMessage>> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(task)) iterator.remove();
            }
        }
    }

    public interface ICancelableTask<T> {
        void stop();

        Boolean filter(String uuid);

        T findTaskContent();
    }
}
