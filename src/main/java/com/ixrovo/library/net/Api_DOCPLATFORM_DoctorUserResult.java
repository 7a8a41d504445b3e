/*
 * Bundles a base result with four user-id lists, each read and written through
 * Api_DOCPLATFORM_UserIdListDTO under its own key. deserialize reads each key with optJSONObject
 * and passes the value, which is null when missing, to the nested deserialize. serialize writes
 * only the non-null fields, each as the nested object's own JSONObject.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorUserResult {

    /** 基础返回结果 */
    public Api_DOCPLATFORM_Result baseResult;

    /** 交流的userId列表 */
    public Api_DOCPLATFORM_UserIdListDTO communityList;

    /** 线下的userId列表 */
    public Api_DOCPLATFORM_UserIdListDTO offLineList;

    /** 阅片的userId列表 */
    public Api_DOCPLATFORM_UserIdListDTO readingImageList;

    /** 3D模型的userId列表 */
    public Api_DOCPLATFORM_UserIdListDTO model3DList;

    public static Api_DOCPLATFORM_DoctorUserResult deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    public static Api_DOCPLATFORM_DoctorUserResult deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorUserResult value = null;
        // Null, JSONObject.NULL and "{}" give null. Any other object yields an instance, even one
        // with none of the five keys.
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorUserResult();
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(jO.optJSONObject("baseResult"));

            // The four lists are read separately, so one missing or malformed key does not affect
            // the others.
            value.communityList = Api_DOCPLATFORM_UserIdListDTO.deserialize(jO.optJSONObject("communityList"));

            value.offLineList = Api_DOCPLATFORM_UserIdListDTO.deserialize(jO.optJSONObject("offLineList"));

            value.readingImageList = Api_DOCPLATFORM_UserIdListDTO.deserialize(jO.optJSONObject("readingImageList"));

            value.model3DList = Api_DOCPLATFORM_UserIdListDTO.deserialize(jO.optJSONObject("model3DList"));

        }
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        // A JSONException from any nested serialize stops the whole call, and no partial object is
        // returned.
        if(baseResult != null) {
            jO.put("baseResult", baseResult.serialize());
        }
        if(communityList != null) {
            jO.put("communityList", communityList.serialize());
        }
        if(offLineList != null) {
            jO.put("offLineList", offLineList.serialize());
        }
        if(readingImageList != null) {
            jO.put("readingImageList", readingImageList.serialize());
        }
        if(model3DList != null) {
            jO.put("model3DList", model3DList.serialize());
        }

        return jO;
    }
}
