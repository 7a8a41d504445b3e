/*
 * A plain timestamp and type pair. With no SerializedName annotations, Gson uses the field names
 * themselves as JSON keys.
 */
package com.ixreza.agent.android.comm.data;

/**
 * ForegroundStage
 */
public class ForegroundStageBean {
	public long mTimestamp;
	public int mType;

	@Override
	public String toString() {
		return "ForegroundStageBean{" + "mTimestamp=" + mTimestamp + ", mType="
				+ mType + '}';
	}
}
