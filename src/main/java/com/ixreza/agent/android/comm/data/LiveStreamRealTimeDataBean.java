/*
 * One real-time sample of a live stream: time, frame rate, bitrate, error code, quality and
 * latency. It is mapped by Gson and can also be turned into a positional row that follows KEYS
 * order.
 */
package com.ixreza.agent.android.comm.data;

import com.ixreza.jsonutil.JsonFieldReader;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;
import com.ixreza.logging.LoggerFactory;

public class LiveStreamRealTimeDataBean {
	
	public static final String[] KEYS = { "ts", "fps", "br", "ec", "q", "l" } ;
	
	@SerializedName("ts")
	public long mTimeStamp ;
	   
	@SerializedName("fps")
	public int mFramesPerSecond ;
	
	@SerializedName("br")
	public int mBitrate ;
	
	@SerializedName("ec")
	public int mErrorCode ;
	
	/**
	 * Defaults to -1, which Gson keeps when q is absent, so an absent value reads as -1 rather
	 * than 0. The same holds for mLantency.
	 */
	@SerializedName("q")
	public int mQuality = -1 ;
	
	@SerializedName("l")
	public int mLantency = -1 ;
	
	/**
	 * Returns {long ts, int fps, br, ec, q, l}, or null after logging if any read throws.
	 * LiveStreamBean puts each result as one row after this class's KEYS header.
	 */
	public static Object[] getLiveStreamRealTimeDataValues(JSONObject jsonObject) {
		Object[] os = null ;
		try {
			os = new Object[] { 
					JsonFieldReader.getLong(jsonObject, KEYS[0]),
					JsonFieldReader.getInt(jsonObject, KEYS[1]),
					JsonFieldReader.getInt(jsonObject, KEYS[2]),
					JsonFieldReader.getInt(jsonObject, KEYS[3]),
					JsonFieldReader.getInt(jsonObject, KEYS[4]),
					JsonFieldReader.getInt(jsonObject, KEYS[5]),
		           } ;
		}catch (Exception e) {
			LoggerFactory.getLogger().error("parse LiveStreamRealTimeData item exception", e);
		}
		
		return os ;
	}

	@Override
	public String toString() {
		return "LiveStreamRealTimeDataBean{" + "mTimeStamp=" + mTimeStamp
				+ ", mFramesPerSecond=" + mFramesPerSecond + ", mBitrate="
				+ mBitrate + ", mErrorCode=" + mErrorCode + ", mQuality="
				+ mQuality + ", mLantency=" + mLantency + '}';
	}
}
