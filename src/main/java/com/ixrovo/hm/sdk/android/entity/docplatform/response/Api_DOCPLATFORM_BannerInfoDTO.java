/*
 * Converts a banner entry with an "image" string array plus "title" and "url" strings between JSON
 * and fields. Deserialize returns null for null, JSON null or empty input, and keeps a missing or
 * null title or url as null; serialize writes only the non-null fields.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_BannerInfoDTO {
    public List<String> image;
    public String title;
    public String url;

    public Api_DOCPLATFORM_BannerInfoDTO() {
    }

    public static Api_DOCPLATFORM_BannerInfoDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_BannerInfoDTO deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_BannerInfoDTO value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_BannerInfoDTO();
            JSONArray jsonArray = json.optJSONArray("image");
            // Without an "image" array the list stays null, which serialize then omits; an empty
            // array gives an empty list.
            if (jsonArray != null) {
                int length = jsonArray.length();
                value.image = new ArrayList(length);

                for(int i = 0; i < length; ++i) {
                    // Null elements are kept in place so list positions match the array: ["a",
                    // null, "b"] gives a three-element list with null at index 1.
                    if (!jsonArray.isNull(i)) {
                        value.image.add(jsonArray.optString(i, null));
                    } else {
                        // Inserting at i is the same as appending here, since each earlier index
                        // added exactly one element.
                        value.image.add(i, null);
                    }
                }
            }

            if (!json.isNull("title")) {
                value.title = json.optString("title", null);
            }

            if (!json.isNull("url")) {
                value.url = json.optString("url", null);
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.image != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = this.image.iterator();

            while(iterator.hasNext()) {
                String value = (String)iterator.next();
                jsonArray.put(value);
            }

            json.put("image", jsonArray);
        }

        if (this.title != null) {
            json.put("title", this.title);
        }

        if (this.url != null) {
            json.put("url", this.url);
        }

        return json;
    }
}
