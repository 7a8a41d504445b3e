package com.ixrovo.consult.im.internal.room.dao;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 一个封装类型，封装dao的操作接口，如果有异常，在最外层进行统一处理
 * Wraps MessageSendDao for the msgImList table: database errors are logged here and answered with
 * an empty result. Status 1 (sent) and 3 (received) count as success, -1 as failed; readStatus 1
 * is unread and 2 read.
 */
public class MessageSendDaoFact implements IMessageSendDao {

    private static final String TAG = "MessageSendDaoFact";

    /**
     * msgType values of type-5 (service) messages that are shown in the chat, the same set the
     * DAO's history query lists.
     */
    private static final int[] SUPPORT_SERVICE_TYPES = {10008, 10009, 10010, 10031, 10015, 10018,
            11001, 66000, 11002, 10019, 10020, 10021, 10024, 10027, 10028, 90007};

    private static final int STATUS_FAIL = -1;
    private static final int STATUS_SUCCESS = 1;
    private static final int READ_STATUS_READED = 2;

    MessageSendDao messageSendDao;

    RoomDatabase roomDatabase;

    public MessageSendDaoFact(RoomDatabase roomDatabase, MessageSendDao dao) {
        this.roomDatabase = roomDatabase;
        this.messageSendDao = dao;
    }

    private void logError(String method, Exception e) {
        e.printStackTrace();
        LogUtils.log2File(TAG, method + " failed: " + e);
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Emits the row when there is one and completes either way, so a missing row (or a failed
     * read, which is logged) is no error.
     */
    private Observable<MessageSend> justOrEmpty(final Callable<MessageSend> callable) {
        return Observable.fromCallable(new Callable<List<MessageSend>>() {
            @Override
            public List<MessageSend> call() {
                MessageSend messageSend = null;
                try {
                    messageSend = callable.call();
                } catch (Exception e) {
                    logError("read", e);
                }
                return messageSend == null ? Collections.<MessageSend>emptyList()
                        : Collections.singletonList(messageSend);
            }
        }).flatMapIterable(list -> list);
    }

    private static Long[] toLongTypes(int[] types) {
        Long[] result = new Long[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = (long) types[i];
        }
        return result;
    }

    private void execSQL(String sql, Object[] args) {
        roomDatabase.getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    @Override
    public void update(MessageSend... users) {
        try {
            messageSendDao.update(users);
        } catch (Exception e) {
            logError("update", e);
        }
    }

    @Override
    public List<Long> insert(MessageSend... users) {
        try {
            return nonNull(messageSendDao.insert(users));
        } catch (Exception e) {
            logError("insert", e);
        }
        return new ArrayList<>();
    }

    /**
     * A row already stored for the same uuid, or the same server msgId and person, is overwritten
     * in place; otherwise the message is inserted. True when a row was written.
     */
    @Override
    public boolean addMessageIm(MessageSend msgIm) {
        if (msgIm == null) {
            return false;
        }
        try {
            MessageSend existing = null;
            if (!TextUtils.isEmpty(msgIm.uuid)) {
                existing = messageSendDao.getMessageImsByUuid(msgIm.uuid);
            }
            if (existing == null && msgIm.msgId > 0) {
                for (MessageSend messageSend : nonNull(messageSendDao.getMessageIms(msgIm.msgId))) {
                    if (messageSend.personId == msgIm.personId) {
                        existing = messageSend;
                        break;
                    }
                }
            }
            if (existing != null) {
                msgIm._id = existing._id;
                messageSendDao.update(msgIm);
                return true;
            }
            msgIm._id = 0;
            List<Long> ids = messageSendDao.insert(msgIm);
            if (ids != null && !ids.isEmpty() && ids.get(0) > 0) {
                msgIm._id = ids.get(0);
                return true;
            }
        } catch (Exception e) {
            logError("addMessageIm", e);
        }
        return false;
    }

    /**
     * Gives the row with local key clientId its server message id.
     */
    @Override
    public void updateMsgIm(long clientId, String msgId) {
        try {
            MessageSend messageSend = messageSendDao.getMessageImsById(clientId);
            if (messageSend != null) {
                messageSend.msgId = Long.parseLong(msgId);
                messageSendDao.update(messageSend);
            }
        } catch (Exception e) {
            logError("updateMsgIm", e);
        }
    }

    /**
     * Marks the message with this uuid as failed.
     */
    @Override
    public void processMessageImSendFail(String uuid) {
        try {
            MessageSend messageSend = messageSendDao.getMessageImsByUuid(uuid);
            if (messageSend != null) {
                messageSend.status = STATUS_FAIL;
                messageSendDao.update(messageSend);
            }
        } catch (Exception e) {
            logError("processMessageImSendFail", e);
        }
    }

    /**
     * Applies a server ack: the message with this uuid gets the server msgId and create time and
     * counts as sent.
     */
    @Override
    public void processMessageImSendSuccess(String uuid, long msgId, long gmtCreate) {
        try {
            MessageSend messageSend = messageSendDao.getMessageImsByUuid(uuid);
            if (messageSend != null) {
                messageSend.msgId = msgId;
                if (gmtCreate > 0) {
                    messageSend.msgSendDate = gmtCreate;
                }
                messageSend.status = STATUS_SUCCESS;
                messageSendDao.update(messageSend);
            }
        } catch (Exception e) {
            logError("processMessageImSendSuccess", e);
        }
    }

    /**
     * The message with this uuid; completes without a value when there is none.
     */
    @Override
    public Observable<MessageSend> getMessageImToSend(final String uuid) {
        return justOrEmpty(() -> messageSendDao.getMessageImsByUuid(uuid));
    }

    @Override
    public MessageSend getLastMessageSuccess(long personId) {
        try {
            return messageSendDao.getLastMessageSuccess(personId);
        } catch (Exception e) {
            logError("getLastMessageSuccess", e);
        }
        return null;
    }

    @Override
    public MessageSend getLastMessageSuccess(long chatId, long personId) {
        try {
            return messageSendDao.getLastMessageSuccess(chatId, personId);
        } catch (Exception e) {
            logError("getLastMessageSuccess", e);
        }
        return null;
    }

    @Override
    public MessageSend getLastestMessageImById(long chatId, long personId) {
        try {
            return messageSendDao.getLastestMessageImById(chatId, SUPPORT_SERVICE_TYPES, personId);
        } catch (Exception e) {
            logError("getLastestMessageImById", e);
        }
        return null;
    }

    /**
     * Up to size successful messages below maxMsgId (no bound when 0), oldest first.
     */
    @Override
    public Observable<List<MessageSend>> getLocalSuccessMessagesByChatId(final long chatId, final long maxMsgId,
                                                                       final int size, final long personId) {
        return Observable.fromCallable(() -> loadLocalMessages(chatId, maxMsgId, size, personId, 1));
    }

    /**
     * Up to size messages of any status below maxMsgId (no bound when 0), oldest first.
     */
    @Override
    public Observable<List<MessageSend>> getLocalMessagesByChatId(final long chatId, final long maxMsgId,
                                                                final int size, final long personId) {
        return Observable.fromCallable(() -> loadLocalMessages(chatId, maxMsgId, size, personId, 0));
    }

    private List<MessageSend> loadLocalMessages(long chatId, long maxMsgId, int size, long personId, int type) {
        try {
            return nonNull(messageSendDao.getLocalMessagesByChatId(chatId, maxMsgId, SUPPORT_SERVICE_TYPES,
                    size, type, personId));
        } catch (Exception e) {
            logError("getLocalMessagesByChatId", e);
        }
        return new ArrayList<>();
    }

    /**
     * The newest size messages of the chat below msgId (no bound when 0), oldest first.
     */
    @Override
    public List<MessageSend> getLocalMessagesByChatId2(long chatId, long msgId, int size) {
        try {
            return nonNull(messageSendDao.getLocalMessagesByChatId(chatId, msgId, size));
        } catch (Exception e) {
            logError("getLocalMessagesByChatId2", e);
        }
        return new ArrayList<>();
    }

    /**
     * Up to size successful messages after minMsgId (from the start when 0), oldest first.
     */
    @Override
    public Observable<List<MessageSend>> getLocalMessagesASCByChatId(final long chatId, final long minMsgId,
                                                                   final int size, final long personId) {
        return Observable.fromCallable(() -> loadLocalMessagesASC(chatId, minMsgId, size, personId,
                toLongTypes(SUPPORT_SERVICE_TYPES)));
    }

    /**
     * As above, with the type-5 msgTypes to keep given as strings; null keeps the default set.
     */
    @Override
    public Observable<List<MessageSend>> getLocalMessagesASCByChatId(final long chatId, final long minMsgId,
                                                                   final int size, final long personId,
                                                                   final List<String> msgTypes) {
        return Observable.fromCallable(() -> {
            Long[] types = toLongTypes(SUPPORT_SERVICE_TYPES);
            if (msgTypes != null) {
                List<Long> parsed = new ArrayList<>();
                for (String msgType : msgTypes) {
                    try {
                        parsed.add(Long.parseLong(msgType.trim()));
                    } catch (Exception ignore) {
                        // a type that is not a number matches nothing
                    }
                }
                types = parsed.toArray(new Long[0]);
            }
            return loadLocalMessagesASC(chatId, minMsgId, size, personId, types);
        });
    }

    private List<MessageSend> loadLocalMessagesASC(long chatId, long minMsgId, int size, long personId, Long[] types) {
        try {
            return nonNull(messageSendDao.getLocalMessagesByChatIdASC(chatId, minMsgId, types, size, personId));
        } catch (Exception e) {
            logError("getLocalMessagesASCByChatId", e);
        }
        return new ArrayList<>();
    }

    @Override
    public List<MessageSend> getOffLineMessageIms(long chatId, List<Long> msgIdList, long personId) {
        try {
            return nonNull(messageSendDao.getOffLineMessageIms(chatId, SUPPORT_SERVICE_TYPES, msgIdList, personId));
        } catch (Exception e) {
            logError("getOffLineMessageIms", e);
        }
        return new ArrayList<>();
    }

    @Override
    public Observable<List<MessageSend>> getOffLineMessageImByObservable(final long chatId, final List<Long> msgIdList,
                                                                       final long personId) {
        return Observable.fromCallable(() -> getOffLineMessageIms(chatId, msgIdList, personId));
    }

    @Override
    public List<MessageSend> getAdditionalMessageImList(long chatId, long minId, long maxId) {
        try {
            return nonNull(messageSendDao.getAdditionalMessageImList(chatId, minId, maxId));
        } catch (Exception e) {
            logError("getAdditionalMessageImList", e);
        }
        return new ArrayList<>();
    }

    @Override
    public Observable<MessageSend> getMessageImByMsgId(final long msgId) {
        return justOrEmpty(() -> getMessageIm(msgId));
    }

    @Override
    public List<MessageSend> getMessageIms(List<Long> msgId) {
        try {
            return nonNull(messageSendDao.getMessageIms(msgId));
        } catch (Exception e) {
            logError("getMessageIms", e);
        }
        return new ArrayList<>();
    }

    @Override
    public List<MessageSend> getMessageIms(long... msgId) {
        try {
            return nonNull(messageSendDao.getMessageIms(msgId));
        } catch (Exception e) {
            logError("getMessageIms", e);
        }
        return new ArrayList<>();
    }

    /**
     * Unsent or failed rows of the chat with _id between startId and endId (inclusive).
     */
    @Override
    public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long startId, long endId, long personId) {
        try {
            return nonNull(messageSendDao.getMessageImFailByImIdsCom(chatId, startId, endId, personId));
        } catch (Exception e) {
            logError("getMessageImFailByImIdsCom", e);
        }
        return new ArrayList<>();
    }

    /**
     * As getMessageImFailByImIdsCom, limited to rows that were never attached to an earlier
     * message (previousMsgId 0).
     */
    @Override
    public List<MessageSend> getMessageImFailByImIds(long chatId, long startId, long endId, long personId) {
        try {
            return nonNull(messageSendDao.getMessageImFailByImIds(chatId, startId, endId, personId));
        } catch (Exception e) {
            logError("getMessageImFailByImIds", e);
        }
        return new ArrayList<>();
    }

    @Override
    public long getMaxMessageImId() {
        try {
            return messageSendDao.getMaxMessageImIdFromDB();
        } catch (Exception e) {
            logError("getMaxMessageImId", e);
        }
        return 0;
    }

    /**
     * Highest msgId received from the other side of the chat, 0 when there is none.
     */
    @Override
    public long getMaxMessageImId(long chatId) {
        MessageSend messageSend = getMaxReceivedMessageImIdFromDB(chatId);
        return messageSend == null ? 0 : messageSend.msgId;
    }

    /**
     * The stored row with this server msgId, or null.
     */
    @Override
    public MessageSend getMessageIm(long msgId) {
        List<MessageSend> list = getMessageIms(msgId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Hides (logically deletes) the messages of the chat after msgId, and msgId itself when
     * containEqual is set. True when the update ran.
     */
    @Override
    public boolean cancelMsgsByMsgId(long msgId, long chatId, boolean containEqual, long personId) {
        try {
            execSQL("UPDATE msgImList SET `delete` = 1 WHERE chatId = ? AND personId = ? AND "
                            + (containEqual ? "msgId >= ?" : "msgId > ?"),
                    new Object[]{chatId, personId, msgId});
            return true;
        } catch (Exception e) {
            logError("cancelMsgsByMsgId", e);
        }
        return false;
    }

    /**
     * Deletes the rows with this server msgId and returns how many there were.
     */
    @Override
    public long deleteMessageImToSend(long msgId) {
        try {
            List<MessageSend> list = nonNull(messageSendDao.getMessageIms(msgId));
            if (!list.isEmpty()) {
                return messageSendDao.delete(list);
            }
        } catch (Exception e) {
            logError("deleteMessageImToSend", e);
        }
        return 0;
    }

    /**
     * Marks the unread messages that fromId sent in the chat, up to readMsgId, as read.
     */
    @Override
    public void setMessageRead(long accountId, long chatId, long fromId, long readMsgId) {
        try {
            List<MessageSend> list = nonNull(messageSendDao.getUnreadMessageList(chatId, fromId, 0, readMsgId));
            for (MessageSend messageSend : list) {
                messageSend.readStatus = READ_STATUS_READED;
            }
            if (!list.isEmpty()) {
                messageSendDao.update(list.toArray(new MessageSend[0]));
            }
        } catch (Exception e) {
            logError("setMessageRead", e);
        }
    }

    @Override
    public void deleteMessage(long msgId) {
        deleteMessageImToSend(msgId);
    }

    /**
     * Removes every stored message of the chat for this person.
     */
    @Override
    public void clearLocalMsgImByChatId(long chatId, long personId) {
        try {
            execSQL("DELETE FROM msgImList WHERE chatId = ? AND personId = ?", new Object[]{chatId, personId});
        } catch (Exception e) {
            logError("clearLocalMsgImByChatId", e);
        }
    }

    @Override
    public MessageSend getMessageImsById(long mId) {
        try {
            return messageSendDao.getMessageImsById(mId);
        } catch (Exception e) {
            logError("getMessageImsById", e);
        }
        return null;
    }

    @Override
    public MessageSend getMessageImByUUid(String uuid) {
        try {
            return messageSendDao.getMessageImsByUuid(uuid);
        } catch (Exception e) {
            logError("getMessageImByUUid", e);
        }
        return null;
    }

    /**
     * Messages of the chat newer than the read marker stored for (chatId, personId); all of them
     * when no marker is stored.
     */
    @Override
    public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId) {
        try {
            long maxReadMsgId = 0;
            DoctorReadMessage readMessage = RoomDatabase.getDoctorReadMessageDao().getDoctorReadMessage(chatId, personId);
            if (readMessage != null) {
                maxReadMsgId = readMessage.messageId;
            }
            return nonNull(messageSendDao.getPrivateDoctorUnreadMessage(chatId, personId, maxReadMsgId, SUPPORT_SERVICE_TYPES));
        } catch (Exception e) {
            logError("getPrivateDoctorUnreadMessage", e);
        }
        return new ArrayList<>();
    }

    @Override
    public long getMaxMessageImIdFromDB(long personId) {
        try {
            return messageSendDao.getMaxMessageImIdFromDB(personId);
        } catch (Exception e) {
            logError("getMaxMessageImIdFromDB", e);
        }
        return 0;
    }

    @Override
    public MessageSend getMaxReceivedMessageImIdFromDB(long chatId) {
        try {
            return messageSendDao.getMaxReceivedMessageImIdFromDB(chatId);
        } catch (Exception e) {
            logError("getMaxReceivedMessageImIdFromDB", e);
        }
        return null;
    }

    @Override
    public MessageSend getMessageSendByMsgId(long msgId, long pId) {
        try {
            return messageSendDao.getMessageSendByMsgId(msgId, pId);
        } catch (Exception e) {
            logError("getMessageSendByMsgId", e);
        }
        return null;
    }

    @Override
    public MessageSend getMessageSendByLargeMsgId(long msgId, long pId) {
        try {
            return messageSendDao.getMessageSendByLargeMsgId(msgId, pId);
        } catch (Exception e) {
            logError("getMessageSendByLargeMsgId", e);
        }
        return null;
    }

    @Override
    public List<MessageSend> getMessageSendByUUId(String uuId, long pId) {
        try {
            return nonNull(messageSendDao.getMessageSendByUUId(uuId, pId));
        } catch (Exception e) {
            logError("getMessageSendByUUId", e);
        }
        return new ArrayList<>();
    }

    /**
     * Deletes the rows with these local keys (_id, passed as Double) and returns how many went.
     */
    @Override
    public int deleteMessageByAutoids(List<Double> ids) {
        try {
            List<MessageSend> list = new ArrayList<>();
            for (Double id : ids) {
                MessageSend messageSend = messageSendDao.getMessageImsById(id.longValue());
                if (messageSend != null) {
                    list.add(messageSend);
                }
            }
            if (!list.isEmpty()) {
                return messageSendDao.delete(list);
            }
        } catch (Exception e) {
            logError("deleteMessageByAutoids", e);
        }
        return 0;
    }

    /**
     * Deletes the rows with these server message ids; ids that are not numbers are skipped.
     */
    @Override
    public int deleteMessageByMsgids(List<String> ids) {
        try {
            List<MessageSend> list = nonNull(messageSendDao.getMessageIms(parseIds(ids)));
            if (!list.isEmpty()) {
                return messageSendDao.delete(list);
            }
        } catch (Exception e) {
            logError("deleteMessageByMsgids", e);
        }
        return 0;
    }

    private static List<Long> parseIds(List<String> ids) {
        List<Long> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                try {
                    result.add(Long.parseLong(id.trim()));
                } catch (Exception ignore) {
                    // not a message id
                }
            }
        }
        return result;
    }

    /**
     * Hides the messages with these ids (client uuids, or server msgIds) without removing them:
     * they keep their row with `delete` set to 1, which every chat query leaves out.
     */
    @Override
    public void logicDeleteMessageByMsgids(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<MessageSend> list = new ArrayList<>();
        for (String id : ids) {
            MessageSend messageSend = messageSendDao.getMessageImsByUuid(id);
            if (messageSend != null) {
                list.add(messageSend);
            }
        }
        list.addAll(nonNull(messageSendDao.getMessageIms(parseIds(ids))));
        for (MessageSend messageSend : list) {
            messageSend.delete = 1;
        }
        if (!list.isEmpty()) {
            messageSendDao.update(list.toArray(new MessageSend[0]));
        }
    }

    @Override
    public List<MessageSend> getMessageSendByStatus(int status) {
        try {
            return nonNull(messageSendDao.getMessageSendByStatus(status));
        } catch (Exception e) {
            logError("getMessageSendByStatus", e);
        }
        return new ArrayList<>();
    }

    @Override
    public List<MessageSend> getLastMessageFail(long chatId, long personId) {
        try {
            return nonNull(messageSendDao.getLastMessageFail(chatId, personId));
        } catch (Exception e) {
            logError("getLastMessageFail", e);
        }
        return new ArrayList<>();
    }

    @Override
    public List<MessageSend> getUnreadMessageList(long chatId, long fromId, long startMessageId, long endMessageId) {
        try {
            return nonNull(messageSendDao.getUnreadMessageList(chatId, fromId, startMessageId, endMessageId));
        } catch (Exception e) {
            logError("getUnreadMessageList", e);
        }
        return new ArrayList<>();
    }

    /**
     * Unsent or failed rows of the chat below the local key id, newest first.
     */
    @Override
    public List<MessageSend> getInitialMessageFail(long chatId, long id, long personId) {
        try {
            return nonNull(messageSendDao.getInitialMessageFail(chatId, id, personId));
        } catch (Exception e) {
            logError("getInitialMessageFail", e);
        }
        return new ArrayList<>();
    }
}
