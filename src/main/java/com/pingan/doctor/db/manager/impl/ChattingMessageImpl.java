package com.pingan.doctor.db.manager.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.recv.WhiteMessageManager;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.component.log.AppLogger;
import com.pingan.doctor.consultim.MessageParserUtil;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.manager.IMessage;
import com.pingan.doctor.main.report.ErrorReporter;
import com.pingan.doctor.msgbox.MessageRepository;
import com.pingan.doctor.msgbox.UnreadCounter;
import com.pingan.im.core.model.MessageIm;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ORMLite-backed implementation. Methods that delete rows or page through them call
 * startQueryUnreadMessageCounter, so the unread total is recomputed afterwards.
 */
public class ChattingMessageImpl implements IMessage<MessageEntity> {


	private static final String TAG = "MessageImpl";

	/**
	 * Whether the IM client shows messages of this platform natively (its platform list starts
	 * with "native"); a message of another platform is logged with its id and not taken.
	 */
	private boolean isNativePlatforms(String platform, String missingMsgId) {
		if (platform != null && ConsultImClient.get().getPlatformSupportManager().isSupport(platform)) {
			return true;
		}
		AppLogger.tag(TAG).debug("message " + missingMsgId + " is for platform " + platform);
		return false;
	}

	/**
	 * Inserts the row; returns it, or null when the insert fails.
	 */
	@Override
	public MessageEntity add(MessageEntity messageEntity) {
		try {
			DatabaseManager.getMessageEntityDao().create(messageEntity);
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgAddError");
			return null;
		}
		notifyNewMessageReceive(messageEntity);
		startQueryUnreadMessageCounter();
		return messageEntity;
	}

	@Override
	public MessageEntity update(MessageEntity message) {
		try {
			DatabaseManager.getMessageEntityDao().update(message);
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgUpdateError");
			return null;
		}
		notifyNewMessageReceive(message);
		startQueryUnreadMessageCounter();
		return message;
	}

	/**
	 * Sets the unread count of the conversation with this uid to 0. password is not used.
	 */
	@Override
	public boolean clearNewCounter(long uuid, String password) {
		try {
			UpdateBuilder<MessageEntity, Long> updateBuilder = DatabaseManager.getMessageEntityDao().updateBuilder();
			updateBuilder.updateColumnValue("new_msg_counter", 0).where().eq("uid", uuid);
			updateBuilder.update();
			return true;
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgClearCounterError");
			return false;
		} finally {
			startQueryUnreadMessageCounter();
		}
	}

	/**
	 * The newest notification of an action becomes that action's conversation row (uid = action
	 * id, e.g. 119); type, the count of new notifications, is added to the row's unread count.
	 */
	public void add(NotificationEntity notification, int type) {
		MessageEntity newMessage = MessageEntity.from(notification);
		newMessage.uid = notification.action_id;
		newMessage.new_msg_counter = type;
		MessageEntity oldMessage = getByUserId(newMessage.uid);
		if (oldMessage != null) {
			newMessage.id = oldMessage.id;
			newMessage.new_msg_counter += oldMessage.new_msg_counter;
			update(newMessage);
		} else {
			add(newMessage);
		}
	}

	@Override
	public boolean clear(List<String> uids) {
		// An empty list returns false before the try, so no delete and no unread recount happen.
		if (uids.isEmpty()) {
			return false;
		}
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return false;
			} else {
				DeleteBuilder<MessageEntity, Long> deleteBuilder = messageEntityDao.deleteBuilder();
				deleteBuilder.where().in("uid", uids);
				deleteBuilder.delete();
				return true;
			}
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgPageQueryError");
		} finally {
			// Runs after success, after a null DAO and after a failure, so the unread count is
			// refreshed whenever a delete was attempted.
			startQueryUnreadMessageCounter();
		}
		return false;
	}

	@Override
	public boolean clearOthers(List<String> uids) {
		// Same guard as clear: an empty keep-list returns false and touches nothing.
		if (uids.isEmpty()) {
			return false;
		}
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return false;
			} else {
				DeleteBuilder<MessageEntity, Long> deleteBuilder = messageEntityDao.deleteBuilder();
				// Deletes every conversation whose uid is not in the list.
				deleteBuilder.where().notIn("uid", uids);
				deleteBuilder.delete();
				return true;
			}
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgPageQueryError");
		} finally {
			startQueryUnreadMessageCounter();
		}
		return false;
	}

	@Override
	public boolean clearTable(Class<MessageEntity> tClass) {
		boolean result = DatabaseManager.getInstance().clearTableData(tClass);
		// The recount runs even when clearing the table failed.
		startQueryUnreadMessageCounter();
		return result;
	}

	/**
	 * Removes the conversation rows with this uid.
	 */
	public void delete(long mid) {
		try {
			DeleteBuilder<MessageEntity, Long> deleteBuilder = DatabaseManager.getMessageEntityDao().deleteBuilder();
			deleteBuilder.where().eq("uid", mid);
			deleteBuilder.delete();
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgDeleteError");
		} finally {
			startQueryUnreadMessageCounter();
		}
	}

	/**
	 * Marks the row deleted (status 3), which the list and page queries leave out.
	 */
	@Override
	public boolean delete(MessageEntity message) {
		message.status = MessageEntity.MessageStatus.TYPE_DELETE;
		return update(message) != null;
	}

	@Override
	public List<MessageEntity> listAll() {
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return new ArrayList<>();
			} else {
				// Ordered by highest total_count, then newest update_time. Rows with status 3 are
				// left out. Any failure gives an empty list, never null.
				return messageEntityDao.queryBuilder().orderBy("total_count", false)
						.orderBy("update_time", false).where().ne("status", 3).query();

			}
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	@Override
	public List<MessageEntity> listAllExcept(List<String> uids) {
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return new ArrayList<>();
			} else {
				// There is no empty-list guard here. Any exception yields an empty list.
				return messageEntityDao.queryBuilder().where().notIn("uid", uids).query();

			}
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	@Override
	public List<MessageEntity> pageQuery(int offset, long time, long max) {
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return new ArrayList<>();
			} else {
				// offset is not applied. Paging uses time as a cursor: pass the update_time of the
				// last row seen to get at most max rows that are strictly older. The current
				// user's own uid and uid 119 are excluded.
				return messageEntityDao.queryBuilder().orderBy("total_count", false)
						.orderBy("update_time", false).limit(max)
						.where().ne("status", 3).and()
						.notIn("uid", MobileApiConfig.getInstance().getUserId(), 119).and().lt("update_time", time).query();
			}
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgPageQueryError");
		} finally {
			// Runs after every page query, including failed ones.
			startQueryUnreadMessageCounter();
		}
		return new ArrayList<>();
	}

	@Override
	public int queryAllDataCount(Class<MessageEntity> clazz) {
		long count;
		try {
			// A null DAO throws here and is reported as 0.
			count = DatabaseManager.getMessageEntityDao().countOf();
		} catch (Exception e) {
			return 0;
		}

		// Narrowed to int, so counts above Integer.MAX_VALUE do not fit.
		return (int) count;
	}

	@Override
	public int queryUnreadMessageCounter(int typeId) {
		try {
			Dao<MessageEntity, Long> messageEntityDao = DatabaseManager.getMessageEntityDao();
			if (messageEntityDao == null) {
				return 0;
			} else {
				GenericRawResults<String[]> messageCountResult = null;
				QueryBuilder<MessageEntity, Long> queryBuilder = messageEntityDao.queryBuilder();
				// SQL SUM yields NULL when no rows match. That case is handled by the null check
				// below and reported as 0.
				queryBuilder.selectRaw("SUM (new_msg_counter) as msg_count").where()
						.notIn("uid", MobileApiConfig.getInstance().getUserId(), 119);
				messageCountResult = queryBuilder.queryRaw();
				String[] resultAsStringArray = messageCountResult.getFirstResult();
				if (resultAsStringArray != null && resultAsStringArray.length > 0) {
					if (resultAsStringArray[0] != null) {
						AppLogger.tag("msgQuery").debug("new_message_counter:" + resultAsStringArray[0]);
						// Non-integer text makes parseInt throw. The exception is caught,
						// reported, and 0 is returned.
						return Integer.parseInt(resultAsStringArray[0]);
					} else {
						AppLogger.tag("msgQuery").debug("new_message_counter:0");
						return 0;
					}
				}
			}
		} catch (Throwable ex) {
			ErrorReporter.reporter.reportException(ex, "IMMsgPageQueryError");
		}
		AppLogger.tag("msgQuery").debug("new_message_counter:0");
		return 0;
	}

	@Override
	public synchronized MessageEntity addBy(MessageIm messagePo, boolean isOutgoing, boolean isHistory) {
		// Type 100 and unsupported messages are never stored, and the caller gets null.
		if (messagePo.type == 100) {
			return null;
		}
		if (!isSupportMessage(messagePo)) {
			return null;
		}

		// Runs only for messages that will be stored, and before the entity is built from the
		// message.
		MessageParserUtil.parser(messagePo);

		MessageEntity newMessage = MessageEntity.from(messagePo, isOutgoing, isHistory);
		// The conversation key is the peer: toId for outgoing messages, chatId for incoming ones.
		newMessage.uid = isOutgoing ? messagePo.toId : messagePo.chatId;
		MessageEntity oldMessage = getByUserId(newMessage.uid);
		if (oldMessage != null) {
			// A strictly older message leaves the stored row and its counter untouched. Equal
			// timestamps do replace the row.
			if (oldMessage.update_time > newMessage.update_time) {
				//数据更旧，不作替换
				return oldMessage;
			}
			// Reusing the row id makes update overwrite the existing conversation instead of
			// adding one.
			newMessage.id = oldMessage.id;
			if (!isOutgoing) {
				if (messagePo.isLeaveMessage) {
					newMessage.new_msg_counter = 0;//留言消息不增加未读数
				}
				// Incoming unread counts accumulate, e.g. stored 3 plus new 1 gives 4. Leave
				// messages add 0.
				newMessage.new_msg_counter = oldMessage.new_msg_counter + newMessage.new_msg_counter;
			} else {//发出去的消息不记入未读缓存
				newMessage.new_msg_counter = 0;
			}
			// has_praise carries over from the stored row. On this path it is only ever set to
			// true, never cleared.
			newMessage.has_praise = oldMessage.has_praise;

			if (messagePo.msgType == 18100 && messagePo.count > 0) {
				newMessage.has_praise = true;
			}

			// msgType 18100 sets disturb to 1 whatever its count is.
			if (messagePo.msgType == 18100) {
				newMessage.disturb = 1;
			}
			newMessage = update(newMessage);
		} else {
			// With no stored row, the message is inserted with the counter built by from().
			newMessage = add(newMessage);
		}

		return newMessage;
	}

	/**
	 * Recounts the unread total off the calling thread and hands it to MessageRepository's
	 * listeners.
	 */
	private void startQueryUnreadMessageCounter() {
		Schedulers.io().scheduleDirect(() -> MessageRepository.notifyUnreadCounter(
				new UnreadCounter(0, queryUnreadMessageCounter(0), -1)));
	}

	private void notifyNewMessageReceive(MessageEntity newMessage) {
		AppLogger.tag("msgQuery").debug("message changed, uid:" + newMessage.uid);
		MessageRepository.notifyNewMessage(Collections.singletonList(newMessage));
	}

	/**
	 * Only type/subtype pairs on the IM white list are stored.
	 */
	private boolean isSupportMessage(MessageIm messagePo) {
		return WhiteMessageManager.get().isSupportMessage(messagePo.type, messagePo.msgType);
	}

	@Override
	public MessageEntity get(long id) {
		// Looks up by the uid column, not by row id.
		return getByUserId(id);
	}

	@Override
	public MessageEntity getByUserId(long uid) {
		Dao<MessageEntity, Long> messageDao;
		try {
			messageDao = DatabaseManager.getMessageEntityDao();
			QueryBuilder<MessageEntity, Long> queryBuilder = messageDao.queryBuilder();
			// A null DAO throws and is caught, so null means either no match or a failure.
			queryBuilder.where().eq("uid", uid);
			return queryBuilder.queryForFirst();
		} catch (Exception e) {
			return null;
		}
	}
}
