/*
 * Carries a numeric study id, a type string and a list of image strings, and converts them to and
 * from org.json. serialize copies the list into a JSONArray in order. deserialize rebuilds it as
 * an ArrayList sized to the array, keeping one slot per JSON position.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MedicalImageDTO {
    public long studyUId;
    public String type;
    public List<String> images;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageDTO.
    */
    public static Api_DOCPLATFORM_MedicalImageDTO deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studyUId", studyUId);

        if(type != null) {
            jsonObject.put("type", type);
        }

        // A null list writes no key, while an empty list writes "images":[] and reads back as an
        // empty list, not null.
        if(images != null) {
            JSONArray imagesJSONArray = new JSONArray();
            int imagesLen = images.size();
            for(int imagesIndex = 0; imagesIndex < imagesLen; imagesIndex++) {
                imagesJSONArray.put(images.get(imagesIndex));
            }

            jsonObject.put("images", imagesJSONArray);
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageDTO.
    */
    public static Api_DOCPLATFORM_MedicalImageDTO deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MedicalImageDTO instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MedicalImageDTO();
            instance.studyUId = jsonObject.optLong("studyUId");

            if(!jsonObject.isNull("type")) {
                instance.type = jsonObject.optString("type", null);
            }

            // If "images" is missing or is not an array, the field stays null.
            JSONArray imagesJSONArray = jsonObject.optJSONArray("images");
            if(imagesJSONArray != null) {
                int imagesLen = imagesJSONArray.length();
                instance.images = new ArrayList<String>(imagesLen);
                for(int imagesIndex = 0; imagesIndex < imagesLen; imagesIndex++) {
                    // Each JSON index adds exactly one slot, so positions stay aligned with the
                    // array: ["a", null, 3] gives ["a", null, "3"].
                    if(!imagesJSONArray.isNull(imagesIndex)) {
                        instance.images.add(imagesJSONArray.optString(imagesIndex, null));
                    } else {
                        // The list size equals imagesIndex at this point, so the indexed add
                        // appends and does not shift earlier entries.
                        instance.images.add(imagesIndex, null);
                    }

                }
            }
        }

        return instance;
    }

}
