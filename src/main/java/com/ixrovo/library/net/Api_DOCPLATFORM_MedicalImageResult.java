/*
 * Groups a consultation record, a report id, a list of image descriptions and a result status, and
 * converts them to and from org.json. Nested objects go through their own serialize and
 * deserialize methods. This class only decides which keys are present and how the image list is
 * walked.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MedicalImageResult {
    public Api_DOCPLATFORM_ConsultInfoDTO consultInfo;
    public String reportId;
    public List<Api_DOCPLATFORM_MedicalImageInfo> images;
    public Api_DOCPLATFORM_Result baseResult;

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageResult.
    */
    public static Api_DOCPLATFORM_MedicalImageResult deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
    * 持久化对象，返回一个JSONObject对象.
    */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(consultInfo != null) {
            jsonObject.put("consultInfo", consultInfo.serialize());
        }

        if(reportId != null) {
            jsonObject.put("reportId", reportId);
        }

        if(images != null) {
            JSONArray imagesJSONArray = new JSONArray();
            int imagesLen = images.size();
            for(int imagesIndex = 0; imagesIndex < imagesLen; imagesIndex++) {
                Api_DOCPLATFORM_MedicalImageInfo imagesItem = images.get(imagesIndex);
                // Null entries are dropped, so the list [a, null, b] serializes as a two-element
                // array and every entry after the gap moves down one index.
                if(imagesItem != null) {
                    imagesJSONArray.put(imagesItem.serialize());
                }

             }

            jsonObject.put("images", imagesJSONArray);
        }

        if(baseResult != null) {
            jsonObject.put("baseResult", baseResult.serialize());
        }

        return jsonObject;
    }

    /**
    * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MedicalImageResult.
    */
    public static Api_DOCPLATFORM_MedicalImageResult deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MedicalImageResult instance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MedicalImageResult();
            // optJSONObject gives null when the key is missing or is not an object, and that null
            // is what the nested deserialize receives.
            instance.consultInfo = Api_DOCPLATFORM_ConsultInfoDTO.deserialize(jsonObject.optJSONObject("consultInfo"));

            if(!jsonObject.isNull("reportId")) {
                instance.reportId = jsonObject.optString("reportId", null);
            }

            JSONArray imagesJSONArray = jsonObject.optJSONArray("images");
            if(imagesJSONArray != null) {
                int imagesLen = imagesJSONArray.length();
                instance.images = new ArrayList<Api_DOCPLATFORM_MedicalImageInfo>(imagesLen);
                for(int imagesIndex = 0; imagesIndex < imagesLen; imagesIndex++) {
                    JSONObject imagesJSONObject = imagesJSONArray.optJSONObject(imagesIndex);
                    // Entries that are not objects, or are {}, are skipped rather than stored as
                    // null: [{"imageId":"x"}, {}, 7] yields a list of one.
                    if(imagesJSONObject != null && imagesJSONObject != JSONObject.NULL && imagesJSONObject.length() > 0) {
                        instance.images.add(Api_DOCPLATFORM_MedicalImageInfo.deserialize(imagesJSONObject));
                    }
                }
            }

            // Each key is looked up on its own, so reading baseResult last does not change what
            // any other field receives.
            instance.baseResult = Api_DOCPLATFORM_Result.deserialize(jsonObject.optJSONObject("baseResult"));
        }

        return instance;
    }

}
