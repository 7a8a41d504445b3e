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

	public native String getMobile();

	public native void setMobile(String mobile);

	public native long getTimestamp();

	public native void setTimestamp(long timestamp);
}
