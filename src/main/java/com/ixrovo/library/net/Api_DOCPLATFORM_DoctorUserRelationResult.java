/*
 * Wraps a base result and a list of doctor–user relation records in one JSON object. deserialize
 * passes baseResult to Api_DOCPLATFORM_Result.deserialize and each list element to
 * Api_DOCPLATFORM_DoctorUserRelationDTO.deserialize. serialize does the reverse and leaves out
 * whichever of the two fields is null.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorUserRelationResult {

    /** 基础返回结果 */
    public Api_DOCPLATFORM_Result baseResult;

    /** 关系列表 */
    public List<Api_DOCPLATFORM_DoctorUserRelationDTO> relations;

    public static Api_DOCPLATFORM_DoctorUserRelationResult deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    public static Api_DOCPLATFORM_DoctorUserRelationResult deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorUserRelationResult value = null;
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorUserRelationResult();
            // optJSONObject gives null for a missing or non-object baseResult, and that null is
            // passed on to the result type's deserialize.
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(jO.optJSONObject("baseResult"));

            JSONArray jO_relations = jO.optJSONArray("relations");
            // relations stays null when the key is absent or not an array, while an empty array
            // gives an empty list.
            if(jO_relations != null) {
                int length = jO_relations.length();
                List<Api_DOCPLATFORM_DoctorUserRelationDTO> values = new ArrayList<Api_DOCPLATFORM_DoctorUserRelationDTO>(length);
                for(int i = 0; i < length; ++i) {
                    JSONObject jO_relations_i = jO_relations.optJSONObject(i);
                    // Non-object, null and empty-object entries are dropped.
                    // DoctorUserRelationDTO.deserialize returns null only for those same inputs,
                    // so the list never holds null.
                    if(jO_relations_i != null && jO_relations_i != JSONObject.NULL && jO_relations_i.length() > 0) {
                        values.add(Api_DOCPLATFORM_DoctorUserRelationDTO.deserialize(jO_relations_i));
                    }
                }
                value.relations = values;
            }

        }
        // A non-empty object with neither key still yields an instance whose two fields are null.
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        if(baseResult != null) {
            jO.put("baseResult", baseResult.serialize());
        }
        // Null entries are skipped, and a non-null empty list is written as [].
        if(relations != null) {
            JSONArray jO_relations = new JSONArray();
            for(Api_DOCPLATFORM_DoctorUserRelationDTO value : relations) {
                if(value != null) {
                    jO_relations.put(value.serialize());
                }
            }
            jO.put("relations", jO_relations);
        }

        return jO;
    }
}
