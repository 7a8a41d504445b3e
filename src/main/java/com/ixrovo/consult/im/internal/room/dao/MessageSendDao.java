/*
 * Room DAO for the msgImList message table. Most reads filter by chatId and personId, keep only
 * rows with status 1 or 3 or only the others, and drop type 5 rows unless their msgType is in a
 * given list; results are ordered by the local _id or by msgId. Deletes and updates go by entity,
 * and inserts skip rows that conflict.
 */
package com.ixrovo.consult.im.internal.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.List;

@Dao
public interface MessageSendDao {

    /**
     * type <> 5 or msgType IN (:types) keeps every row not of type 5 plus the type 5 rows whose
     * msgType is listed; limit 0,1 then takes the one with the highest _id.
     */
    @Query("select * from msgImList where chatId == :chatId and (type <> 5 or (msgType IN (:types))) order by _id desc limit 0,1 ")
    public MessageSend getLastestMessageImById(long chatId, int[] types);

    @Query("select * from msgImList where chatId == :chatId and personId = :personId and " +
            "(type <> 5 or (msgType IN (:types))) order by _id desc limit 0,1 ")
    public MessageSend getLastestMessageImById(long chatId, int[] types, long personId);

    /**
     * Finds the nearest row strictly below msgId, whereas the next query finds the nearest row at
     * or above it; both are scoped to one personId.
     */
    @Query("select * from msgImList where msgId<:msgId and personId = :personId ORDER BY msgId desc limit 0,1")
    public MessageSend getMessageSendByLargeMsgId(long msgId, long personId);

    @Query("select * from msgImList where msgId>=:msgId and personId = :personId ORDER BY msgId limit 0,1")
    public MessageSend getMessageSendByMsgId(long msgId, long personId);

    @Query("select * from msgImList where chatId = :chatId and personId = :personId and status not in(1,3) and _id < :id ORDER BY _id desc")
    public List<MessageSend> getInitialMessageFail(long chatId, long personId, long id);

    @Query("select * from msgImList where status==:status ")
    public List<MessageSend> getMessageSendByStatus(int status);

    @Query("select * from msgImList where uuid==:uuid and personId = :personId ")
    public List<MessageSend> getMessageSendByUUId(String uuid, long personId);

    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and status not in(1,3) ORDER BY _id ASC")
    public List<MessageSend> getLastMessageFail(long chatId, long personId);

    @Query("select * from msgImList where personId = :personId and status in(1,3) ORDER BY msgId desc limit 0,1")
    public MessageSend getLastMessageSuccess(long personId);

    @Query("select * from msgImList where chatId == :chatId order by _id desc limit 0,1 ")
    public MessageSend getLastestMessageImById(long chatId);


    @Query("select * from msgImList where chatId = :chatId and personId = :personId and status in(1,3) ORDER BY msgId desc limit 0,1")
    public MessageSend getLastMessageSuccess(long chatId, long personId);

    /**
     * The inner select takes the :size rows with the highest msgId below :maxMsgId, with no upper
     * bound when maxMsgId is 0 or less, and the outer select returns them oldest first; type 1
     * adds the status 1 or 3 filter. For example size 20 and maxMsgId 500 give the 20 newest rows
     * under 500 in ascending msgId order.
     */
    @Query("select * from (" +
            " SELECT * FROM msgImList WHERE " +
            " (case when :type == 1 then status in (1,3) else 1=1 end )" +
            " and personId = :personId and chatId == :chatId and `delete` == 0 AND ( case when :maxMsgId<= 0 then 1=1 else msgId < :maxMsgId end )" +
            " and ((type <> 5) or " +
            " (msgType IN (:types ))) ORDER BY msgId DESC LIMIT :size" +
            ") order by msgId")
    public List<MessageSend> getLocalMessagesByChatId(long personId,long chatId, int[] types, int type, int size, long maxMsgId);

    /**
     * The subquery finds the smallest msgId among the :size newest rows above 1000000 with status
     * 1 or 3 and a type allowed by the fixed msgType list; the outer query returns every row of
     * the chat from that msgId up, bounded by msgId when positive, without reapplying those
     * filters. If no row qualifies the minimum is NULL and nothing is returned.
     */
    @Query("select * from msgImList where chatId = :chatId AND (" +
            "case when :msgId > 0 then msgId < :msgId  else 1 = 1 end" +
            ") AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT * FROM msgImList WHERE " +
            "chatId == :chatId " +
            " AND msgId >  1000000 " +
            " AND (" +
            "case when :msgId > 0 then msgId < :msgId  else 1 = 1 end" +
            ") AND status in(1,3) AND ((type <> 5) OR " +
            " (msgType IN (" +
            "10008,10009,10010,10031,10015,10018,11001,66000,11002,10019,10020,10021,10024,10027,10028,90007" +
            "))) ORDER BY msgId DESC LIMIT :size )) ORDER BY msgId ASC")
    public List<MessageSend> getLocalMessagesByChatId(long chatId, long msgId, int size);

    /**
     * Pages forward: rows after minMsgId in ascending msgId, at most :size, with no lower bound
     * when minMsgId is 0 or less.
     */
    @Query("SELECT * FROM msgImList WHERE status in (1,3) and chatId == :chatId and `delete` == 0 and personId = :personId  AND ( case when :minMsgId<= 0 then 1=1 else msgId > :minMsgId end ) " +
            "and ((type <> 5) or " +
            " (msgType IN (:types ))) ORDER BY msgId LIMIT :size")
    public List<MessageSend> getLocalMessagesByChatIdASC(long chatId, long personId, Long[] types, int size, long minMsgId);


    /**
     * BETWEEN is inclusive at both ends; unlike the next query, this one also requires
     * previousMsgId to be 0.
     */
    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and previousMsgId == 0 and _id between :startid and :endid and status not in(1,3) ORDER BY _id desc")
    public List<MessageSend> getMessageImFailByImIds(long chatId, long personId, long startid, long endid);

    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and _id between :startid and :endid and status not in(1,3) ORDER BY _id desc")
    public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long personId, long startid, long endid);

    @Query("SELECT msgId FROM msgImList WHERE status == 3 and personId = :personId ORDER BY msgId DESC LIMIT 1")
    public long getMaxMessageImIdFromDB(long personId);

    /**
     * startMessageId and endMessageId are both inclusive; only rows from fromId with readStatus 1
     * are returned, in _id order.
     */
    @Query("select * from msgImList where chatId = :chatId and fromId = :fromId and readStatus = 1 and msgId >= :startMessageId and msgId <= :endMessageId ORDER BY _id ASC")
    public List<MessageSend> getUnreadMessageList(long chatId,long fromId,long startMessageId,long endMessageId);

    @Query("SELECT msgId FROM msgImList WHERE status in (1,3) ORDER BY msgId DESC LIMIT 1")
    public long getMaxMessageImIdFromDB();

    @Query("select * from msgImList where chatId == :chatId  AND fromId == :chatId AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1")
    public MessageSend getMaxReceivedMessageImIdFromDB(long chatId);

    /**
     * With no ORDER BY, rows come back in whatever order SQLite scans them; a maxReadMsgId of 0 or
     * less returns every matching row of the chat.
     */
    @Query("SELECT * FROM msgImList WHERE  status in (1,3)  and chatId == :chartId and personId = :personId  and " +
            "`delete` == 0 AND ( case when :maxReadMsgId<= 0 then 1=1 else msgId > :maxReadMsgId end ) and ((type <> 5) or (msgType IN (:types ))) ")
    public List<MessageSend> getPrivateDoctorUnreadMessage(long chartId, long personId, long maxReadMsgId, int[] types);

    @Query("SELECT * FROM msgImList WHERE msgId IN  (:msgId) ")
    public List<MessageSend> getMessageIms(List<Long> msgId);

    @Query("SELECT * FROM msgImList WHERE msgId IN  (:msgId) and personId = personId")
    public List<MessageSend> getMessageIms(long... msgId);

    @Query("SELECT * FROM msgImList WHERE uuid = :uuid ")
    public MessageSend getMessageImsByUuid(String uuid);

    @Query("SELECT * FROM msgImList WHERE _id = :id ")
    public MessageSend getMessageImsById(long id);

    @Query("SELECT * FROM msgImList WHERE status = :status and personId = :personId")
    public List<MessageSend> getMessageImsByStatus(long status, long personId);

    @Query("SELECT * FROM msgImList WHERE chatId == :chatId and personId = :personId and `delete` == 0 AND msgId IN (:msgIdList)  " +
            "AND ((type <> 5) OR " +
            "(msgType IN (:types))) ORDER BY _id ASC")
    public List<MessageSend> getOffLineMessageIms(long chatId, int[] types, List<Long> msgIdList, long personId);

    @Delete
    public int delete(MessageSend user);
    @Delete
    public int delete(MessageSend... user);
    @Delete
    public int delete(List<MessageSend> users);
    /**
     * IGNORE skips a row that conflicts; Room then reports -1 for it in the returned list instead
     * of a rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public List<Long> insert(MessageSend... user);
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(MessageSend... users);


    /**
     * The CASE picks the _id window: both bounds 0 means the whole chat, maxId 0 means _id >=
     * minId, minId 0 means _id <= maxId, otherwise both; for example minId 10 and maxId 0 give _id
     * 10 and up. Rows pass if their status is not 1 or 3, or their msgId lies in 10000..1000000.
     */
    @Query("SELECT * FROM msgImList WHERE chatId = :chatId AND (case when :minId = 0 AND :maxId =0 then 1 = 1 when :maxId = 0 then _id >= :minId when :minId = 0 then _id <= :maxId  else _id >= :minId AND _id <= :maxId  end)" +
            "AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000))" +
            "ORDER BY _id ASC")
    public List<MessageSend> getAdditionalMessageImList(long chatId, long minId, long maxId);
}
