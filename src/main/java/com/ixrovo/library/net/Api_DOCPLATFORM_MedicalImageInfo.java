/*
 * Describes one image by an id string, a type string and a list of thumbnail strings, and converts
 * it to and from org.json objects. All three are written only when non-null. An instance with all
 * three null therefore serializes to {}, and that deserializes back to null instead of an empty
 * instance.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MedicalImageInfo {
    public String imageId;
    public String type;
    public List<String> thumbnails;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageInfo.
    */
    public static Api_DOCPLATFORM_MedicalImageInfo deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(imageId != null) {
            jsonObject.put("imageId", imageId);
        }

        if(type != null) {
            jsonObject.put("type", type);
        }

        // Elements are written in list order, and a null element is passed to put unchanged rather
        // than skipped.
        if(thumbnails != null) {
            JSONArray thumbnailsJSONArray = new JSONArray();
            int thumbnailsLen = thumbnails.size();
            for(int thumbnailsIndex = 0; thumbnailsIndex < thumbnailsLen; thumbnailsIndex++) {
                thumbnailsJSONArray.put(thumbnails.get(thumbnailsIndex));
            }

            jsonObject.put("thumbnails", thumbnailsJSONArray);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageInfo.
    */
    public static Api_DOCPLATFORM_MedicalImageInfo deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MedicalImageInfo instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MedicalImageInfo();
            if(!jsonObject.isNull("imageId")) {
                instance.imageId = jsonObject.optString("imageId", null);
            }

            if(!jsonObject.isNull("type")) {
                instance.type = jsonObject.optString("type", null);
            }

            // If "thumbnails" is missing or is not an array, the field stays null.
            JSONArray thumbnailsJSONArray = jsonObject.optJSONArray("thumbnails");
            if(thumbnailsJSONArray != null) {
                int thumbnailsLen = thumbnailsJSONArray.length();
                instance.thumbnails = new ArrayList<String>(thumbnailsLen);
                for(int thumbnailsIndex = 0; thumbnailsIndex < thumbnailsLen; thumbnailsIndex++) {
                    // One slot per JSON index keeps positions aligned: a JSON null stays null and
                    // any other value is stored as its text, so [null, "t1"] gives [null, "t1"].
                    if(!thumbnailsJSONArray.isNull(thumbnailsIndex)) {
                        instance.thumbnails.add(thumbnailsJSONArray.optString(thumbnailsIndex, null));
                    } else {
                        // The list size equals thumbnailsIndex here, so this indexed add appends.
                        instance.thumbnails.add(thumbnailsIndex, null);
                    }

                }
            }
        }

        return instance;
    }

}
