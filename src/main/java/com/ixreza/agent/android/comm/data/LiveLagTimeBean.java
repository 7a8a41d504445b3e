/*
 * One lag interval of a live stream, mapped by Gson. It can also turn a raw JSON lag entry into a
 * positional row in KEYS order.
 */
package com.ixreza.agent.android.comm.data;

import com.ixreza.jsonutil.JsonFieldReader;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;
import com.ixreza.logging.LoggerFactory;

public class LiveLagTimeBean {
	
	/**
	 * Column names for the rows built below. LiveStreamBean puts this array as the header of its
	 * lag table.
	 */
	public static final String[] KEYS = { "bt", "et" } ;
	
	@SerializedName("bt")
	public long mBeginTime = 0 ;
	
	@SerializedName("et")
	public long mEndTime = 0 ;
	
	/**
	 * Returns {begin, end} read as longs. If either read throws, it logs the exception and returns
	 * null.
	 */
	public static Object[] getLiveLagDataValues(JSONObject object) {
		Object[] os = null ;
		try {
			os = new Object[] {
				JsonFieldReader.getLong(object, KEYS[0]),
				JsonFieldReader.getLong(object, KEYS[1]),
            } ;
		}catch (Exception e) {
			LoggerFactory.getLogger().error("parse LiveLagTimeBean item exception", e);
		}
		
		return os ;
	}

	@Override
	public String toString() {
		return "LiveLagTimeBean{" + "mBeginTime=" + mBeginTime + ", mEndTime="
				+ mEndTime + '}';
	}
}
