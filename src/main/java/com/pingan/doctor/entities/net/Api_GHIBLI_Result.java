/*
 * Maps a result made of errorCode, errorMsg and isSuccess to and from org.json objects. The string
 * overload parses the text and hands off to the JSONObject overload, which gives missing keys
 * their defaults. serialize always writes errorCode and isSuccess, so its output is never empty
 * and deserializes back into an object.
 */
package com.pingan.doctor.entities.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 返回结果对象
 * 
 */
public class Api_GHIBLI_Result {


///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//fields
	/**
	 * 返回码
	 */
	public int errorCode;


	/**
	 * 返回的错误信息
	 */
	public String errorMsg;


	/**
	 * 是否调用成功
	 */
	public boolean isSuccess;
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//static methods
	public static Api_GHIBLI_Result deserialize(String string) throws JSONException {
		// A null or empty string yields null; malformed text throws JSONException from the
		// JSONObject constructor.
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}


	/********
	 * 反序列化一个Api_GHIBLI_Result对象
	 * @param json_Api_GHIBLI_Result
	 * @return Api_GHIBLI_Result 对象实例，json为空时是null
	 * @throws org.json.JSONException 该方法仅反序列化对象属性，而指定的json异常时抛异常
	 */
	public static Api_GHIBLI_Result deserialize(JSONObject json_Api_GHIBLI_Result) throws JSONException {
		// An empty object such as {} also yields null, not an instance with default values.
		if (json_Api_GHIBLI_Result == null || json_Api_GHIBLI_Result == JSONObject.NULL || json_Api_GHIBLI_Result.length() <= 0) {
			return null;
		}
		Api_GHIBLI_Result obj = new Api_GHIBLI_Result();


		obj.errorCode = json_Api_GHIBLI_Result.optInt("errorCode");


		// isNull is true for both an absent key and an explicit JSON null, so either case leaves
		// errorMsg null.
		if (!json_Api_GHIBLI_Result.isNull("errorMsg")) {
			obj.errorMsg = json_Api_GHIBLI_Result.optString("errorMsg", null);
		}


		// A missing key gives false, just as a missing errorCode gives 0.
		obj.isSuccess = json_Api_GHIBLI_Result.optBoolean("isSuccess");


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
		JSONObject json_Api_GHIBLI_Result = new JSONObject();

/**
 * 返回码
 */
		json_Api_GHIBLI_Result.put("errorCode", errorCode);

/**
 * 返回的错误信息
 */
		if (errorMsg != null) {
			json_Api_GHIBLI_Result.put("errorMsg", errorMsg);
		}

/**
 * 是否调用成功
 */
		json_Api_GHIBLI_Result.put("isSuccess", isSuccess);

		return json_Api_GHIBLI_Result;
	}
}
