/*
 * Declares the storage operations on send-failure mappings, each addressed either by a message's
 * im id or by its uuid. Several are overloaded to take varargs, a List or a single key.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import java.util.List;

/**
 * Send-failure mappings of messages; implemented by MessageSendFailMappingDaoFact.
 */
public interface IMessageSendFailMappingDao {

    int delete(List<MessageSendFailMapping> imErrorMappings);

    int deleteByUUID(List<String> uuids);

    List<Long> insert(MessageSendFailMapping... messageImErrors);

    int deleteByUUID(String... uuid);

    List<MessageSendFailMapping> getMessageImFailMappingByImId(long... imId);

    /**
     * Single-key form of the lookup above, giving one mapping instead of a list.
     */
    MessageSendFailMapping getMessageImFailMappingByImId(long imId);

    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... messageUUID);

    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> uuid);

    List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long previousId, long restrictId);

    void deleteSendFailMapping(long msgId);

    void deleteSendFailMappingByUUid(String uuid);
}
