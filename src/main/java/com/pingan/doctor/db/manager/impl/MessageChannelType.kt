package com.pingan.doctor.db.manager.impl

/**
 * 消息通道类型。0:通用聊天类型
 * 1:医生云推送
 */
object MessageChannelType {
	
	/**
	 * 通用聊天类型
	 */
	const val MSG_CHANNEL_TYPE_CHAT = 0
	
	/**
	 * 医生云推送
	 */
	const val MSG_CHANNEL_TYPE_DS_CLOUD = 1
	
}
