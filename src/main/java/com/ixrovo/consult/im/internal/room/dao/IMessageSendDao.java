/*
 * Declares the message store for saving, updating, querying and deleting MessageSend records,
 * offering some reads as blocking calls and others as RxJava Observables that deliver the result
 * to a subscriber.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息上屏---发送
 */
public interface IMessageSendDao {
    /**
     * update and insert take any number of records at once; insert reports its results as a List
     * of Long.
     */
    void update(MessageSend... users);
    List<Long> insert(MessageSend... users);
    boolean addMessageIm(MessageSend msgIm);//消息的入库
    void updateMsgIm(long clientId, String msgId);//更新消息
    void processMessageImSendFail(String msgId);//发送失败
    void processMessageImSendSuccess(String msgId,long type,long chatId);//发送成功
    /**
     * Returns an Observable rather than the record, so the lookup is delivered to a subscriber
     * instead of returned to the caller.
     */
    Observable<MessageSend> getMessageImToSend(String msgId);//获取消息
    MessageSend getLastMessageSuccess(long id);
    MessageSend getLastMessageSuccess(long chatId,long personId);
    MessageSend getLastestMessageImById(long id,long pid);
    /**
     * The paged chat reads take chatId, personId, a type flag and maxMessageld;
     * getLocalMessagesByChatId2 alone takes no personId and returns its List directly.
     */
    Observable<List<MessageSend>> getLocalSuccessMessagesByChatId(long chatId, long personId, int type, long maxMessageld);
    Observable<List<MessageSend>> getLocalMessagesByChatId(long chatId, long personId, int type, long maxMessageld);
    List<MessageSend> getLocalMessagesByChatId2(long chatId, long maxMessageld, int type);
    Observable<List<MessageSend>> getLocalMessagesASCByChatId(long chatId, long personId, int type, long maxMessageld);
    /**
     * This overload adds msgTypes, a List of String, on top of the same four arguments as the one
     * above.
     */
    Observable<List<MessageSend>> getLocalMessagesASCByChatId(long chatId, long personId, int type, long maxMessageld, List<String> msgTypes);
    List<MessageSend> getOffLineMessageIms(long chatId, List<Long> msgIdList, long personId);
    Observable<List<MessageSend>> getOffLineMessageImByObservable(long chatId, List<Long> msgIdList, long personId);

    List<MessageSend> getAdditionalMessageImList(long chatId, long minMessageld, long maxMessageld);

    Observable<MessageSend> getMessageImByMsgId(long msgId);

    /**
     * getMessageIms is overloaded for a List of ids and for long varargs, so callers can pass
     * either form.
     */
    List<MessageSend> getMessageIms(List<Long> msgId);

    List<MessageSend> getMessageIms(long... msgId);

    List<MessageSend> getMessageImFailByImIdsCom(long chatId1, long chatId2, long max, long lt);

    List<MessageSend> getMessageImFailByImIds(long chatId, long personId, long max, long lt);

    long getMaxMessageImId();

    long getMaxMessageImId(long chatId);

    MessageSend getMessageIm(long msgId);//加载id载消息

    boolean cancelMsgsByMsgId(long msgid, long personId, boolean autoDelete, long chatId);

    long deleteMessageImToSend(long msgId);

    void setMessageRead(long mysId,long chatId,long id,long fromId);

    void deleteMessage(long msgId);

    void clearLocalMsgImByChatId(long doctorId, long chatId);

    MessageSend getMessageImsById(long mId);

    MessageSend getMessageImByUUid(String uuid);

    List<MessageSend> getPrivateDoctorUnreadMessage(long chartId, long personId);

    long getMaxMessageImIdFromDB(long personId);

    MessageSend getMaxReceivedMessageImIdFromDB(long chartId);

    MessageSend getMessageSendByMsgId(long msgId,long pId);

    MessageSend getMessageSendByLargeMsgId(long msgId,long pId);

    List<MessageSend> getMessageSendByUUId(String uuId, long pId);

    /**
     * Record ids to delete come in as a List of Double and message ids as a List of String; both
     * delete methods return an int, while the logical variant returns nothing.
     */
    int deleteMessageByAutoids(List<Double> ids);

    int deleteMessageByMsgids(List<String> ids);

    void logicDeleteMessageByMsgids(List<String> ids);

    List<MessageSend> getMessageSendByStatus(int status);

    List<MessageSend> getLastMessageFail(long personId,long doctorId);

    List<MessageSend> getUnreadMessageList(long uid, long doctorId, long startMessageId, long endMessageId);

    List<MessageSend> getInitialMessageFail(long pId,long chartId,long imidMax);
}
