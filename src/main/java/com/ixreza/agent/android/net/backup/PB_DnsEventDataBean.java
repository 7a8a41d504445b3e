/*
 * Holds the fields of one DNS event: start and end times, process and thread ids, an error code
 * and message, a type code, the hostname and IP, and a background flag. It is filled either in one
 * step through the twelve-argument constructor, or field by field through setters after the
 * no-argument constructor. It is read back through getters and toString.
 */
package com.ixreza.agent.android.net.backup;

public class PB_DnsEventDataBean {

	/**
	 * Start and end are each split across two ints. Nothing here checks that end follows start or
	 * that the second field of a pair stays in range, so values are held exactly as given.
	 */
	private int mStartSec;
	private int mStartUsec;
	private int mEndSec;
	private int mEndUsec;
	
	private int mPid;
	private int mTid;
	private int mErrCode;
	private int mType;
	
	private String mHostname;
	private String mIp;
	private String mErrMsg;
	private boolean mBackground;
	
	public int getmEndSec() {
		return mEndSec;
	}
	public int getmEndUsec() {
		return mEndUsec;
	}
	public int getmErrCode() {
		return mErrCode;
	}
	public String getmErrMsg() {
		return mErrMsg;
	}
	public String getmHostname() {
		return mHostname;
	}
	public String getmIp() {
		return mIp;
	}
	public int getmPid() {
		return mPid;
	}
	public int getmStartSec() {
		return mStartSec;
	}
	public int getmStartUsec() {
		return mStartUsec;
	}
	public int getmTid() {
		return mTid;
	}
	public int getmType() {
		return mType;
	}
	public boolean ismBackground() {
		return mBackground;
	}
	
	public void setmBackground(boolean mBackground) {
		this.mBackground = mBackground;
	}
	public void setmEndSec(int mEndSec) {
		this.mEndSec = mEndSec;
	}
	public void setmEndUsec(int mEndUsec) {
		this.mEndUsec = mEndUsec;
	}
	public void setmErrCode(int mErrCode) {
		this.mErrCode = mErrCode;
	}
	public void setmErrMsg(String mErrMsg) {
		this.mErrMsg = mErrMsg;
	}
	public void setmHostname(String mHostname) {
		this.mHostname = mHostname;
	}
	public void setmIp(String mIp) {
		this.mIp = mIp;
	}
	public void setmPid(int mPid) {
		this.mPid = mPid;
	}
	public void setmStartSec(int mStartSec) {
		this.mStartSec = mStartSec;
	}
	public void setmStartUsec(int mStartUsec) {
		this.mStartUsec = mStartUsec;
	}
	public void setmTid(int mTid) {
		this.mTid = mTid;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	@Override
	public String toString() {
		// The labels are underscored names such as start_sec rather than the field names, so any
		// code that parses this text must match these labels.
		return "PB_DnsEventData [start_sec=" + mStartSec + ", start_usec="
				+ mStartUsec + ", end_sec=" + mEndSec + ", end_usec="
				+ mEndUsec + ", pid=" + mPid + ", tid=" + mTid + ", errCode="
				+ mErrCode + ", type=" + mType + ", hostname=" + mHostname
				+ ", ip=" + mIp + ", errMsg=" + mErrMsg + ", background="
				+ mBackground + "]";
	}
	
	/**
	 * Eight int parameters come first in a fixed order, so swapping two of them still compiles and
	 * silently stores values in the wrong fields.
	 */
	public PB_DnsEventDataBean(int startSec, int startUsec, int endSec,
							int endUsec, int pid, int tid, int errCode, int type,
							String hostname, String ip, String errMsg,
							boolean background) {
		super();
		mStartSec = startSec;
		mStartUsec = startUsec;
		mEndSec = endSec;
		mEndUsec = endUsec;
		mPid = pid;
		mTid = tid;
		mErrCode = errCode;
		mType = type;
		mHostname = hostname;
		mIp = ip;
		mErrMsg = errMsg;
		mBackground = background;
	}
	
	/**
	 * Leaves every int at 0, the strings null and the background flag false until setters run.
	 */
	public PB_DnsEventDataBean() {
	}
	
}
