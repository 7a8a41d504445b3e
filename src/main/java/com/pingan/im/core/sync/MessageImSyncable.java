package com.pingan.im.core.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.pingan.im.core.entity.Api_KANGAROO_ChatMsgDO;
import com.pingan.im.core.whiteList.WhiteListManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MessageImSyncable {
    public static class SyncQuery implements Serializable {
        public Context context;
        public long patientId;
        public long doctorId;
        public long mentorId;
        public boolean isVillageDoctor;
    }

    /**
     * SyncTask is an inner class, so every subclass needs an enclosing MessageImSyncable instance.
     */
    abstract class SyncTask implements Runnable {
        boolean forceRefresh;

        SyncTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }
    }

    public native void syncMessages(SyncQuery query, ImSyncService.SyncCallback callback);

    /**
     * Returns false for null input and also when the whitelist drops every message; the receiver
     * is still called with the empty list.
     */
    public boolean deliverOfflineMessages(List<Api_KANGAROO_ChatMsgDO> messages) {
        if (messages == null) {
            return false;
        }
        Gson gson = new Gson();
        // The JSON round trip maps fields by name, and fields with no counterpart in
        // ChatMessageListD0 are dropped.
        List<ChatMessageListD0> chatMessageListD0List = gson.fromJson(gson.toJson(messages), new TypeToken<List<ChatMessageListD0>>() {
        }.getType());
        // drop messages that are not in the white list
        for (Iterator<ChatMessageListD0> it = chatMessageListD0List.iterator(); it.hasNext(); ) {
            ChatMessageListD0 chat = it.next();
            if (!WhiteListManager.get().isInList(chat.type, chat.subType, 1,
                    chat.content)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // filtering in place.
                it.remove();
            }
        }
        // Sorts oldest first by creation time; Long.compare avoids the overflow that subtracting
        // longs can cause.
        Collections.sort(chatMessageListD0List, new Comparator<ChatMessageListD0>() {
            @Override
            public int compare(ChatMessageListD0 s1, ChatMessageListD0 s2) {
                return Long.compare(s1.gmtCreate, s2.gmtCreate);
            }
        });
        ConsultImClient.get().getMessageReceiver().onReceiveOffLineMessage(chatMessageListD0List);
        return !chatMessageListD0List.isEmpty();
    }

    private native void pullOffMessages(SyncQuery query, ImSyncService.SyncCallback callback);

    /**
     * Any exception is caught here, so a reporting failure cannot break the pull.
     */
    private void reportPullResult(SyncQuery query, List<Api_KANGAROO_ChatMsgDO> messages) {
        try {
            // A null list is reported as size 0, with null first and last ids.
            int size = messages == null ? 0 : messages.size();
            String first_msg_id = null;
            String last_msg_id = null;
            if (size > 0) {
                // The ids are taken in the order passed in, and this list is not sorted first.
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
