/*
 * Reads result codes out of an ApiResponse. getResponseCode returns the overall status code, while
 * getErrorPair prefers the first service status and turns its code into a message. Both throw
 * IllegalArgumentException for a null response or a null status instead of returning a default.
 */
package com.pingan.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.response.ApiResponse;
import com.pingan.api.response.ApiStatus;
import com.pingan.api.response.ServiceStatus;

import java.util.List;

public class APICodeHandler {

	public static <T>int getResponseCode(ApiResponse<T> apiResponse) {
		if(apiResponse == null){
			throw new IllegalArgumentException("apiResponse maybe not null!");
		}
		
		ApiStatus apiStatus = apiResponse.status;
		if(apiStatus == null){
			throw new IllegalArgumentException("apiStatus maybe not null!");
		}
		
		return apiStatus.code;
	}
	
	/**
	 * 返回错误码和错误描述的信息。如果有错误描述的话
	 * 
	 * @param context
	 *            用于描述的转化。不用的话传递null
	 * @param apiResponse
	 *            apiResponse的对象
	 * 
	 * @return 错误码和错误描述的组合。
	 * 
	 */
	public static <T> Pair<Integer, String> getErrorPair(Context context,
			ApiResponse<T> apiResponse) {
		
		if (apiResponse == null) {
			throw new IllegalArgumentException("apiResponse maybe not null!");
		}

		ApiStatus apiStatus = apiResponse.status;
		if (apiStatus == null) {
			throw new IllegalArgumentException("apiStatus maybe not null!");
		}

		// This is the fallback code when there is no usable service status; for example, an
		// overall code of 5 with a null or empty list gives (5, "").
		int overallCode = apiStatus.code;
		List<ServiceStatus> statusList = apiStatus.serviceStatusList;
		int statusNum = statusList == null ? 0 : statusList.size();
		if (statusNum < 1) {
			return new Pair<Integer, String>(overallCode, "");
		}

		// Only the first service status is read; any later entries are ignored.
		ServiceStatus serviceStatus = statusList.get(0);
		
		if (serviceStatus == null) {
			return new Pair<Integer, String>(overallCode, "");
		}

		// A non-null context is replaced by its application context before the lookup; a null
		// context is passed through unchanged.
		String errMsg = ApiErrorMessage.handlerErrorCode(context != null?context.getApplicationContext():context, serviceStatus.code);

		// If the lookup gives no text, the server-supplied message is used instead.
		if (android.text.TextUtils.isEmpty(errMsg)) {
			errMsg = serviceStatus.message;
		}

		// Once a service status exists, the returned code is that service code rather than the
		// overall code.
		return new Pair<Integer, String>(serviceStatus.code,
				errMsg);
	}

}
