/*
 * Room DAO declaring the inserts, deletes, counts and ordered, paged reads on
 * t_medical_service_msg.
 */
package com.ixrovo.consult.im.internal.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.List;

@Dao
public interface MsgMedicalServiceDao {

    /**
     * REPLACE overwrites a row whose key conflicts with a new one. The result holds one row id per
     * argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertOrReplace(MedicalServiceMessage... messageMedicalServices);

    /**
     * Room expands the list into one IN placeholder per id.
     */
    @Query("select * from t_medical_service_msg where msg_id in(:msgId)")
    List<MedicalServiceMessage> get(List<Long> msgId);

    @Query("select * from t_medical_service_msg order by push_time asc")
    List<MedicalServiceMessage> getMsgByPushTimeASC();

    @Delete
    void delete(List<MedicalServiceMessage> messageMedicalServices);

    /**
     * index is the number of rows skipped, not a page number. index 20 with pageSize 10 returns
     * rows 21 to 30 in push_time order.
     */
    @Query("select * from t_medical_service_msg order by push_time desc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgDESC(int index, int pageSize);

    @Query("select * from t_medical_service_msg order by push_time asc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgASC(int index, int pageSize);

    /**
     * Counts only the rows whose is_read equals 0.
     */
    @Query("select count(msg_id) from t_medical_service_msg where is_read = 0")
    long getUnReadMedicalServiceMsg();

    @Query("select count(msg_id) from t_medical_service_msg")
    long count();

    /**
     * Pages the same way as the push_time queries, but orders by msg_id instead.
     */
    @Query("select * from t_medical_service_msg order by msg_id asc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgASCById(int index, int pageSize);

    @Query("select * from t_medical_service_msg order by msg_id desc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgDESCById(int index, int pageSize);
}
