/*
 * Parses a JSON reply into an available-voucher count, two balances and an optional nested voucher
 * record. The string overload parses text into a JSONObject and passes it to the object overload,
 * which fills a new instance from the keys that are present and non-null; all other fields keep
 * Java defaults (0 or null). The nested voucher is built inline, field by field, with the same
 * keys the bind-voucher model reads.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LSAvailableVoucherNumVOModel implements Serializable {
	public int availableVoucherNum;
	public long diamondBalance;
	public long heathGoldBalance;
	public LSApiWEBCASTVoucherVO voucherVO;

	public static LSAvailableVoucherNumVOModel deserialize(final JSONObject json)
			throws JSONException {
		// Null, JSONObject.NULL and an object with no keys all return null rather than an empty
		// instance, so callers must null-check the result.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		LSAvailableVoucherNumVOModel entity = new LSAvailableVoucherNumVOModel();

		// isNull is true for a missing key and for an explicit JSON null, so both leave the field
		// at 0. optInt also falls back to 0 for a value it cannot read as a number.
		if (!json.isNull("availableVoucherNum")) {
			entity.availableVoucherNum = json.optInt("availableVoucherNum");
		}

		if (!json.isNull("heathGoldBalance")) {
			entity.heathGoldBalance = json.optLong("heathGoldBalance");
		}

		if (!json.isNull("diamondBalance")) {
			entity.diamondBalance = json.optLong("diamondBalance");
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
				// The null fallback keeps a string null whenever optString has nothing to return,
				// instead of the empty string that the one-argument form gives.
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

	public static LSAvailableVoucherNumVOModel deserialize(
			final String json_string) throws JSONException {
		// Null or empty text returns null before parsing; malformed text makes the JSONObject
		// constructor throw JSONException to the caller.
		if (json_string == null || json_string.isEmpty()) {
			return null;
		}

		JSONObject json = new JSONObject(json_string);
		return deserialize(json);
	}
}
