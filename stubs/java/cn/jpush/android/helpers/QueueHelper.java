package cn.jpush.android.helpers;

import java.util.LinkedList;

/**
 * Stand-in for the JPush SDK's notification id queue (the client SDK is not available here): the
 * ids of shown notifications, oldest first.
 */
public class QueueHelper {
    private static final LinkedList<Integer> sQueue = new LinkedList<>();

    /** The oldest id, removed; 0 when the queue is empty. */
    public static synchronized int queuePoll() {
        Integer id = sQueue.poll();
        return id == null ? 0 : id;
    }

    public static synchronized boolean queueOffer(int notificationId) {
        return sQueue.offer(notificationId);
    }

    public static synchronized boolean queueContains(int notificationId) {
        return sQueue.contains(notificationId);
    }

    public static synchronized int queueSize() {
        return sQueue.size();
    }
}
