/*
 * Holds a base result, a list of doctor profiles and a total count, and converts them to and from
 * org.json. Each list element is handed to Api_PONTIAC_CommunityDoctorInfoDTO.deserialize and
 * written back with its serialize. baseResult goes through Api_PONTIAC_Result the same way.
 */
package com.pingan.doctor.entities.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 医生列表结果
 * 
 */
public class Api_PONTIAC_DoctorListResult {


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
	public List<Api_PONTIAC_CommunityDoctorInfoDTO> dataList;


	/**
	 * 记录数量
	 */
	public int totalCount;
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//static methods
	public static Api_PONTIAC_DoctorListResult deserialize(String string) throws JSONException {
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}


	/********
	 * 反序列化一个Api_PONTIAC_DoctorListResult对象
	 * @param json_Api_PONTIAC_DoctorListResult
	 * @return Api_PONTIAC_DoctorListResult 对象实例，json为空时是null
	 * @throws org.json.JSONException 该方法仅反序列化对象属性，而指定的json异常时抛异常
	 */
	public static Api_PONTIAC_DoctorListResult deserialize(JSONObject json_Api_PONTIAC_DoctorListResult) throws JSONException {
		// A null, JSON-null or key-less object gives null.
		if (json_Api_PONTIAC_DoctorListResult == null || json_Api_PONTIAC_DoctorListResult == JSONObject.NULL || json_Api_PONTIAC_DoctorListResult.length() <= 0) {
			return null;
		}
		Api_PONTIAC_DoctorListResult obj = new Api_PONTIAC_DoctorListResult();


		// A missing, non-object or empty baseResult ends up null.
		obj.baseResult = Api_PONTIAC_Result.deserialize(json_Api_PONTIAC_DoctorListResult.optJSONObject("baseResult"));


		JSONArray array_json_dataListArray = json_Api_PONTIAC_DoctorListResult.optJSONArray("dataList");
		if (array_json_dataListArray != null) {
			int len = array_json_dataListArray.length();
			// Capacity is the array length, but the list may end up shorter because unusable
			// elements are dropped below.
			obj.dataList = new ArrayList<Api_PONTIAC_CommunityDoctorInfoDTO>(len);
			for (int i = 0; i < len; ++i) {
				JSONObject json_dataListArray = array_json_dataListArray.optJSONObject(i);
					// Unlike the id list, null, empty or non-object elements are skipped rather
					// than stored as null. For [{"doctorId":1}, null, {}] the list holds one
					// entry, and list indexes no longer match array indexes.
					if (json_dataListArray != null && json_dataListArray != JSONObject.NULL && json_dataListArray.length() > 0) {
						obj.dataList.add(Api_PONTIAC_CommunityDoctorInfoDTO.deserialize(json_dataListArray));
					}
			}
		}


		// totalCount is read independently of dataList, so it need not equal dataList.size().
		obj.totalCount = json_Api_PONTIAC_DoctorListResult.optInt("totalCount");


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
		JSONObject json_Api_PONTIAC_DoctorListResult = new JSONObject();

/**
 * 基础结果，包含调用是否成功，返回码等
 */
		if (baseResult != null) {
			json_Api_PONTIAC_DoctorListResult.put("baseResult", baseResult.serialize());
		}

/**
 * 数据列表
 */
		if (dataList != null) {
			JSONArray array_json_dataListArray = new JSONArray();
			for (Api_PONTIAC_CommunityDoctorInfoDTO obj : dataList) {
			// Null entries in dataList are left out, so the written array can be shorter than the
			// list.
			if (obj != null) {
			array_json_dataListArray.put(obj.serialize());
	}
	}
			json_Api_PONTIAC_DoctorListResult.put("dataList", array_json_dataListArray);
		}

/**
 * 记录数量
 */
		json_Api_PONTIAC_DoctorListResult.put("totalCount", totalCount);

		// Always contains totalCount, so the output is never empty.
		return json_Api_PONTIAC_DoctorListResult;
	}
}
