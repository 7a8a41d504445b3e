/*
 * Describes one live stream session for Gson and also turns a raw stream JSON object into a
 * compact positional row. getLiveStreamDataValues reads the scalar fields by KEYS index and embeds
 * two nested tables built by the private helpers: real-time samples and lag intervals. Each table
 * is a JSONArray whose first element is the element bean's KEYS array and whose later elements are
 * that bean's value rows. This way column names are sent once per table instead of once per entry.
 */
package com.ixreza.agent.android.comm.data;

import com.ixreza.jsonutil.JsonFieldReader;
import com.google.gson.annotations.SerializedName;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixreza.logging.LoggerFactory;

import java.util.List;

public class LiveStreamBean {
	
	/**
	 * The row uses indices 0 to 9 and 12 to 15, so inserting or reordering entries shifts what
	 * getLiveStreamDataValues and both helpers read.
	 */
	public static final String[] KEYS = { "si", "li", "url", "ut", "mt", 
		"pbt", "bt", "et", "lbt", "let", "nsi", "dsi",
		"lsrtd", "lsrtdc", "tlt", "lt" } ;
	
	@SerializedName("si")
	public String mStreamId ;
	
	@SerializedName("li")
	public String mLiveId ;
	
	@SerializedName("url")
	public String mUrl ;
	
	@SerializedName("ut")
	public int mUserType ;
	
	@SerializedName("mt")
	public int mMeadiaType ;

	@SerializedName("pbt")
	public long mPrepareTime ;
	
	@SerializedName("bt")
	public long mBeginTime ;
	
	@SerializedName("et")
	public long mEndTime ;
	
	@SerializedName("lbt")
	public long mLagBeginTime ;
	
	@SerializedName("let")
	public long mLagEndTime ;
	
	/**
	 * Gson fills this from an array of sample objects, while the positional path builds the same
	 * data through getLiveStreamRealTimeDatas instead.
	 */
	@SerializedName("lsrtd")
	public List<LiveStreamRealTimeDataBean> mLiveStreamRealTimeDataArray ;
	
	@SerializedName("lsrtdc")
	public int mLiveStreamRealTimeDataCount ;
	
	@SerializedName("tlt")
	public int mTotalLagTime ;
	
	@SerializedName("lt")
	public List<LiveLagTimeBean> mLagTimeArray ;
	
    /**
     * Builds a 14-element row: strings si, li and url; ints ut and mt; longs pbt through let; the
     * real-time table; ints lsrtdc and tlt; and the lag table. Any exception is logged and makes
     * the whole result null, including a non-object inside a nested array.
     */
    public static Object[] getLiveStreamDataValues(JSONObject jsonObject) {
		
		Object[] os = null ;		
		try {
			os = new Object[] { 
					JsonFieldReader.getString(jsonObject, KEYS[0]),
				    JsonFieldReader.getString(jsonObject, KEYS[1]),
				    JsonFieldReader.getString(jsonObject, KEYS[2]),
				    JsonFieldReader.getInt(jsonObject, KEYS[3]),
				    JsonFieldReader.getInt(jsonObject, KEYS[4]),
				    JsonFieldReader.getLong(jsonObject, KEYS[5]),
				    JsonFieldReader.getLong(jsonObject, KEYS[6]),
				    JsonFieldReader.getLong(jsonObject, KEYS[7]),
				    JsonFieldReader.getLong(jsonObject, KEYS[8]),
				    JsonFieldReader.getLong(jsonObject, KEYS[9]),
				    getLiveStreamRealTimeDatas(jsonObject),
				    JsonFieldReader.getInt(jsonObject, KEYS[13]),
				    JsonFieldReader.getInt(jsonObject, KEYS[14]),
				    getLagTimeDatas(jsonObject),
		            } ;
		}catch (Exception e) {
			LoggerFactory.getLogger().error("parse LiveStream item exception", e);
		}
		
		return os ; 
	}
	
    /**
     * Returns an empty Object[] when lsrtd is missing or not an array, and a JSONArray otherwise.
     * For example, with two samples, element 0 is LiveStreamRealTimeDataBean.KEYS and elements 1
     * and 2 are value rows, giving length 3. A non-object element makes getJSONObject throw
     * JSONException, which reaches the caller's catch.
     */
    private static Object getLiveStreamRealTimeDatas(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.optJSONArray(KEYS[12]);
        if (jsonArray == null) {
            return new Object[0];
        }

        JSONArray jsonCollArray = new JSONArray();
        // The header goes first so a reader can map each later row position to a column name.
        jsonCollArray.put(LiveStreamRealTimeDataBean.KEYS);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            Object rtd = LiveStreamRealTimeDataBean.getLiveStreamRealTimeDataValues(obj);
            jsonCollArray.put(rtd);
        }

        return jsonCollArray;
    }
    
    /**
     * Same layout as the real-time table, but read from lt with LiveLagTimeBean rows. An entry
     * whose longs fail to read yields null from getLiveLagDataValues, and that null is what gets
     * put.
     */
    private static Object getLagTimeDatas(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.optJSONArray(KEYS[15]);
        if (jsonArray == null) {
            return new Object[0];
        }

        JSONArray jsonCollArray = new JSONArray();
        jsonCollArray.put(LiveLagTimeBean.KEYS);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            Object lt = LiveLagTimeBean.getLiveLagDataValues(obj);
            jsonCollArray.put(lt);
        }

        return jsonCollArray;
    }

	@Override
	public String toString() {
		return "LiveStreamBean{" + "mStreamId='" + mStreamId + '\''
				+ ", mLiveId='" + mLiveId + '\'' + ", mUrl='" + mUrl + '\''
				+ ", mUserType=" + mUserType + ", mMeadiaType=" + mMeadiaType
				+ ", mPrepareTime=" + mPrepareTime + ", mBeginTime="
				+ mBeginTime + ", mEndTime=" + mEndTime + ", mLagBeginTime="
				+ mLagBeginTime + ", mLagEndTime=" + mLagEndTime
				+ ", mLiveStreamRealTimeDataArray="
				+ mLiveStreamRealTimeDataArray
				+ ", mLiveStreamRealTimeDataCount="
				+ mLiveStreamRealTimeDataCount + ", mTotalLagTime="
				+ mTotalLagTime + ", mLagTimeArray=" + mLagTimeArray + '}';
	}
}
