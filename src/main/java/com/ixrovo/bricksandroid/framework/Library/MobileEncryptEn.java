/*
 * Value holder pairing a mobile number with a timestamp in milliseconds; the one-argument
 * constructor stamps it with the current system time.
 */
package com.ixrovo.bricksandroid.framework.Library;

public class MobileEncryptEn {
	private String mobile;
	// 系统当前 timeStamp
	private long timestamp;

	public MobileEncryptEn(String mobile) {
		this.mobile = mobile;
		this.timestamp = System.currentTimeMillis();
	}

	public MobileEncryptEn(String mobile, long timestamp) {
		this.mobile = mobile;
		this.timestamp = timestamp;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
