package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;

import io.reactivex.h_2;
import io.reactivex.o;

import java.util.List;

/**
 * Local message store keyed by user and chat. Queries return results through the h_2 type,
 * cancelRobotMsgIms returns an o, and count and update calls answer directly.
 */
public interface LocalMessageClient {

    public void updateMaxReadedMessageId(long userId, long chatId, long msgId) ;

    public h_2<ImMessage> loadMessageImByMsgId(final long msgId);

    public h_2<ImMessage> loadMessageImByUuId(final String uuid);

    /**
     * The paged loaders share the same user, chat, size and max_msg_id arguments and differ only
     * in the order their names indicate.
     */
    public h_2<List<ImMessage>>  loadMesssageImsSort(final long userId, final long chatId, final int size, final long max_msg_id);

    public h_2<List<ImMessage>>  loadMesssageIms(final long userId, final long chatId, final int size, final long max_msg_id);

    public h_2<List<ImMessage>>  loadMesssageImsASCSort(final long userId, final long chatId, final int size, final long max_msg_id);

    public h_2<List<ImMessage>>  loadMesssageImsASCSort(final long userId, final long chatId, final int size, final long max_msg_id, final List<String> addSessionTypes);

    public h_2<List<ImMessage>>  queryUnreadMessages(final long userId, final long chatId);

    public h_2<Long> loadMaxMessageIdByChatId(final long userId, final long chatId);

    public int getUnreadMessageCount(long userId, long chatId);

    public void clearUnreadMessageCount(long userId, long chatId);

    public void deleteMessageByMsgids(final List<String> uuids);

    /**
     * Auto ids are passed as Double, unlike the long message ids used elsewhere.
     */
    public void deleteMessageByAutoIds(final List<Double> autoIds);

    public h_2<List<ImMessage>>   loadOfflineMessageIms(final long userId,
                                                         final List<Long> chatIds, final long firstMsgId);


    public o<Boolean> cancelRobotMsgIms(final long userId, final long chatId, final boolean withPreMessage, final long targetMsgId);

    public void cancelSingleRobotMsgIms(final long userId, final long msgId);

    public void clearLocalMsgImByChatId(final long userId, final long chatId);

    /**
     * Despite its name, this takes uuids, like deleteMessageByMsgids.
     */
    public void logicDeleteMessageByMsgIds(final List<String> uuids);

}
