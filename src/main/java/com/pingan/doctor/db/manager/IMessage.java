package com.pingan.doctor.db.manager;

import com.pingan.im.core.model.MessageIm;

import java.util.List;

/**
 * Conversation store: one entity per peer uid, holding that peer's latest message and its unread
 * counter. addBy merges incoming messages into the existing row.
 */
public interface IMessage<T> extends IBase<T> {
	/**
	 * 根据Uid查找聊天记录
	 * @param toId
	 */
	T getByUserId(long toId);

	/**
	 * 根据IM消息体构造MessageEntity
	 * @param messageIm
	 * @param isMsgOutgoing
	 * @param isServer
	 */
	T addBy(MessageIm messageIm, boolean isMsgOutgoing, boolean isServer);

	boolean clearNewCounter(long uuid, String password);

	@Override
	List<T> listAll();

	/**
	 * 分页查询最近会话消息
	 * @param offset
	 * @param time
	 * @param max
	 */
	List<T> pageQuery(int offset, long time, long max);

	/**
	 * 查询全部消息数量
	 */
	int queryAllDataCount(Class<T> clazz);

	/**
	 * 查询未读消息数
	 */
	int queryUnreadMessageCounter(int typeId);

	/**
	 * 获取所有会话消息（uids 以外）
	 * @param uids
	 */
	List<T> listAllExcept(List<String> uids);

	/**
	 * 清除所有会话消息（uids 以外）
	 * @param uids
	 */
	boolean clearOthers(List<String> uids);

	/**
	 * 清除指定会话消息
	 * @param uids
	 */
	boolean clear(List<String> uids);

	@Override
	T update(T message);
}
