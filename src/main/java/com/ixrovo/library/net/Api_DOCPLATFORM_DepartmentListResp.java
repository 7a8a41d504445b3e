/*
 * Pairs a base result with a department list, and also nests a separate id-list type with a total
 * count. Both classes follow one scheme: a text overload rejects null or empty input and passes
 * the rest to an object overload, which fills fields through optional lookups. A serialize method
 * writes the fields back.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DepartmentListResp {
    public Api_DOCPLATFORM_BaseResult baseResult;

    public Api_DOCPLATFORM_DepartmentList departmentList;

    public static Api_DOCPLATFORM_DepartmentListResp deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Nested parts are read with optJSONObject, which yields null for a missing key or a
     * non-object value before the nested deserialize runs.
     */
    public static Api_DOCPLATFORM_DepartmentListResp deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_DepartmentListResp model = new Api_DOCPLATFORM_DepartmentListResp();
            model.baseResult
                    = Api_DOCPLATFORM_BaseResult.deserialize(json.optJSONObject("baseResult"));
            model.departmentList
                    = Api_DOCPLATFORM_DepartmentList.deserialize(
                            json.optJSONObject("departmentList"));
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (baseResult != null)
            json.put("baseResult", baseResult.serialize());
        if (departmentList != null)
            json.put("departmentList", departmentList.serialize());
        return json;
    }

    /**
     * A static nested class with no link to the enclosing response. It holds string ids and a
     * total that is read on its own, not computed from the list size.
     */
    public static class Api_DOCPLATFORM_UserIdListDTO {
        public List<String> idList;

        public int total;

        public static Api_DOCPLATFORM_UserIdListDTO deserialize(String json)
                throws JSONException {
            if (json == null || (json.isEmpty())) {
                return null;
            } else {
                return deserialize(new JSONObject(json));
            }
        }

        public static Api_DOCPLATFORM_UserIdListDTO deserialize(JSONObject json)
                throws JSONException {
            if (json == null || json == JSONObject.NULL || json.length() <= 0) {
                return null;
            } else {
                Api_DOCPLATFORM_UserIdListDTO model = new Api_DOCPLATFORM_UserIdListDTO();
                JSONArray idListArray = json.optJSONArray("idList");
                if (idListArray != null) {
                    int len = idListArray.length();
                    model.idList = new ArrayList<String>(len);
                    // Unlike the department lists, every array position produces exactly one
                    // element, so the list size always equals the array length.
                    for (int i = 0; i < len; i++) {
                        if (!idListArray.isNull(i)) {
                            model.idList.add(idListArray.optString(i, null));
                        } else {
                            // The list holds exactly i elements at this point, so inserting at
                            // index i appends. A JSON null becomes a null entry, which keeps each
                            // id at its array position.
                            model.idList.add(i, null);
                        }
                    }
                }
                // The total may differ from the size of idList, and a missing value gives 0.
                model.total = json.optInt("total");
                return model;
            }
        }

        public JSONObject serialize() throws JSONException {
            JSONObject json = new JSONObject();
            if (idList != null) {
                JSONArray idListArray = new JSONArray();
                // Null ids are passed to the array as well instead of being filtered out.
                for (String value : idList) {
                    idListArray.put(value);
                }
                json.put("idList", idListArray);
            }
            json.put("total", total);
            return json;
        }

    }

}
