/*
 * Declares access to locally stored IM messages. It covers lookup of single messages, paged
 * history for one user and chat, unread counts, offline retrieval across chats, and several ways
 * to delete or cancel stored messages.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;

import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * Local message store keyed by user and chat. Queries return results through the Observable type,
 * cancelRobotMsgIms returns a Single, and count and update calls answer directly.
 */
public interface LocalMessageClient {

    public void updateMaxReadedMessageId(long userId, long chatId, long msgId) ;

    /**
     * One message is fetched by a numeric message id, and the next method fetches one by a uuid
     * string.
     */
    public Observable<ImMessage> loadMessageImByMsgId(final long msgId);

    public Observable<ImMessage> loadMessageImByUuId(final String uuid);

    public Observable<List<ImMessage>>  loadMesssageImsSort(final long userId, final long chatId, final int size, final long max_msg_id);

    public Observable<List<ImMessage>>  loadMesssageIms(final long userId, final long chatId, final int size, final long max_msg_id);

    public Observable<List<ImMessage>>  loadMesssageImsASCSort(final long userId, final long chatId, final int size, final long max_msg_id);

    /**
     * Same as the four-argument overload, with an added list of session type strings passed along.
     */
    public Observable<List<ImMessage>>  loadMesssageImsASCSort(final long userId, final long chatId, final int size, final long max_msg_id, final List<String> addSessionTypes);

    public Observable<List<ImMessage>>  queryUnreadMessages(final long userId, final long chatId);

    public Observable<Long> loadMaxMessageIdByChatId(final long userId, final long chatId);

    /**
     * Unlike the loaders, the unread count and the update and delete calls return their result
     * directly rather than through Rx types.
     */
    public int getUnreadMessageCount(long userId, long chatId);

    public void clearUnreadMessageCount(long userId, long chatId);

    /**
     * Deletion by uuid strings here, by auto ids of type Double in the next method, and
     * logicDeleteMessageByMsgIds also takes uuids.
     */
    public void deleteMessageByMsgids(final List<String> uuids);

    public void deleteMessageByAutoIds(final List<Double> autoIds);

    /**
     * Takes a list of chat ids in one call, unlike the per-chat loaders above.
     */
    public Observable<List<ImMessage>>   loadOfflineMessageIms(final long userId,
                                                         final List<Long> chatIds, final long firstMsgId);


    /**
     * The only method returning a Single, which emits one Boolean result instead of a stream.
     */
    public Single<Boolean> cancelRobotMsgIms(final long userId, final long chatId, final boolean withPreMessage, final long targetMsgId);

    public void cancelSingleRobotMsgIms(final long userId, final long msgId);

    public void clearLocalMsgImByChatId(final long userId, final long chatId);

    public void logicDeleteMessageByMsgIds(final List<String> uuids);

}
