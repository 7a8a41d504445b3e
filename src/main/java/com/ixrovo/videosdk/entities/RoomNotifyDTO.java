/*
 * Generic envelope of int header fields and an extInfo payload of type T, which must itself be
 * serializable for the envelope to serialize.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

/**
 * 直播间消息
 */
public class RoomNotifyDTO<T> implements Serializable {
	/**
	 * 协议版本号
	 */
	public int version;

	public int msgType;

	public int showScope;

	/**
	 * 权重
	 */
	public int weight;

	public int subType;
	public T extInfo;

}
