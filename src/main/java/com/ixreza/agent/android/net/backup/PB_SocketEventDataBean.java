/*
 * Holds the fields of one socket event: start and end times, process and thread ids, an int named
 * s, error and type codes, the remote address and port, the local address and port, a byte payload
 * and a background flag. It is built through the fifteen-argument constructor or through setters
 * after the no-argument one. It is read back through getters and toString.
 */
package com.ixreza.agent.android.net.backup;

import java.util.Arrays;

public class PB_SocketEventDataBean {

	/**
	 * As in the DNS event, each time is split over two ints, with no range or ordering check.
	 */
	private int mStartSec;
	private int mStartUsec;
	private int mEndSec;
	private int mEndUsec;
	
	private int mPid;
	private int mTid;
	
	private int mS;
	private int mErrCode;
	private int mType;
	
	/**
	 * The remote IP is a String while mLocalIP is an int, so the two cannot be compared or copied
	 * into each other without a conversion done elsewhere.
	 */
	private String mRemoteIp;
	private int mRemotePort;
	
	private int mLocalIP;
	private int mLocalPort;
	
	/**
	 * The payload array is stored and returned by reference, so later changes to the caller's
	 * array show up here as well.
	 */
	private byte[] mContent;
	private boolean mBackground;

	
	public byte[] getmContent() {
		return mContent;
	}
	public int getmEndSec() {
		return mEndSec;
	}
	public int getmEndUsec() {
		return mEndUsec;
	}
	public int getmErrCode() {
		return mErrCode;
	}
	public int getmLocalIP() {
		return mLocalIP;
	}
	public int getmLocalPort() {
		return mLocalPort;
	}
	public int getmPid() {
		return mPid;
	}
	public String getmRemoteIp() {
		return mRemoteIp;
	}
	public int getmRemotePort() {
		return mRemotePort;
	}
	public int getmS() {
		return mS;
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
	public void setmContent(byte[] mContent) {
		this.mContent = mContent;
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
	public void setmLocalIP(int mLocalIP) {
		this.mLocalIP = mLocalIP;
	}
	public void setmLocalPort(int mLocalPort) {
		this.mLocalPort = mLocalPort;
	}
	public void setmPid(int mPid) {
		this.mPid = mPid;
	}
	public void setmRemoteIp(String mRemoteIp) {
		this.mRemoteIp = mRemoteIp;
	}
	public void setmRemotePort(int mRemotePort) {
		this.mRemotePort = mRemotePort;
	}
	public void setmS(int mS) {
		this.mS = mS;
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
		// Arrays.toString prints every payload byte as a signed decimal, so a large payload makes
		// this string very long. A null payload prints as null.
		return "PB_SocketEventData [start_sec=" + mStartSec + ", start_usec="
				+ mStartUsec + ", end_sec=" + mEndSec + ", end_usec="
				+ mEndUsec + ", pid=" + mPid + ", tid=" + mTid + ", s=" + mS
				+ ", errCode=" + mErrCode + ", type=" + mType + ", remoteIp="
				+ mRemoteIp + ", remotePort=" + mRemotePort + ", localIP="
				+ mLocalIP + ", localPort=" + mLocalPort + ", content="
				+ Arrays.toString(mContent) + ", background=" + mBackground
				+ "]";
	}
	
	/**
	 * Nine int parameters come before remoteIp and three come after it, so swapping two same-typed
	 * arguments compiles and stores values in the wrong fields without any error.
	 */
	public PB_SocketEventDataBean(int startSec, int startUsec, int endSec,
							   int endUsec, int pid, int tid, int s, int errCode,
							   int type, String remoteIp, int remotePort, int localIP,
							   int localPort, byte[] content, boolean background) {
		super();
		mStartSec = startSec;
		mStartUsec = startUsec;
		mEndSec = endSec;
		mEndUsec = endUsec;
		mPid = pid;
		mTid = tid;
		mS = s;
		mErrCode = errCode;
		mType = type;
		mRemoteIp = remoteIp;
		mRemotePort = remotePort;
		mLocalIP = localIP;
		mLocalPort = localPort;
		mContent = content;
		mBackground = background;
	}
	
	/**
	 * Leaves the ints at 0, remoteIp and content null, and background false.
	 */
	public PB_SocketEventDataBean() {
		super();
	}
	
}
