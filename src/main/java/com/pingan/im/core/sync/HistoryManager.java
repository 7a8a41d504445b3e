/*
 * Keeps a process-wide per-chat cache of message ids and fetches chat history from the backend.
 * The singleton's list holds bare MessageIm records used only as chatId-to-msgId pairs;
 * updateMaxMessageImIdInCache writes them and getMaxMessageImIdFromCache reads them back, both
 * keyed by patient id. Two list helpers scan a batch of messages for its largest or smallest
 * msgId. getHistoryMessage is static and does not touch the cache: it chooses one of two backend
 * calls, then converts each returned record into a MessageIm holding id, sender, receiver and
 * type.
 */
package com.pingan.im.core.sync;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_ChatMsgDO;
import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_ChatMsgDO_ArrayResp;
import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_QueryDTO;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.im.core.model.MessageIm;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {
    /**
     * Created lazily by getInstance and reset to null by destory, so the first getInstance after
     * destory builds a new, empty instance.
     */
    private static HistoryManager manager = null;
    //缓存内存里每个会话的最大消息id
    private  List<MessageIm> mLocalHistoryMessageList = new ArrayList<MessageIm>();

    private HistoryManager() {
        super();
    }

    /**
     * Locks the class object, the same lock destory takes, so creation and teardown do not
     * interleave.
     */
    public static final HistoryManager getInstance() {
        synchronized (HistoryManager.class) {
            if (manager == null) {
                manager = new HistoryManager();
            }
        }
        return manager;
    }

    /**
     * The list is cleared before the reference is dropped, so a caller still holding the old
     * instance sees an empty cache rather than old ids.
     */
    public void destory() {
        synchronized (HistoryManager.class) {
            mLocalHistoryMessageList.clear();
            manager = null;
        }
    }

    //从缓存中查询该会话最大id
    public long getMaxMessageImIdFromCache(long patientId) {
        // Returns the msgId of the first non-null entry whose chatId equals patientId, or 0 if
        // there is none; the update method adds an entry only when none exists for that chat, so
        // the first match is the only one. patientId 0 is still searched, though the update method
        // never stores it.
        long maxMessageId = 0;
        if (mLocalHistoryMessageList == null || mLocalHistoryMessageList.isEmpty() || patientId < 0) {
            return maxMessageId;
        }
        for (int i = 0; i < mLocalHistoryMessageList.size(); i++) {
            MessageIm msg = mLocalHistoryMessageList.get(i);
            if (msg == null) {
                continue;
            }
            if (msg.chatId == patientId) {
                maxMessageId = msg.msgId;
                break;
            }
        }
        return maxMessageId;
    }

    //更新缓存内的最大消息id
    public void updateMaxMessageImIdInCache(long patientId, long msgId) {
        // Nonpositive ids are ignored. The stored msgId is overwritten, not compared, so a smaller
        // id lowers it: with chat 7 stored at 50, updating to 40 leaves 40.
        if (mLocalHistoryMessageList == null || patientId <= 0 || msgId <= 0) {
            return;
        }
        boolean exist = false;
        for (int i = 0; i < mLocalHistoryMessageList.size(); i++) {
            MessageIm msg = mLocalHistoryMessageList.get(i);
            if (msg == null) {
                continue;
            }
            if (msg.chatId == patientId) {
                msg.msgId = msgId;
                exist = true;
            }
        }
        // With no entry for this chat, a placeholder MessageIm holding only chatId and msgId is
        // appended, and its other fields keep their defaults.
        if (!exist) {
            MessageIm msgNew = new MessageIm();
            msgNew.chatId=patientId;
            msgNew.msgId=msgId;
            mLocalHistoryMessageList.add(msgNew);
        }
    }

    /**
     * 从messageIm列表中取最大的messageIm id
     *
     * @param messageIms messageIm列表
     * @return 最大的消息id，列表为空时为0
     */
    public long getMaxMessageImIdFromList(List<MessageIm> messageIms) {
        // msgIds at or below 0 never replace the start value, so a list holding only such ids or
        // only nulls also gives 0; for example, ids 12, null, 30, 7 give 30.
        long maxMessageId = 0;
        if (messageIms == null || messageIms.size() < 0) {
            return maxMessageId;
        }
        for (int i = 0; i < messageIms.size(); i++) {
            MessageIm messageIm = messageIms.get(i);
            if (messageIm == null) {
                continue;
            }
            if (messageIm.getMsgId() > maxMessageId) {
                maxMessageId = messageIm.getMsgId();
            }
        }
        return maxMessageId;
    }

    /**
     *  从messageIm列表中取最小的messageIm id，
     * @param messageIms messageIm列表
     * @return 最小的消息id，列表为空时为Long.MAX_VALUE
     */
    public long getMinMessageImIdFromList(List<MessageIm> messageIms) {
        // Null elements are skipped, so an all-null list also yields Long.MAX_VALUE, and callers
        // must read that value as no messages; for example, ids 5, 3, 9 give 3.
        long minMessageId = Long.MAX_VALUE;
        if (messageIms == null || messageIms.size() < 0) {
            return minMessageId;
        }
        for (int i = 0; i < messageIms.size(); i++) {
            MessageIm messageIm = messageIms.get(i);
            if (messageIm == null) {
                continue;
            }
            if (messageIm.getMsgId() < minMessageId) {
                minMessageId = messageIm.getMsgId();
            }
        }
        return minMessageId;
    }

    //功能：1.根据历史拉取条件请求后台 2.解析历史记录数据
    public static MessageWrapper getHistoryMessage(HistoryMessageQuery historyMessageQuery) {
        Log.d("getHistoryMessage","getHistoryMessage()");
        MessageWrapper messageWrapper = new MessageWrapper();
        List<MessageIm> originList = new ArrayList<>();
        try {
            Api_KANGAROO_ChatMsgDO_ArrayResp chatMsgDOArrayResp;
            // Village-doctor queries call the named API kangaroo.findByUId1AndUId2 with the
            // patient id, the doctor id and a JSON query; all other queries go through
            // DataNetManager, which also takes mentorId.
            if (historyMessageQuery.isVillageDoctor) {
                Api_KANGAROO_QueryDTO api_kangaroo_queryDTO = new Api_KANGAROO_QueryDTO();
                // lastMsgId stays null when lastMessageId is 0 or negative, so the query carries
                // no starting message; the other branch passes the raw value, 0 included.
                if (historyMessageQuery.lastMessageId > 0) {
                    api_kangaroo_queryDTO.lastMsgId = String.valueOf(historyMessageQuery.lastMessageId);
                }
                api_kangaroo_queryDTO.direction = historyMessageQuery.direction;
                api_kangaroo_queryDTO.limit = historyMessageQuery.pageSize;
                api_kangaroo_queryDTO.sort = historyMessageQuery.sort;
                JkRequest chatMessageRequest = new JkRequest.Builder()
                        .apiName("kangaroo.findByUId1AndUId2")
                        .params("uid1", String.valueOf(historyMessageQuery.patientId))
                        .params("uid2", String.valueOf(historyMessageQuery.doctorId))
                        .params("query", JSON.toJSONString(api_kangaroo_queryDTO))
                        .build();
                chatMsgDOArrayResp = NetManager.syncRequest(ApplicationWrapper.getAppContext(), chatMessageRequest, Api_KANGAROO_ChatMsgDO_ArrayResp.class);
            }else {
                chatMsgDOArrayResp = DataNetManager.doFindByUId1AndUId2AndMentorId(ApplicationWrapper.getAppContext(),
                        historyMessageQuery.patientId, historyMessageQuery.doctorId, historyMessageQuery.mentorId, historyMessageQuery.lastMessageId,
                        historyMessageQuery.direction, historyMessageQuery.pageSize, historyMessageQuery.sort);
            }

            // A null or empty response leaves value null and originListSize 0.
            if (chatMsgDOArrayResp != null && chatMsgDOArrayResp.value != null && !chatMsgDOArrayResp.value.isEmpty()) {
                // originListSize counts raw items, nulls included, so it can exceed
                // originList.size(), which holds only the converted non-null items.
                messageWrapper.originListSize = chatMsgDOArrayResp.value.size();
                messageWrapper.value = chatMsgDOArrayResp.value;
                for (Api_KANGAROO_ChatMsgDO item : chatMsgDOArrayResp.value) {
                    Log.d("getHistoryMessage","getHistoryMessage()------ChatMessage----->>"+item);
                    if (item == null) {
                        continue;
                    }
                    MessageIm messageIm = new MessageIm();
                    // Only id, toId, fromId and type are copied; every other MessageIm field,
                    // chatId included, keeps its default, while the full records stay in value.
                    messageIm.setMsgId(Long.valueOf(item.id));
                    messageIm.setToId(item.toId);
                    messageIm.setFromId(item.fromId);
                    messageIm.setType(item.type);
                    originList.add(messageIm);
                }
            }
        } catch (Exception e) {
            // Any failure in the request or the conversion is only printed, and the method still
            // returns the items converted before it.
            e.printStackTrace();
        }
        // Set after the try, so originList is never null, even when the request threw.
        messageWrapper.originList = originList;
        return messageWrapper;
    }

}
