/*
 * Plain field holder for activity ids, onState, image, url and groupId, with no methods.
 */
package com.ixrovo.videosdk.entities;

/**
 * 通用参与活动信息-点击信息
 */
public class RoomActivityClickMsg {

	public long outActivityId;
	public long outTimesCodeId;
	/**
	 * 在线状态，10在线  20下线
	 */
	public int onState;
	public String image;
	public String url;
	public long groupId;
}
