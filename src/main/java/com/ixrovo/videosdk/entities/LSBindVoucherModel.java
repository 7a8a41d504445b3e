/*
 * Parses a JSON reply into a success flag, an error message, the available-voucher count and an
 * optional nested voucher record. The string overload parses text and passes it to the JSONObject
 * overload. That overload fills only keys that are present and non-null, and builds the voucher
 * inline with the same keys as the available-voucher-count model.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LSBindVoucherModel implements Serializable {
	public int availableVoucherNum;

	public boolean isSuccess;

	public String errorMsg;

	public LSApiWEBCASTVoucherVO voucherVO;

	public static LSBindVoucherModel deserialize(final JSONObject json)
			throws JSONException {
		// Null, JSONObject.NULL or an object with no keys returns null, so an empty reply and a
		// missing one look the same to the caller.
		if (null == json || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		LSBindVoucherModel entity = new LSBindVoucherModel();

		if (!json.isNull("availableVoucherNum")) {
			entity.availableVoucherNum = json.optInt("availableVoucherNum");
		}

		// optBoolean also accepts the strings "true" and "false". Any other value reads as false,
		// which is also the default when the key is absent.
		if (!json.isNull("isSuccess")) {
			entity.isSuccess = json.optBoolean("isSuccess");
		}

		if (!json.isNull("errorMsg")) {
			// optString turns any non-null value into text, so a number stored under errorMsg
			// becomes its string form.
			entity.errorMsg = json.optString("errorMsg");
		}

		if (!json.isNull("voucherVO")) {
			JSONObject jsonobj = json.optJSONObject("voucherVO");

			LSApiWEBCASTVoucherVO sub = new LSApiWEBCASTVoucherVO();

			if (!jsonobj.isNull("id")) {
				sub.id = jsonobj.optLong("id");
			}

			if (!jsonobj.isNull("userId")) {
				sub.userId = jsonobj.optLong("userId");
			}

			if (!jsonobj.isNull("phone")) {
				sub.phone = jsonobj.optString("phone", null);
			}

			if (!jsonobj.isNull("status")) {
				sub.status = jsonobj.optInt("status");
			}

			if (!jsonobj.isNull("voucherId")) {
				sub.voucherId = jsonobj.optLong("voucherId");
			}

			if (!jsonobj.isNull("name")) {
				sub.name = jsonobj.optString("name", null);
			}

			if (!jsonobj.isNull("type")) {
				sub.type = jsonobj.optInt("type");
			}

			if (!jsonobj.isNull("payment")) {
				sub.payment = jsonobj.optLong("payment");
			}

			if (!jsonobj.isNull("payType")) {
				sub.payType = jsonobj.optInt("payType");
			}

			if (!jsonobj.isNull("code")) {
				sub.code = jsonobj.optString("code", null);
			}

			if (!jsonobj.isNull("gmtEffectBegin")) {
				sub.gmtEffectBegin = jsonobj.optLong("gmtEffectBegin");
			}

			if (!jsonobj.isNull("gmtEffectEnd")) {
				sub.gmtEffectEnd = jsonobj.optLong("gmtEffectEnd");
			}

			if (!jsonobj.isNull("rule")) {
				sub.rule = jsonobj.optString("rule", null);
			}

			if (!jsonobj.isNull("desc")) {
				sub.desc = jsonobj.optString("desc", null);
			}

			entity.voucherVO = sub;
		}

		return entity;
	}

	public static LSBindVoucherModel deserialize(final String json_string)
			throws JSONException {
		// Null or empty text returns null before parsing; other invalid text throws JSONException
		// from the JSONObject constructor.
		if (null == json_string || json_string.isEmpty()) {
			return null;
		}

		JSONObject json = new JSONObject(json_string);

		return deserialize(json);
	}
}
