/*
 * Plain field holder with no methods; STATE_ONLINE and STATE_OFFLINE name the 10 and 20 codes
 * described for onState.
 */
package com.ixrovo.videosdk.entities;

/**
 * 通用参与活动信息-用户可见信息
 */
public class RoomActivityUserMsg {

	public static final int STATE_OFFLINE = 20;
	public static final int STATE_ONLINE = 10;

	/**
	 * 在线状态，10在线  20下线
	 */
	public int onState;
	public String image;
	/**
	 * 限制参与时间段，开始
	 */
	public long entryBeginTime;
	/**
	 * 限制参与时间段，结束
	 */
	public long entryEndTime;
	public long groupId;
	public long roomActivityId;
}
