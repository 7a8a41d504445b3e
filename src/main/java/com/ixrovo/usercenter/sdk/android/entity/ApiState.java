/*
 * Plain holder for one API status entry: a length, a message and a code.
 */
package com.ixrovo.usercenter.sdk.android.entity;

public class ApiState {
	public int length;

	public String msg;

	public int code;

}
