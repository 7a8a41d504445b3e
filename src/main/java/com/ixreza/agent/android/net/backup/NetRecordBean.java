/*
 * Holds one network record: an int type code alongside a DNS event and a socket event. Nothing
 * checks the events, so either may be null. Values come in through the constructor or setters and
 * are read back through getters and toString, which prints all three.
 */
package com.ixreza.agent.android.net.backup;

public class NetRecordBean {

	private int mType;
	private PB_DnsEventDataBean mDnsMsg;
	private PB_SocketEventDataBean mSocketMsg;

	public PB_DnsEventDataBean getmDnsMsg() {
		return mDnsMsg;
	}

	public PB_SocketEventDataBean getmSocketMsg() {
		return mSocketMsg;
	}

	public int getmType() {
		return mType;
	}

	public void setmDnsMsg(PB_DnsEventDataBean mDnsMsg) {
		this.mDnsMsg = mDnsMsg;
	}

	public void setmSocketMsg(PB_SocketEventDataBean mSocketMsg) {
		this.mSocketMsg = mSocketMsg;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	@Override
	public String toString() {
		return "NetRecord [type=" + mType + ", dnsMsg=" + mDnsMsg
				+ ", socketMsg=" + mSocketMsg + "]";
	}

	public NetRecordBean(int type, PB_DnsEventDataBean dnsMsg,
					  PB_SocketEventDataBean socketMsg) {
		super();
		mType = type;
		mDnsMsg = dnsMsg;
		mSocketMsg = socketMsg;
	}

	public NetRecordBean() {
	}

}
