/*
 * A timed sample of app memory and CPU use, mapped by Gson. It can also be turned into a
 * positional row in KEYS order.
 */
package com.ixreza.agent.android.comm.data;

import com.ixreza.jsonutil.JsonFieldReader;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

/**
 * cpu and memory data 
 */
public class MemoryCpuInfoBean {
	
	public static final String[] KEYS = { "st", "am", "ac" };
	
	@SerializedName("st")
	public long mStartTimeUs ;
	
	@SerializedName("am")
	public float mAppMemory ;
	
	@SerializedName("ac")
	public float mAppCpu ;
	
    /**
     * Returns {long st, float am, float ac}. If any read throws, the exception is caught and null
     * is returned. Unlike the live-stream beans, nothing is logged, so callers must handle a null
     * row.
     */
    public static Object[] getMemoryCpuInfoValues(JSONObject jsonObject) {
    	Object[] os = null ;
    	try {
			os = new Object[] { 
					JsonFieldReader.getLong(jsonObject, KEYS[0]),
					JsonFieldReader.getFloat(jsonObject, KEYS[1]),
					JsonFieldReader.getFloat(jsonObject, KEYS[2]),
			};
		}catch (Exception e) {
			
		}
    	
		return os ;
	}

	@Override
	public String toString() {
		return "MemoryCpuInfoBean [StartTimeUs=" + mStartTimeUs
				+ ", AppMemory=" + mAppMemory + ", AppCpu=" + mAppCpu + "]";
	}
}
