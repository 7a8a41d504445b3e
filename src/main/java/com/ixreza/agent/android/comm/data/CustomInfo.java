/*
 * Gson-mapped pair of a member id and a key-value string, stored under the keys mi and kv.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class CustomInfo {
	
	@SerializedName("mi")
	public String mMemberId ;
	
	@SerializedName("kv")
	public String mKeyValue ;

	@Override
	public String toString() {
		return "CustomInfo{" + "mMemberId='" + mMemberId + '\''
				+ ", mKeyValue='" + mKeyValue + '\'' + '}';
	}
}
