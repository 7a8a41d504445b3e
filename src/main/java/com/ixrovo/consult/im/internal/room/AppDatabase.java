/*
 * Declares the Room database over five entity tables, each reached through its own abstract DAO
 * getter, with field conversions handled by RoomTypeConverters.
 */
package com.ixrovo.consult.im.internal.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

/**
 * Room compares version 13 with the version stored in an existing database file when it opens it.
 * The list of entity classes fixes which tables exist. exportSchema false means no schema file is
 * written at build time.
 */
@Database(entities = { MessageSend.class, UserBasicInfo.class, MedicalServiceMessage.class,
						MessageSendFailMapping.class, DoctorReadMessage.class},
		version = 13,exportSchema = false)
@TypeConverters({RoomTypeConverters.class})
public abstract class AppDatabase extends RoomDatabase {
	
	// Each getter returns the one DAO instance that the implementing class creates lazily for this
	// database.
	public abstract MessageSendDao getMessageSendDao();
	
	public abstract ImUserDao getImUserDao();

	public abstract MsgMedicalServiceDao getMsgMedicalServiceDao();

	public abstract MessageSendFailMappingDao getMessageSendFailMappingDao();

	public abstract DoctorReadMessageDao getDoctorReadMessageDao();
}
