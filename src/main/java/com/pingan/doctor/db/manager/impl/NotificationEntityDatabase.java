package com.pingan.doctor.db.manager.impl;

import com.j256.ormlite.dao.Dao;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.NotificationEntity;

import java.sql.SQLException;
import java.util.List;

public class NotificationEntityDatabase {

	/**
	 * message_id is the primary key, so a notification already stored is replaced.
	 */
	public static void createOrUpdate(NotificationEntity notification) {
		try {
			DatabaseManager.getNotificationEntityDao().createOrUpdate(notification);
		} catch (SQLException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One entry per type, in the given order: the highest stored message id, 0 when none.
	 */
	public static long[] getMaxStartMessageIds(int[] typeIds) {
		long[] ids = new long[typeIds.length];
		for (int i = 0; i < typeIds.length; i++) {
			ids[i] = getMaxStartMid(typeIds[i]);
		}
		return ids;
	}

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
			return messageDao.queryBuilder().orderBy("message_id", false).where().eq("action_id", typeIds).query();
		} catch (SQLException | NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One entry per type, in the given order: the newest stored notification, null when none.
	 */
	public static NotificationEntity[] getMaxNotificationEntity(int[] typeIds) {
		NotificationEntity[] entities = new NotificationEntity[typeIds.length];
		for (int i = 0; i < typeIds.length; i++) {
			long mid = getMaxStartMid(typeIds[i]);
			entities[i] = mid > 0 ? getEntity(mid) : null;
		}
		return entities;
	}

	private static long getMaxStartMid(int typeId) {
		List<NotificationEntity> list = getList(typeId);
		if (list == null || list.isEmpty()) {
			return 0;
		}
		return list.get(0).message_id;
	}

	private static NotificationEntity getEntity(long messageId) {
		try {
			return DatabaseManager.getNotificationEntityDao().queryForId(messageId);
		} catch (SQLException | NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}
}
