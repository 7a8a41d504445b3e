/*
 * Room DAO for the imUser table: reads one user by uId and inserts one or more users, replacing
 * any row whose key conflicts.
 */
package com.ixrovo.consult.im.internal.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

@Dao
public interface ImUserDao {

    @Query("select * from imUser where uId = :userId")
    public UserBasicInfo getImUser(long userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertImUser(UserBasicInfo... userBasicInfo);
}
