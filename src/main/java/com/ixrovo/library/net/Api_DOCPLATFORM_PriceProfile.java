/*
 * Holds a doctor id, a price type with its description, and a price, mapping them to and from
 * org.json objects. The numeric fields are always written and fall back to 0 when their key is
 * missing. priceTypeDesc is written only when it is non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_PriceProfile {

    // Read with optLong, so ids beyond the int range are kept; a missing key gives 0.
    public long doctorId;
    public int priceType;
    public String priceTypeDesc;
    public int price;

    public static Api_DOCPLATFORM_PriceProfile deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_PriceProfile deserialize(JSONObject json) throws JSONException {
        // JSON null or an empty object yields null instead of an instance with every field zero.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_PriceProfile value = new Api_DOCPLATFORM_PriceProfile();

            value.doctorId = json.optLong("doctorId");

            value.priceType = json.optInt("priceType");

            if (!json.isNull("priceTypeDesc")) {
                value.priceTypeDesc = json.optString("priceTypeDesc", null);
            }

            value.price = json.optInt("price");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("doctorId", doctorId);

        json.put("priceType", priceType);

        if (priceTypeDesc != null) {
            json.put("priceTypeDesc", priceTypeDesc);
        }

        json.put("price", price);

        return json;
    }

}
