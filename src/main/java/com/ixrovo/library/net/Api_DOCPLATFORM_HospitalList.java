/*
 * Wraps a list of hospital profiles. deserialize reads the "hospitalProfiles" array and hands each
 * element to the profile's own deserialize; serialize does the reverse.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_HospitalList {

	/**
	 * Null when the key is missing or not an array; otherwise it holds only the elements that were
	 * non-empty objects.
	 */
	public List<Api_DOCPLATFORM_HospitalProfile> hospitalProfiles;

	public static Api_DOCPLATFORM_HospitalList deserialize(
			String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	public static Api_DOCPLATFORM_HospitalList deserialize(
			JSONObject jobject) throws JSONException {
		if (jobject == null
				|| jobject == JSONObject.NULL
				|| jobject.length() <= 0) {
			return null;
		}

		Api_DOCPLATFORM_HospitalList item = 
				new Api_DOCPLATFORM_HospitalList();

		// The do/while(false) runs once and lets break skip the list building when there is no
		// array.
		do {
			JSONArray jarr = jobject
					.optJSONArray("hospitalProfiles");
			if (jarr == null) {
				break;
			}
			int len = jarr.length();
			item.hospitalProfiles = new ArrayList<Api_DOCPLATFORM_HospitalProfile>(
					len);
			for (int i = 0; i < len; i++) {
				// optJSONObject returns null for elements that are not objects. Those elements,
				// and empty objects, are skipped, so [{"hospitalId":1},{},5] yields a list with
				// one profile.
				JSONObject jv = jarr.optJSONObject(i);
				if (jv == null
						|| jv == JSONObject.NULL
						|| jv.length() <= 0) {
					continue;
				}

				item.hospitalProfiles
						.add(Api_DOCPLATFORM_HospitalProfile
								.deserialize(jv));
			}
		} while (false);
		return item;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jmodel = new JSONObject();

		do {
			// A null list leaves the key out, while an empty list is written as [].
			if (this.hospitalProfiles == null) {
				break;
			}
			JSONArray jarr = new JSONArray();
			for (Api_DOCPLATFORM_HospitalProfile item : this.hospitalProfiles) {
				// Null entries are dropped, so the written array can be shorter than the list.
				if (item == null) {
					continue;
				}
				jarr.put(item.serialize());
			}
			jmodel.put("hospitalProfiles", jarr);
		} while (false);
		return jmodel;
	}
}
