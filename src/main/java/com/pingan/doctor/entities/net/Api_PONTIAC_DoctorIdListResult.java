/*
 * Holds a base result, a list of doctor ids as strings and a total count, and converts them to and
 * from org.json. The base result goes through Api_PONTIAC_Result's own deserialize and serialize.
 * The id list keeps null entries in place, and totalCount falls back to 0.
 */
package com.pingan.doctor.entities.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 医生id列表结果
 * 
 */
public class Api_PONTIAC_DoctorIdListResult {


///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//fields
	/**
	 * 基础结果，包含调用是否成功，返回码等
	 */
	public Api_PONTIAC_Result baseResult;


	/**
	 * 数据列表
	 */
	public List<String> doctorIdList;


	/**
	 * 记录数量
	 */
	public int totalCount;
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//static methods
	public static Api_PONTIAC_DoctorIdListResult deserialize(String string) throws JSONException {
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}


	/********
	 * 反序列化一个Api_PONTIAC_DoctorIdListResult对象
	 * @param json_Api_PONTIAC_DoctorIdListResult
	 * @return Api_PONTIAC_DoctorIdListResult 对象实例，json为空时是null
	 * @throws org.json.JSONException 该方法仅反序列化对象属性，而指定的json异常时抛异常
	 */
	public static Api_PONTIAC_DoctorIdListResult deserialize(JSONObject json_Api_PONTIAC_DoctorIdListResult) throws JSONException {
		// Null, JSON-null or empty objects return null instead of an empty result.
		if (json_Api_PONTIAC_DoctorIdListResult == null || json_Api_PONTIAC_DoctorIdListResult == JSONObject.NULL || json_Api_PONTIAC_DoctorIdListResult.length() <= 0) {
			return null;
		}
		Api_PONTIAC_DoctorIdListResult obj = new Api_PONTIAC_DoctorIdListResult();


		// optJSONObject returns null for a missing or non-object value, and
		// Api_PONTIAC_Result.deserialize turns that, or {}, into null, so baseResult must be
		// null-checked.
		obj.baseResult = Api_PONTIAC_Result.deserialize(json_Api_PONTIAC_DoctorIdListResult.optJSONObject("baseResult"));


		JSONArray array_json_doctorIdListArray = json_Api_PONTIAC_DoctorIdListResult.optJSONArray("doctorIdList");
		// Without the array the list stays null, while [] gives an empty list.
		if (array_json_doctorIdListArray != null) {
			int len = array_json_doctorIdListArray.length();
			obj.doctorIdList = new ArrayList<String>(len);
			for (int i = 0; i < len; ++i) {
				if (!array_json_doctorIdListArray.isNull(i)) {
					obj.doctorIdList.add(array_json_doctorIdListArray.optString(i, null));
				} else {
					// add(i, null) appends because the list holds exactly i entries at this point,
					// which keeps ids aligned with array positions.
					obj.doctorIdList.add(i, null);
				}
			}
		}


		// totalCount comes from its own key, not from the list size, so it can differ from
		// doctorIdList.size().
		obj.totalCount = json_Api_PONTIAC_DoctorIdListResult.optInt("totalCount");


		return obj;
	}
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//public methods
	/********
	 * 当对象实例不为null时，该方法用来将实例序列化为json对象
	 * @return 该对象实例的json对象
	 * @throws org.json.JSONException 该方法仅序列化对象属性，而指定的对象实例异常时抛异常
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json_Api_PONTIAC_DoctorIdListResult = new JSONObject();

/**
 * 基础结果，包含调用是否成功，返回码等
 */
		if (baseResult != null) {
			// baseResult is nested as its own object and is skipped entirely when null.
			json_Api_PONTIAC_DoctorIdListResult.put("baseResult", baseResult.serialize());
		}

/**
 * 数据列表
 */
		if (doctorIdList != null) {
			JSONArray array_json_doctorIdListArray = new JSONArray();
			for (String obj : doctorIdList) {
			array_json_doctorIdListArray.put(obj);
		}
			json_Api_PONTIAC_DoctorIdListResult.put("doctorIdList", array_json_doctorIdListArray);
		}

/**
 * 记录数量
 */
		json_Api_PONTIAC_DoctorIdListResult.put("totalCount", totalCount);

		return json_Api_PONTIAC_DoctorIdListResult;
	}
}
