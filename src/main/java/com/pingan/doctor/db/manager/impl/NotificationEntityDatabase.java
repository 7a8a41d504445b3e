package com.pingan.doctor.db.manager.impl;

import com.j256.ormlite.dao.Dao;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.NotificationEntity;

import java.sql.SQLException;
import java.util.List;

public class NotificationEntityDatabase {

	public static native void createOrUpdate(NotificationEntity notification);

	public static native long[] getMaxStartMessageIds(int[] typeIds);

	/**
	 * 按 action_id 查询通知，按 message_id 倒序
	 *
	 * @param typeIds
	 */
	public static List<NotificationEntity> getList(int typeIds) {
		// Matches the argument against action_id, newest message_id first. Returns null on a query
		// failure or missing DAO, where the other list readers return an empty list.
		try {
			Dao<NotificationEntity, Long> messageDao = DatabaseManager.getNotificationEntityDao();
			List<NotificationEntity> messages = messageDao.queryBuilder().orderBy("message_id", false).where().eq("action_id", typeIds).query();
			return messages;
		} catch (SQLException | NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static native NotificationEntity[] getMaxNotificationEntity(int[] typeIds);

	private static native long getMaxStartMid(int typeId);

	private static native NotificationEntity getEntity(long messageId);
}
