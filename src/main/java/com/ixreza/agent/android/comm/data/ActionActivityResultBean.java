/*
 * Gson-mapped result that holds two ActionActivityBean values, under the keys aa and paa, and a
 * quit flag under iq.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class ActionActivityResultBean {
	
	@SerializedName("aa")
	public ActionActivityBean mActionActivity;
	
	@SerializedName("paa")
	public ActionActivityBean mLastActionActivity;
	
	@SerializedName("iq")
	public boolean mIsQuit ;

	@Override
	public String toString() {
		return "ActionActivityResultBean{" + "mActionActivity="
				+ mActionActivity + ", mLastActionActivity="
				+ mLastActionActivity + ", mIsQuit=" + mIsQuit + '}';
	}
}
