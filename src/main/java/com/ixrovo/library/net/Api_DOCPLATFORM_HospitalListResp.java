/*
 * Pairs a result header with a hospital list, delegating each part to its own type's deserialize
 * and serialize.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_HospitalListResp {

	public Api_DOCPLATFORM_BaseResult baseResult;
	public Api_DOCPLATFORM_HospitalList hospitalList;

	public static Api_DOCPLATFORM_HospitalListResp deserialize(
			String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	public static Api_DOCPLATFORM_HospitalListResp deserialize(
			JSONObject jobject) throws JSONException {
		if (jobject == null
				|| jobject == JSONObject.NULL
				|| jobject.length() <= 0) {
			return null;
		}

		Api_DOCPLATFORM_HospitalListResp item = 
				new Api_DOCPLATFORM_HospitalListResp();

		// optJSONObject gives null when the key is missing or not an object, and that null is
		// passed on to BaseResult's deserialize.
		item.baseResult = Api_DOCPLATFORM_BaseResult.deserialize(
				jobject.optJSONObject("baseResult"));

			// Ends up null when "hospitalList" is missing, is not an object, or is {}, because
			// HospitalList.deserialize returns null in those cases.
			item.hospitalList = Api_DOCPLATFORM_HospitalList.deserialize(
					jobject.optJSONObject("hospitalList"));

		return item;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jmodel = new JSONObject();

		// Each part is written only when it is non-null, so an unset part leaves its key out of
		// the output.
		if (this.baseResult != null) {
		jmodel.put("baseResult", this.baseResult.serialize());
		}
		if (this.hospitalList != null) {
		jmodel.put("hospitalList", this.hospitalList.serialize());
		}
		return jmodel;
	}
}
