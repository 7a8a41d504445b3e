/*
 * Maps a code and description pair to and from JSON. Both fields are strings: each stays null when
 * its key is missing or JSON null, and is written by serialize only when it is non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_FamousItem {

    public String itemCode;

    public String itemDesc;

    public static Api_DOCPLATFORM_FamousItem deserialize(
            String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    public static Api_DOCPLATFORM_FamousItem deserialize(JSONObject jobject)
            throws JSONException {
        // Empty object gives null. For example, an item with both fields null serializes to {},
        // and deserializing that {} returns null instead of an empty item.
        if (jobject == null || jobject == JSONObject.NULL
                || jobject.length() <= 0) {
            return null;
        }

        Api_DOCPLATFORM_FamousItem item = new Api_DOCPLATFORM_FamousItem();
        // Guarding with isNull keeps the field null both when the key is missing and when it is
        // JSON null.
        if (!jobject.isNull("itemCode")) {
            item.itemCode = jobject.optString("itemCode", null);
        }

        if (!jobject.isNull("itemDesc")) {
            item.itemDesc = jobject.optString("itemDesc", null);
        }

        return item;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jmodel = new JSONObject();

        if (this.itemCode != null) {
            jmodel.put("itemCode", this.itemCode);
        }

        if (this.itemDesc != null) {
            jmodel.put("itemDesc", this.itemDesc);
        }

        return jmodel;
    }
}
