/*
 * Declares the Room DAO for send-failure mappings. It shares the insert, list-delete and lookup
 * signatures of IMessageSendFailMappingDao but has none of that interface's uuid- or id-based
 * deletes.
 */
package com.ixrovo.consult.im.internal.room.dao;

import androidx.room.Dao;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.List;

/**
 * Room DAO of the msgImErrorMapping table; MessageSendFailMappingDao_Impl holds the queries.
 */
@Dao
public interface MessageSendFailMappingDao {

    List<Long> insert(MessageSendFailMapping... messageImErrors);

    int delete(List<MessageSendFailMapping> imErrorMappings);

    List<MessageSendFailMapping> getMessageImFailMappingByImId(long... imId);

    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... messageUUID);

    /**
     * The only lookup here that takes two ids rather than a set of keys.
     */
    List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long previousId, long restrictId);

    MessageSendFailMapping getMessageImFailMappingByImId(long imId);

    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> uuid);
}
