/*
 * Carries errorCode, errorMessage and isSuccess and converts them to and from org.json. It is the
 * baseResult nested in Api_PONTIAC_DoctorIdListResult and Api_PONTIAC_DoctorListResult. Its key is
 * errorMessage, not errorMsg as in Api_GHIBLI_Result, so the two classes do not read each other's
 * message text.
 */
package com.pingan.doctor.entities.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 请求返回类
 * 
 */
public class Api_PONTIAC_Result {


///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//fields
	/**
	 * 业务错误码
	 */
	public int errorCode;


	/**
	 * 错误信息
	 */
	public String errorMessage;


	/**
	 * 表示请求是否成功，true表示成功
	 */
	public boolean isSuccess;
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//static methods
	public static Api_PONTIAC_Result deserialize(String string) throws JSONException {
		// Null or empty text returns null; malformed text throws JSONException.
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}


	/********
	 * 反序列化一个Api_PONTIAC_Result对象
	 * @param json_Api_PONTIAC_Result
	 * @return Api_PONTIAC_Result 对象实例，json为空时是null
	 * @throws org.json.JSONException 该方法仅反序列化对象属性，而指定的json异常时抛异常
	 */
	public static Api_PONTIAC_Result deserialize(JSONObject json_Api_PONTIAC_Result) throws JSONException {
		// Returns null for null, JSON null or {}; the list results rely on this to leave
		// baseResult null.
		if (json_Api_PONTIAC_Result == null || json_Api_PONTIAC_Result == JSONObject.NULL || json_Api_PONTIAC_Result.length() <= 0) {
			return null;
		}
		Api_PONTIAC_Result obj = new Api_PONTIAC_Result();


		// A missing errorCode reads as 0 and a missing isSuccess below reads as false, so {"x":1}
		// deserializes to a failed result with code 0.
		obj.errorCode = json_Api_PONTIAC_Result.optInt("errorCode");


		if (!json_Api_PONTIAC_Result.isNull("errorMessage")) {
			obj.errorMessage = json_Api_PONTIAC_Result.optString("errorMessage", null);
		}


		obj.isSuccess = json_Api_PONTIAC_Result.optBoolean("isSuccess");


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
		JSONObject json_Api_PONTIAC_Result = new JSONObject();

/**
 * 业务错误码
 */
		json_Api_PONTIAC_Result.put("errorCode", errorCode);

/**
 * 错误信息
 */
		if (errorMessage != null) {
			// errorMessage is omitted when null, while errorCode and isSuccess are always written.
			json_Api_PONTIAC_Result.put("errorMessage", errorMessage);
		}

/**
 * 表示请求是否成功，true表示成功
 */
		json_Api_PONTIAC_Result.put("isSuccess", isSuccess);

		return json_Api_PONTIAC_Result;
	}
}
