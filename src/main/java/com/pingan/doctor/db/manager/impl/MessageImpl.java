/*
 * Implements the message store contract purely by delegation: each method obtains a fresh delegate
 * and returns its result unchanged. No state lives in this class between calls. Lookups by key and
 * by user id share one path.
 */
package com.pingan.doctor.db.manager.impl;

import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.manager.IMessage;
import com.pingan.im.core.model.MessageIm;

import java.util.List;

/**
 * Facade that hands every call to a new ChattingMessageImpl each time.
 */
public class MessageImpl implements IMessage<MessageEntity> {

	/**
	 * Builds a new delegate on each call, so any state one delegate holds does not carry over to
	 * the next operation.
	 */
	private IMessage<MessageEntity> findMessageImpl() {
		return  new ChattingMessageImpl();
	}

	private static final String TAG = "MessageImpl";

	@Override
	public MessageEntity add(MessageEntity messageEntity) {
		return findMessageImpl().add(messageEntity);
	}
	@Override
	public MessageEntity update(MessageEntity message) {
		return findMessageImpl().update(message);
	}

	@Override
	public boolean clearNewCounter(long uuid, String password) {
		return findMessageImpl().clearNewCounter(uuid, password);
	}

	/**
	 * Not part of the interface, so a caller needs a MessageImpl reference, not an IMessage one,
	 * to reach it.
	 */
	public void add(NotificationEntity notification, int type) {
		new ChattingMessageImpl().add(notification, type);
	}

	@Override
	public boolean clear(List<String> uids) {
		return findMessageImpl().clear(uids);
	}

	@Override
	public boolean clearOthers(List<String> uids) {
		return findMessageImpl().clearOthers(uids);
	}

	@Override
	public boolean clearTable(Class<MessageEntity> tClass) {
		return findMessageImpl().clearTable(tClass);
	}

	@Override
	public List<MessageEntity> listAll() {
		return findMessageImpl().listAll();
	}

	@Override
	public List<MessageEntity> listAllExcept(List<String> uids) {
		return findMessageImpl().listAllExcept(uids);
	}

	@Override
	public List<MessageEntity> pageQuery(int offset, long time, long max) {
		return findMessageImpl().pageQuery(offset, time, max);
	}

	@Override
	public int queryAllDataCount(Class<MessageEntity> clazz) {
		return findMessageImpl().queryAllDataCount(clazz);
	}

	@Override
	public int queryUnreadMessageCounter(int typeId) {
		return findMessageImpl().queryUnreadMessageCounter(typeId);
	}

	/**
	 * The lock is this MessageImpl instance, so only addBy calls made through the same object are
	 * serialized. Other methods and other instances are not blocked.
	 */
	@Override
	public synchronized MessageEntity addBy(MessageIm messagePo, boolean isOutgoing, boolean isHistory) {
		return findMessageImpl().addBy(messagePo, isOutgoing, isHistory);
	}

	/**
	 * The key is treated as a user id, so get(5) gives the same result as getByUserId(5).
	 */
	@Override
	public MessageEntity get(long id) {
		return getByUserId(id);
	}

	@Override
	public MessageEntity getByUserId(long toId) {
		return findMessageImpl().getByUserId(toId);
	}

	@Override
	public boolean delete(MessageEntity item) {
		return findMessageImpl().delete(item);
	}
}
