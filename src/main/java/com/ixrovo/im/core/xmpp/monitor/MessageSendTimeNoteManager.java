/*
 * Records, per message id, every time a send was attempted, so the network monitor can check the
 * network state at each attempt. One shared instance is reached through getInstance, and the lists
 * live until they are removed by key or cleared.
 */
package com.ixrovo.im.core.xmpp.monitor;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来记录每条消息都尝试发送过哪些时间点
 */
public class MessageSendTimeNoteManager {
    private static volatile MessageSendTimeNoteManager instance;

    //key:msgId value:该条消息发送的时间点
    private final ConcurrentSkipListMap<String, CopyOnWriteArrayList<Long>> messageSendTimeMap;

    public MessageSendTimeNoteManager() {
        messageSendTimeMap = new ConcurrentSkipListMap<>();
    }

    public static MessageSendTimeNoteManager getInstance() {
        if (instance == null) {
            synchronized (MessageSendTimeNoteManager.class) {
                if (instance == null) {
                    instance = new MessageSendTimeNoteManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        messageSendTimeMap.clear();
    }

    /**
     * Returns the stored list itself, in the order attempts were added, or null for an unknown
     * key.
     */
    public List<Long> getMessageAllSendTime(String key) {
        return messageSendTimeMap.get(key);
    }

    public void init() {
        clear();
    }

    public void removeMessageSendTimeNote(String key) {
        messageSendTimeMap.remove(key);
    }

    /**
     * Synchronized so two first attempts for the same key cannot both create a list and lose one
     * of the times; later attempts append to the existing list.
     */
    public synchronized void updateMessageSendData(String key, Long time) {
        if (messageSendTimeMap.get(key) != null) {
            messageSendTimeMap.get(key).add(time);
        } else {
            CopyOnWriteArrayList<Long> sendTimeList = new CopyOnWriteArrayList<>();
            sendTimeList.add(time);
            messageSendTimeMap.put(key, sendTimeList);
        }
    }
}
