/*
 * Gateway status record with a code, a long systime, the string fields sig, sm and cid, and a list
 * of ApiState entries.
 */
package com.ixrovo.usercenter.sdk.android.entity;

import java.util.List;

public class GatewayState {
	public int code;

	public long systime;

	public String sig;

	public String sm;

	public String cid;

	public List<ApiState> stateList;

}
