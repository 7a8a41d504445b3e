/*
 * Wraps an array of NetRecordBean. The array reference is stored and returned as given, so the
 * caller and the bean share it. toString prints "null" when no array is set.
 */
package com.ixreza.agent.android.net.backup;

import java.util.Arrays;

public class NetResultBackupBean {

	private NetRecordBean[] mRecords;
	
	public NetRecordBean[] getmRecords() {
		return mRecords;
	}

	public void setmRecords(NetRecordBean[] mRecords) {
		this.mRecords = mRecords;
	}

	@Override
	public String toString() {
		return "NetResultBackup [records=" + Arrays.toString(mRecords) + "]";
	}

	public NetResultBackupBean(NetRecordBean[] records) {
		super();
		mRecords = records;
	}

	public NetResultBackupBean() {
		super();
	}

}
