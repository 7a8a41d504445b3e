/*
 * Pulls a patient chat's missed messages from the history service and hands them to the message
 * receiver. pull builds an "after the last id, ascending" query from a SyncQuery, using the cached
 * or stored newest id, records the newest fetched id and converts the result.
 * deliverOfflineMessages re-maps the messages by JSON field name, drops those the white list
 * rejects, sorts by creation time and passes the rest on. syncMessages runs this on the caller's
 * thread with tracking and a SyncCallback, while sync schedules it on ImSyncService and answers an
 * ITaskCallback on the main thread. The cached max id, read and updated by every pull, is the
 * state shared between calls.
 */
package com.pingan.im.core.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.remote.resp.OfflineChatMessage;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.pingan.im.core.entity.Api_KANGAROO_ChatMsgDO;
import com.pingan.im.core.whiteList.WhiteListManager;

import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MessageImSyncable {
    /**
     * Passed as pageSize on every pull; nothing here loops for more pages, so each call asks for
     * one page of 50.
     */
    private static final int OFFLINE_PAGE_SIZE = 50;

    /**
     * pull copies these fields one to one into a HistoryMessageQuery; context is not read in this
     * class.
     */
    public static class SyncQuery implements Serializable {
        public Context context;
        public long patientId;
        public long doctorId;
        public long mentorId;
        public boolean isVillageDoctor;
    }

    /**
     * Non-static, so every subclass must be built against a MessageImSyncable instance, as
     * ForcedSyncTask does with its qualified super call.
     */
    abstract class SyncTask implements Runnable {
        boolean forceRefresh;

        SyncTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }
    }

    /**
     * Pulls the chat's offline messages on the calling thread and reports through callback.
     */
    public void syncMessages(SyncQuery query, SyncCallback callback) {
        pullOffMessages(query, callback);
    }

    /**
     * History sync for an open chat: pulls on the sync service's thread and answers on the main
     * thread, once the delivered messages are stored, whether any was delivered.
     */
    void sync(final SyncQuery query, final com.pingan.im.core.sync.SyncTask.ITaskCallback callback) {
        // Delay 0 queues the work on ImSyncService right away; callback's type belongs to the
        // top-level SyncTask, not to the inner SyncTask class here.
        ImSyncService.getInstance().schedule(new DelayedTask(0) {
            @Override
            public void execute() {
                // Pull and delivery run here on the service's thread; a failed pull gives null, so
                // hasMessage is false.
                final boolean hasMessage = deliverOfflineMessages(pull(query));
                // The receiver stores the messages on RxJava's single thread, in order: the answer
                // follows them there, so the screen reloads what was stored.
                Schedulers.single().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler moves onComplete to the main thread, after the hop through
                        // the single-thread scheduler above.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(hasMessage);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Fetches the messages after the newest one known for this patient, oldest first, and
     * remembers the newest id fetched. Null when the request failed.
     */
    private List<Api_KANGAROO_ChatMsgDO> pull(SyncQuery query) {
        HistoryMessageQuery historyQuery = new HistoryMessageQuery();
        historyQuery.patientId = query.patientId;
        historyQuery.doctorId = query.doctorId;
        historyQuery.mentorId = query.mentorId;
        historyQuery.isVillageDoctor = query.isVillageDoctor;
        // 0 when neither the cache nor the database has an id.
        historyQuery.lastMessageId = lastKnownMessageId(query.patientId);
        // By HistoryMessageQuery's notes, direction 1 means after lastMessageId and sort -1 means
        // ascending order.
        historyQuery.direction = 1;
        historyQuery.sort = -1;
        historyQuery.pageSize = OFFLINE_PAGE_SIZE;
        MessageWrapper wrapper = HistoryManager.getHistoryMessage(historyQuery);
        // No wrapper or no value counts as failure: the cache is not updated, and null tells
        // callers nothing came back.
        if (wrapper == null || wrapper.value == null) {
            return null;
        }
        // Runs before the conversion and before deliverOfflineMessages filters anything, so it
        // reads the whole raw originList.
        HistoryManager.getInstance().updateMaxMessageImIdInCache(query.patientId,
                HistoryManager.getInstance().getMaxMessageImIdFromList(wrapper.originList));
        // The JSON round trip re-types wrapper.value as Api_KANGAROO_ChatMsgDO by field name; the
        // TypeToken carries the generic list type, which a Class object alone cannot.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(wrapper.value), new TypeToken<List<Api_KANGAROO_ChatMsgDO>>() {
        }.getType());
    }

    /**
     * The newest message id seen for this chat: the in-memory cache, else the local database.
     */
    private long lastKnownMessageId(long patientId) {
        long lastId = HistoryManager.getInstance().getMaxMessageImIdFromCache(patientId);
        // Only a positive cached id counts; 0 or below falls through to the database.
        if (lastId > 0) {
            return lastId;
        }
        // A database error is logged and treated as no known id, so the method returns 0.
        try {
            MessageSend last = RoomDatabase.getMessageSendDaoFact().getMaxReceivedMessageImIdFromDB(patientId);
            if (last != null) {
                return last.msgId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean deliverOfflineMessages(List<Api_KANGAROO_ChatMsgDO> messages) {
        // A failed pull passes null here; the receiver is not called, and false is returned.
        if (messages == null) {
            return false;
        }
        Gson gson = new Gson();
        // The JSON round trip maps fields by name, and fields with no counterpart in
        // OfflineChatMessage are dropped.
        List<OfflineChatMessage> offlineChatMessages = gson.fromJson(gson.toJson(messages), new TypeToken<List<OfflineChatMessage>>() {
        }.getType());
        // drop messages that are not in the white list
        for (Iterator<OfflineChatMessage> it = offlineChatMessages.iterator(); it.hasNext(); ) {
            OfflineChatMessage chat = it.next();
            if (!WhiteListManager.get().isInList(chat.type, chat.subType, 1,
                    chat.content)) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // loop.
                it.remove();
            }
        }
        // Collections.sort is stable, so messages with equal gmtCreate keep the server's order.
        // Long.compare avoids the overflow that casting a long difference to int would risk; e.g.
        // comparing 2000 with 1000 gives 1, which puts the 1000 message first.
        Collections.sort(offlineChatMessages, new Comparator<OfflineChatMessage>() {
            @Override
            public int compare(OfflineChatMessage s1, OfflineChatMessage s2) {
                return Long.compare(s1.gmtCreate, s2.gmtCreate);
            }
        });
        // Called even when the filter has left the list empty.
        ConsultImClient.get().getMessageReceiver().onReceiveOffLineMessage(offlineChatMessages);
        // True only if at least one message passed the white list.
        return !offlineChatMessages.isEmpty();
    }

    /**
     * An exception in pull or delivery is logged and skips onComplete, but the finally block still
     * calls interfaceEnd whenever a callback is given.
     */
    private void pullOffMessages(SyncQuery query, SyncCallback callback) {
        try {
            List<Api_KANGAROO_ChatMsgDO> messages = pull(query);
            // Tracked before delivery, so the count is taken before the white-list filter.
            reportPullResult(query, messages);
            deliverOfflineMessages(messages);
            if (callback != null) {
                // Reports whether the XMPP session is connected and authenticated, not whether any
                // messages arrived.
                callback.onComplete(XMPPClient.get().isConnectedAndAuthenticated());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.interfaceEnd();
            }
        }
    }

    private void reportPullResult(SyncQuery query, List<Api_KANGAROO_ChatMsgDO> messages) {
        try {
            // A null list and an empty one both report size 0, with null first and last ids.
            int size = messages == null ? 0 : messages.size();
            String first_msg_id = null;
            String last_msg_id = null;
            if (size > 0) {
                // First and last are taken in the order pull returned them.
                first_msg_id = messages.get(0).id;
                last_msg_id = messages.get(size - 1).id;
            }

            EventTracker tracker = EventTracker.obtain();
            tracker.setEventId("social_doctor.doctor_im_native.pull_off_msg_result.1");
            tracker.put("EventName", "im_load_pull_off_msg_result");
            tracker.put("patientId", query.patientId);
            tracker.put("doctorId", query.doctorId);
            tracker.put("mentorId", query.mentorId);
            tracker.put("isVillageDoctor", query.isVillageDoctor);
            tracker.put("resultSize", size);
            tracker.put("first_msg_id", first_msg_id);
            tracker.put("last_msg_id", last_msg_id);
            tracker.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
