/*
 * Feedback result holding a success flag and a total count.
 */
package com.ixrovo.videosdk.entities;

public class Api_WEBCAST_VideoFeedbackResult {

	public boolean isSuccess;
	public int feedbackNum; // 点了此按钮总人数
}
