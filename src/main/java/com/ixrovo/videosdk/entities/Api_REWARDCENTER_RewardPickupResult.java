/*
 * Reward pickup result: a success flag plus an error message string.
 */
package com.ixrovo.videosdk.entities;

public class Api_REWARDCENTER_RewardPickupResult {

	public boolean isSuccess;
	public String errMsg;
}
