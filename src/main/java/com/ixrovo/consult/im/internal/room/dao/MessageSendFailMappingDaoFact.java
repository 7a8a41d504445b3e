/*
 * Wraps the generated send-fail mapping DAO so that every call catches its own exception, prints
 * the stack trace and returns a fallback instead of throwing. Lookups by uuid return an empty list
 * on failure, lookups by imId return null, deletes return 0 and insert returns null, so callers
 * must check for these values. Two row deletes bypass the DAO and run raw SQL on the writable
 * database of the held RoomDatabase, which is why the constructor takes both the database and the
 * DAO.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.SQLException;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个封装类型，封装dao的操作接口，如果有异常，在最外层进行统一处理
 */
public class MessageSendFailMappingDaoFact implements IMessageSendFailMappingDao {

    /**
     * Generated DAO that performs the reads, the inserts and the entity-based deletes.
     */
    MessageSendFailMappingDao messageSendFailMappingDao;

    /**
     * Used only by the two raw SQL deletes at the end of the class.
     */
    RoomDatabase roomDatabase;

    public MessageSendFailMappingDaoFact(RoomDatabase roomDatabase, MessageSendFailMappingDao dao) {
        this.roomDatabase = roomDatabase;
        this.messageSendFailMappingDao = dao;
    }

    /**
     * Returns -1 for a null or empty list without calling the DAO, 0 when the DAO throws, and
     * otherwise the count the DAO reports, so -1 means nothing was given and 0 can mean a failure.
     */
    @Override
    public int delete(List<MessageSendFailMapping> imErrorMappings) {
        // -1 when there is nothing to delete
        int result = -1;
        try {
            if (imErrorMappings != null && !imErrorMappings.isEmpty()) {
                result = messageSendFailMappingDao.delete(imErrorMappings);
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up the rows for these uuids and deletes them through delete(List). When nothing
     * matches, or the lookup fails, the lookup returns an empty list, so this method yields -1
     * rather than 0.
     */
    @Override
    public int deleteByUUID(List<String> uuids) {
        int result = 0;
        try {
            result = delete(getMessageSendFailMappingByUUID(uuids));
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the new row ids in argument order, or null when the insert throws.
     */
    @Override
    public List<Long> insert(MessageSendFailMapping... messageImErrors) {
        List<Long> result = null;
        try {
            result = messageSendFailMappingDao.insert(messageImErrors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the List overload, this passes the lookup result straight to the DAO, so the -1
     * result for an empty list never applies here.
     */
    @Override
    public int deleteByUUID(String... uuid) {
        int result = 0;
        try {
            result = messageSendFailMappingDao.delete(getMessageSendFailMappingByUUID(uuid));
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingByImId(long... imId) {
        List<MessageSendFailMapping> result = null;
        try {
            result = messageSendFailMappingDao.getMessageImFailMappingByImId(imId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MessageSendFailMapping getMessageImFailMappingByImId(long imId) {
        MessageSendFailMapping result = null;
        try {
            result = messageSendFailMappingDao.getMessageImFailMappingByImId(imId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts from an empty list, so a failed query returns an empty list rather than null, unlike
     * the imId lookups.
     */
    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... messageUUID) {
        List<MessageSendFailMapping> result = new ArrayList<>();
        try {
            result = messageSendFailMappingDao.getMessageSendFailMappingByUUID(messageUUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> uuid) {
        List<MessageSendFailMapping> result = new ArrayList<>();
        try {
            result = messageSendFailMappingDao.getMessageSendFailMappingByUUID(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long previousId, long restrictId) {
        List<MessageSendFailMapping> result = null;
        try {
            result = messageSendFailMappingDao.getMessageImFailMappingsByImIds(previousId, restrictId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes every mapping row with this msgId through raw SQL on the writable database, outside
     * the DAO.
     */
    @Override
    public void deleteSendFailMapping(long msgId) {
        try {
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("delete from msgImErrorMapping where msgId = " + msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the uuid as a parameter. Only SQLException is caught, so any other runtime exception
     * reaches the caller.
     */
    @Override
    public void deleteSendFailMappingByUUid(String uuid) {
        try {
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("delete from msgImErrorMapping where uuid = ?", new Object[]{uuid});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
