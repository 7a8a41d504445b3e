/*
 * Result of completing a task, holding only a success flag.
 */
package com.ixrovo.videosdk.entities;

public class Api_PROMOTION_TaskDoneResult {

	public boolean isSuccess;
}
