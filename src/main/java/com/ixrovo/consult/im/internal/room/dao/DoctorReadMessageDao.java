/*
 * Room DAO for the read_message_mapping table: it reads the row matching a fromId and personId
 * pair and inserts a row, replacing any row whose key conflicts.
 */
package com.ixrovo.consult.im.internal.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

@Dao
public interface DoctorReadMessageDao {

    @Query("select * from read_message_mapping where fromId = :fromId and personId = :personId")
    public DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertOrReplace(DoctorReadMessage doctorReadMessage);
}
