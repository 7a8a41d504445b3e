/*
 * Holds a set of profile fields as public, mutable values and converts them to and from org.json
 * objects. deserialize(String) parses the text and passes the resulting JSONObject to
 * deserialize(JSONObject). serialize builds a new JSONObject from the current field values. Text
 * fields are written only when non-null, and are read only when the key is present and not JSON
 * null. price and priceType are always written, and read as 0 when their key is missing or not
 * numeric.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_ModificationForm {

    public String avatar;
    public String licensePhoto;
    public String name;
    public String hospitalId;
    public String departmentId;
    public String jobTitle;
    public String memo;
    public String gender;
    public String deptTelephone;
    // Read with optInt, so a missing key, JSON null or a non-numeric string all become 0; after a
    // round trip an absent price cannot be told apart from a zero one.
    public int price;
    public int priceType;
    public String expertIn;
    public String introduction;

    // Null or empty text returns null without parsing. Any other text must be a JSON object, or
    // the JSONObject constructor throws JSONException.
    public static Api_DOCPLATFORM_ModificationForm deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_ModificationForm deserialize(JSONObject json) throws JSONException {
        // JSON null and an empty object {} also yield null. An instance whose strings are all null
        // still survives a round trip, because serialize always writes price and priceType.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_ModificationForm value = new Api_DOCPLATFORM_ModificationForm();

            // isNull is true both for a missing key and for JSON null, and either case leaves the
            // field null. A non-string value such as a number is kept in its string form by
            // optString.
            if (!json.isNull("avatar")) {
                value.avatar = json.optString("avatar", null);
            }

            if (!json.isNull("licensePhoto")) {
                value.licensePhoto = json.optString("licensePhoto", null);
            }

            if (!json.isNull("name")) {
                value.name = json.optString("name", null);
            }

            if (!json.isNull("hospitalId")) {
                value.hospitalId = json.optString("hospitalId", null);
            }

            if (!json.isNull("departmentId")) {
                value.departmentId = json.optString("departmentId", null);
            }

            if (!json.isNull("jobTitle")) {
                value.jobTitle = json.optString("jobTitle", null);
            }

            if (!json.isNull("memo")) {
                value.memo = json.optString("memo", null);
            }

            if (!json.isNull("gender")) {
                value.gender = json.optString("gender", null);
            }

            if (!json.isNull("deptTelephone")) {
                value.deptTelephone = json.optString("deptTelephone", null);
            }

            value.price = json.optInt("price");

            value.priceType = json.optInt("priceType");

            if (!json.isNull("expertIn")) {
                value.expertIn = json.optString("expertIn", null);
            }

            if (!json.isNull("introduction")) {
                value.introduction = json.optString("introduction", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // Null strings are left out rather than written as JSON null, which matches how
        // deserialize skips absent keys.
        if (avatar != null) {
            json.put("avatar", avatar);
        }

        if (licensePhoto != null) {
            json.put("licensePhoto", licensePhoto);
        }

        if (name != null) {
            json.put("name", name);
        }

        if (hospitalId != null) {
            json.put("hospitalId", hospitalId);
        }

        if (departmentId != null) {
            json.put("departmentId", departmentId);
        }

        if (jobTitle != null) {
            json.put("jobTitle", jobTitle);
        }

        if (memo != null) {
            json.put("memo", memo);
        }

        if (gender != null) {
            json.put("gender", gender);
        }

        if (deptTelephone != null) {
            json.put("deptTelephone", deptTelephone);
        }

        json.put("price", price);

        json.put("priceType", priceType);

        if (expertIn != null) {
            json.put("expertIn", expertIn);
        }

        if (introduction != null) {
            json.put("introduction", introduction);
        }

        return json;
    }

}
