/*
 * Team step statistics; totalMoney is a float, while the step and day counts are longs.
 */
package com.ixrovo.videosdk.entities;

public class Api_TRIDENT_StepInfo {

	public long totalStep; // 总团队步数
	public float totalMoney; // 已获得奖励总额
	public long cumulativeDays; // 累计坚持天数
}
