/*
 * Serves LocalMessageClient calls from the local message table through RoomDatabase's message DAO,
 * and stores read markers through its doctor-read DAO. Query methods return Observables that map
 * MessageSend rows to ImMessage with ObjectMapper. Some of them first hand the rows to a sort
 * parser manager and read the sorted list back. Some write methods run directly on the caller's
 * thread. Others wrap the DAO work in a fire-and-forget Observable chain that starts right away
 * through the io2io transformer. Besides TAG the class keeps no state, so every call goes straight
 * to the database.
 */
package com.ixrovo.consult.im.internal.store;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.SortMessagePacker;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

public class LocalMessageClientImpl implements LocalMessageClient {
    private static final String TAG = "LocalMessageClientImpl";

    @Override
    public Single<Boolean> cancelRobotMsgIms(long chatId, long msgId, boolean isContainEqual, long personId) {
        LogUtils.log2File(TAG, "cancelRobotMsgIms chatid=" + chatId + ",----msgId=" + msgId
                + ",----isContainEqual=" + isContainEqual);
        // The DAO update runs synchronously on the calling thread. The returned Single only carries the
        // boolean result that was already computed.
        boolean cancel = RoomDatabase.getMessageSendDaoFact().cancelMsgsByMsgId(msgId, chatId, isContainEqual, personId);
        // The DAO call happens before the Single is created, so a DAO exception is thrown from
        // this method itself and not delivered through the Single. Subscribers receive the result
        // on a new thread.
        return Single.just(cancel).subscribeOn(Schedulers.newThread());
    }

    @Override
    public void cancelSingleRobotMsgIms(long chatId, long msgId) {
        LogUtils.log2File(TAG, "cancelSingleRobotMsgIms chatId=" + chatId + ",----msgId=" + msgId);
        // Deletes by msgId alone; chatId is only used in the log line.
        RoomDatabase.getMessageSendDaoFact().deleteMessage(msgId);
    }

    @Override
    public void clearLocalMsgImByChatId(final long chatId, final long personId) {
        LogUtils.log2File(TAG, "clearLocalMsgImByChatId chatid=" + chatId);
        // A chatId of 0 or less returns right away with no database work.
        if (chatId <= 0) {
            return;
        }
        // just(0) is only a trigger, so the DAO call runs inside map on the transformer's
        // scheduler. Because subscribe() has no error consumer, a DAO failure goes to RxJava's
        // global error handler.
        Observable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) {
                        RoomDatabase.getMessageSendDaoFact().clearLocalMsgImByChatId(chatId, personId);
                        LogUtils.log2File(TAG, "clearLocalMsgImByChatId end");
                        return 0;
                    }
                })
                .compose(RxSchedulersHelper.io2io())
                .subscribe();
    }

    @Override
    public void clearUnreadMessageCount(long doctorId, long personId) {
        // The last successful message of the chat becomes the read marker. If there is no such
        // row, nothing is written.
        MessageSend messageSend = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(doctorId, personId);
        if (messageSend != null) {
            updateMaxReadedMessageId(doctorId, personId, messageSend.msgId);
        }
    }

    @Override
    public void deleteMessageByAutoIds(final List<Double> auotIds) {
        LogUtils.log2File(TAG, "deleteMessageByAutoIds auotIds=" + auotIds.size());
        // A null or empty list starts no background chain.
        if (Utils.isEmpty(auotIds)) {
            return;
        }
        Observable.just(0)
                .map(new Function<Integer, MessageSend>() {
                    @Override
                    public MessageSend apply(Integer integer) {
                        // The row for the first id, for example 12.0 becomes 12, is read before
                        // the batch delete, because it cannot be read afterwards. Its msgId and
                        // personId drive the notification in the next step.
                        MessageSend messageSend = RoomDatabase.getMessageSendDaoFact().
                                getMessageImsById(auotIds.get(0).longValue());
                        RoomDatabase.getMessageSendDaoFact().deleteMessageByAutoids(auotIds);
                        return messageSend;
                    }
                })
                .map(new Function<MessageSend, Integer>() {
                    @Override
                    public Integer apply(MessageSend messageSend) throws Exception {
                        // If the row is missing or its msgId is 0 or less, no notification is sent
                        // and the chain still emits 0.
                        if (null != messageSend && messageSend.msgId > 0) {
                            // The row the DAO returns for the deleted message's msgId and personId
                            // is mapped to an ImMessage and passed to the notify manager.
                            MessageSend messageSendByLargeMsgId = RoomDatabase.getMessageSendDaoFact()
                                    .getMessageSendByLargeMsgId(messageSend.msgId, messageSend.personId);
                            ConsultImClient.get().getMessageNotifyManager().preformMessageNotify(
                                    ObjectMapper.objectToObjectFormat(messageSendByLargeMsgId, ImMessage.class));
                            LogUtils.log2File(TAG, "deleteMessageByAutoIds end");
                        }
                        return 0;
                    }
                })
                .onErrorReturnItem(0)
                .compose(RxSchedulersHelper.io2io())
                .subscribe();
    }

    @Override
    public void deleteMessageByMsgids(final List<String> msgIds) {
        LogUtils.log2File(TAG, "deleteMessageByMsgids msgIds=" + msgIds.size());
        if (Utils.isEmpty(msgIds)) {
            return;
        }
        Observable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) {
                        LogUtils.log2File(TAG, "deleteMessageByMsgids end");
                        // The DAO's return value is emitted, but nothing consumes it because
                        // subscribe() takes no arguments.
                        return RoomDatabase.getMessageSendDaoFact().deleteMessageByMsgids(msgIds);
                    }
                })
                .compose(RxSchedulersHelper.io2io())
                .subscribe();
    }

    /**
     * Protected so a subclass can supply the client that the sort methods use to reach their
     * parser managers.
     */
    protected ConsultImClient getConsultImClient() {
        return ConsultImClient.get();
    }

    @Override
    public int getUnreadMessageCount(long doctorId, long personId) {
        List<MessageSend> lists = RoomDatabase.getMessageSendDaoFact().getPrivateDoctorUnreadMessage(doctorId, personId);
        LogUtils.log2File(TAG, "getUnreadMessageCount doctorId = " + doctorId
                + " personId = " + personId + " lists = " + JsonUtil.objectToJson(lists));
        // A null list from the DAO counts as 0 unread messages.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Observable<Long> loadMaxMessageIdByChatId(final long chatid, final long personId) {
        LogUtils.log2File(TAG, "loadMaxMessageIdByChatId chatid=" + chatid);
        // Nothing runs until subscription. Each subscriber triggers its own DAO lookup on a new
        // thread, and a chat with no successful message yields 0L.
        return Observable.just(0).map(new Function<Integer, Long>() {
            @Override
            public Long apply(Integer integer) {
                MessageSend messageSend = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(chatid, personId);
                LogUtils.log2File(TAG, "loadMaxMessageIdByChatId messageSend=" + messageSend);
                return messageSend == null ? 0L : messageSend.msgId;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<ImMessage> loadMessageImByMsgId(final long msgId) {
        LogUtils.log2File(TAG, "loadMessageImByMsgId msgId=" + msgId);
        return RoomDatabase.getMessageSendDaoFact().getMessageImByMsgId(msgId)
                .map(new Function<MessageSend, ImMessage>() {
                    @Override
                    public ImMessage apply(MessageSend messageSend) throws Exception {
                        LogUtils.log2File(TAG, "loadMessageImByMsgId msgId");
                        // Each DAO emission is converted field by field into an ImMessage.
                        return ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<ImMessage> loadMessageImByUuId(final String uuid) {
        LogUtils.log2File(TAG, "loadMessageImByUuId uuid=" + uuid);
        return RoomDatabase.getMessageSendDaoFact().getMessageImToSend(uuid)
                .map(new Function<MessageSend, ImMessage>() {
                    @Override
                    public ImMessage apply(MessageSend messageSend) throws Exception {
                        LogUtils.log2File(TAG, "loadMessageImByUuId end");
                        return ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageIms(final long chatId,
                                                final long minMsgId, final int size, final long personId) {
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesByChatId(chatId, minMsgId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) {
                        // No sort manager runs here, so the list keeps the order the DAO returns.
                        return ObjectMapper.listObjectTolistObjectFormat(messageSends, ImMessage.class);
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsASCSort(final long chatId,
                                                       final long minMsgId, final int size, final long personId) {
        LogUtils.log2File(TAG, "loadMesssageImsASCSort chatid=" + chatId + ",----minMsgId="
                + minMsgId + ",----size=" + size);
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesASCByChatId(chatId, minMsgId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        // The rows are wrapped in a MessageSort, which goes into a packer together
                        // with the chat id and minMsgId as start id. After the ASC manager runs,
                        // the result is read back from the packer's MessageSort, so whatever list
                        // the manager leaves there is what gets mapped.
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);
                        SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(minMsgId);
                        getConsultImClient().getMessageASCSortParserManager().preformMessageSort(sortMessagePacker);
                        // The emptiness check looks at the DAO's original rows. A null or empty
                        // query result gives a new empty list, whatever the manager put in the
                        // packer.
                        if (null != messageSends && messageSends.size() > 0) {
                            List<ImMessage> messagelist = ObjectMapper.listObjectTolistObjectFormat(
                                    sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsASCSort sort end messagelist=" + messagelist.size());
                            return messagelist;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsSort(final long chatId,
                                                    final long maxMsgId, final int size, final long personId) {
        LogUtils.log2File(TAG, "loadMesssageImsSort chatid=" + chatId + ",----maxMsgId="
                + maxMsgId + ",----size=" + size);
        // Uses the success-message query with maxMsgId as the bound, and later the non-ASC sort
        // manager.
        return RoomDatabase.getMessageSendDaoFact().getLocalSuccessMessagesByChatId(chatId, maxMsgId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);
                        SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(maxMsgId);
                        // Unlike the ASC variant, this packer also carries personId as the patient
                        // id.
                        sortMessagePacker.setPatientId(personId);
                        getConsultImClient().getMessageSortParserManager().preformMessageSort(sortMessagePacker);

                        if (null != messageSends && messageSends.size() > 0) {
                            List<ImMessage> messagelist = ObjectMapper.listObjectTolistObjectFormat(
                                    sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsSort sort end messagelist=" + messagelist.size());
                            return messagelist;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadOfflineMessageIms(final long chatId,
                                                      List<Long> msgIdList, long personId) {
        // msgIdList must be non-null, because its size is read while logging before any query is
        // built.
        LogUtils.log2File(TAG, "loadOfflineMessageIms msgIdList=" + msgIdList.size()
                + ",----chatId=" + chatId);
        return RoomDatabase.getMessageSendDaoFact().getOffLineMessageImByObservable(chatId, msgIdList, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        LogUtils.log2File(TAG, "loadOfflineMessageIms end");
                        return ObjectMapper.listObjectTolistObjectFormat(messageSends, ImMessage.class);
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public void logicDeleteMessageByMsgIds(List<String> uuids) {
        // Any exception is printed and swallowed, so the caller gets no sign of whether the
        // logical delete happened.
        try {
            RoomDatabase.getMessageSendDaoFact().logicDeleteMessageByMsgids(uuids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<List<ImMessage>> queryUnreadMessages(final long doctorId, final long personId) {
        LogUtils.log2File(TAG, "queryUnreadMessages fromId = " + doctorId + " personId = " + personId);
        // Both ids are boxed into one array so a single emission carries them into flatMap.
        return Observable.just(new Long[]{doctorId, personId})
                .flatMap(new Function<Long[], ObservableSource<List<MessageSend>>>() {
                    @Override
                    public ObservableSource<List<MessageSend>> apply(Long[] integers) throws Exception {
                        Long doctorId = integers[0];
                        Long personId = integers[1];
                        List<MessageSend> lists = RoomDatabase.getMessageSendDaoFact().getPrivateDoctorUnreadMessage(doctorId, personId);
                        LogUtils.log2File(TAG, "queryUnreadMessages lists = " + JsonUtil.objectToJson(lists));
                        if (lists != null && !lists.isEmpty()) {
                            // The last row of the DAO's list supplies the chat id, person id and
                            // msg id for the read marker. Querying unread messages therefore also
                            // marks them read.
                            MessageSend messageSend = lists.get(lists.size() - 1);
                            updateMaxReadedMessageId(messageSend.chatId, messageSend.personId, messageSend.msgId);
                        }
                        // A null list makes just(null) throw inside flatMap. The onErrorReturnItem
                        // below then turns that into an empty list.
                        return Observable.just(lists);
                    }
                })
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) {
                        return ObjectMapper.listObjectTolistObjectFormat(messageSends, ImMessage.class);
                    }
                })
                .onErrorReturnItem(new ArrayList<ImMessage>())
                .compose(RxSchedulersHelper.io2io());
    }

    @Override
    public void updateMaxReadedMessageId(long doctorId, long personId, long messageId) {
        LogUtils.log2File(TAG, "updateMaxReadedMessageId doctorId = " + doctorId
                + " personId = " + personId + " msgId = " + messageId);
        // Runs synchronously on the caller's thread against the doctor-read DAO, not the message
        // DAO.
        RoomDatabase.getDoctorReadMessageDao().insertOrReplace(doctorId, personId, messageId);
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsASCSort(final long chatId,
                                                       final long minMsgId, final int size, final long personId, List<String> msgIds) {
        LogUtils.log2File(TAG, "loadMesssageImsASCSort chatid=" + chatId + ",----minMsgId="
                + minMsgId + ",----size=" + size);
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesASCByChatId(chatId, minMsgId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);
                        SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(minMsgId);

                        getConsultImClient().getMessageASCSortParserManager().preformMessageSort(sortMessagePacker);
                        // As in the other overload, a null or empty DAO result returns a fresh
                        // empty list, and otherwise the packer's sorted rows are mapped.
                        if (null != messageSends && messageSends.size() > 0) {
                            List<ImMessage> messagelist = ObjectMapper.listObjectTolistObjectFormat(
                                    sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsASCSort sort end messagelist=" + messagelist.size());
                            return messagelist;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.newThread());
    }
}
