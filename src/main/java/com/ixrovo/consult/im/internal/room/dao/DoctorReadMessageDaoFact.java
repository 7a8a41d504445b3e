/*
 * Wraps the read_message_mapping DAO with a raw delete and with failure handling: each method
 * catches its own exceptions, so callers get null or nothing instead of an error. Writes go
 * through a read first, so a pair that already has a row keeps that row rather than gaining a
 * second one.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.log.LogUtils;

public class DoctorReadMessageDaoFact implements IDoctorReadMessageDao {

    DoctorReadMessageDao doctorReadMessageDao;
    RoomDatabase roomDatabase;


    public DoctorReadMessageDaoFact(RoomDatabase database,DoctorReadMessageDao doctorReadMessageDao){
        this.roomDatabase=database;
        this.doctorReadMessageDao=doctorReadMessageDao;
    }

    @Override
    public void clear(long fromId, long personId) {
        try {
            // Deletes every row for the pair in one statement, going to the writable database
            // directly instead of through the Room DAO.
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM read_message_mapping WHERE fromId = ? and personId = ? "
                    , new String[]{String.valueOf(fromId), String.valueOf(personId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId) {
        try {
        return doctorReadMessageDao.getDoctorReadMessage(fromId,personId);
        } catch (Throwable throwable) {
            // lookup failures are treated as "no record"
        }
        return null;
    }

    @Override
    public void insertOrReplace(Long fromId,Long personId,Long messageId) {
        try {
            // Reusing the fetched entity keeps its id, so the REPLACE overwrites that row in
            // place; a failed lookup also yields null here and leads to a fresh entity.
            DoctorReadMessage doctorReadMessage = getDoctorReadMessage(fromId,personId);
            if (doctorReadMessage != null) {
                doctorReadMessage.messageId = messageId;
            } else {
                doctorReadMessage = new DoctorReadMessage(fromId,personId,messageId);
            }
            long id = doctorReadMessageDao.insertOrReplace(doctorReadMessage);
            LogUtils.d(getClass().getSimpleName(),"effect id = "+id );
        }catch (Exception e){
            // failures are silently ignored
        }
    }

}
