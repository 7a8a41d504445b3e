/*
 * Wraps MsgMedicalServiceDao so that each call catches its exception, prints the stack trace and
 * returns a fallback: null for list and single-message reads, 0 for counts, and nothing for
 * writes. The paging methods use a flag to choose ascending or descending order, by push_time or
 * by msg_id. The "last message" helpers take the first row of the descending first page. Clearing
 * the table and updating the click and read flags bypass the DAO and run raw SQL on the writable
 * database of the held RoomDatabase.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.SQLException;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.Arrays;
import java.util.List;

/**
 * 一个封装类型，封装dao的操作接口，如果有异常，在最外层进行统一处理
 */
public class MsgMedicalServiceDaoFact implements IMsgMedicalServiceDao {

    MsgMedicalServiceDao dao;

    /**
     * Used only by the raw SQL in clear and in the two flag updates.
     */
    RoomDatabase database;

    public MsgMedicalServiceDaoFact(RoomDatabase roomDatabase, MsgMedicalServiceDao dao) {
        this.database = roomDatabase;
        this.dao = dao;
    }

    @Override
    public void insertOrReplace(MedicalServiceMessage... messageMedicalServices) {
        try {
            dao.insertOrReplace(messageMedicalServices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the varargs with Arrays.asList so that the list-based DAO delete can be reused.
     */
    @Override
    public void delete(MedicalServiceMessage... messageMedicalServices) {
        try {
            dao.delete(Arrays.asList(messageMedicalServices));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<MedicalServiceMessage> getMsgByPushTimeASC() {
        List<MedicalServiceMessage> messageMedicalServices = null;
        try {
            messageMedicalServices = dao.getMsgByPushTimeASC();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageMedicalServices;
    }

    @Override
    public long count() {
        long result = 0;
        try {
            result = dao.count();
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * isDESC set to true returns the newest push_time first. index counts rows skipped, not pages.
     */
    @Override
    public List<MedicalServiceMessage> getServiceTipMsg(int index, int pageSize, boolean isDESC) {
        List<MedicalServiceMessage> messages = null;
        try {
            if (isDESC) {
                messages = dao.getServiceTipMsgDESC(index, pageSize);
            } else {
                messages = dao.getServiceTipMsgASC(index, pageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Takes the first row of the descending first page, which is the latest push_time. Returns
     * null when the table is empty or the read failed. Ten rows are fetched, but only the first is
     * used.
     */
    @Override
    public MedicalServiceMessage getLastMedicalServiceMsg() {
        MedicalServiceMessage medicalServiceMsg = null;
        try {
            List<MedicalServiceMessage> serviceTipMsg = getServiceTipMsg(0, 10, true);
            if (serviceTipMsg != null && !serviceTipMsg.isEmpty()) {
                medicalServiceMsg = serviceTipMsg.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return medicalServiceMsg;
    }

    @Override
    public List<MedicalServiceMessage> getServiceTipMsgById(int index, int pageSize, boolean isDESC) {
        List<MedicalServiceMessage> messages = null;
        try {
            if (isDESC) {
                messages = dao.getServiceTipMsgDESCById(index, pageSize);
            } else {
                messages = dao.getServiceTipMsgASCById(index, pageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Same as getLastMedicalServiceMsg, but picks the row with the highest msg_id instead of the
     * latest push_time.
     */
    @Override
    public MedicalServiceMessage getLastMedicalServiceMsgById() {
        MedicalServiceMessage medicalServiceMsg = null;
        try {
            List<MedicalServiceMessage> serviceTipMsg = getServiceTipMsgById(0, 10, true);
            if (serviceTipMsg != null && !serviceTipMsg.isEmpty()) {
                medicalServiceMsg = serviceTipMsg.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return medicalServiceMsg;
    }

    @Override
    public void delete(List<MedicalServiceMessage> messageMedicalServices) {
        try {
            dao.delete(messageMedicalServices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getUnReadMedicalServiceMsg() {
        long result = 0;
        try {
            result = dao.getUnReadMedicalServiceMsg();
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the matching rows first and then deletes those entities, so ids that have no row are
     * simply skipped.
     */
    @Override
    public void deleteByMsgId(List<Long> msgId) {
        try {
            dao.delete(dao.get(msgId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByMsgId(Long... msgId) {
        try {
            dao.delete(dao.get(Arrays.asList(msgId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row from the table. Only SQLException is caught, so any other runtime
     * exception reaches the caller.
     */
    @Override
    public void clear() {
        try {
            database.getOpenHelper().getWritableDatabase().execSQL("delete from t_medical_service_msg");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets is_click to 1 for the one row with this msg_id; the long id is concatenated directly
     * into the SQL.
     */
    @Override
    public void updateServiceTipMsgClick(long msgId) {
        try {
            String sql = "update t_medical_service_msg set is_click=1 where msg_id = " + msgId + ";";
            database.getOpenHelper().getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every row as read at once, with no msg_id filter.
     */
    @Override
    public void updateServiceTipMsgRead() {
        try {
            String sql = "update t_medical_service_msg set is_read='1';";
            database.getOpenHelper().getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
