package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

/**
 * Last read message per sender and person; implemented by DoctorReadMessageDaoFact.
 */
public interface IDoctorReadMessageDao {

    void clear(long fromId, long personId);

    DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId);

    void insertOrReplace(Long fromId,Long personId,Long messageId);
}
