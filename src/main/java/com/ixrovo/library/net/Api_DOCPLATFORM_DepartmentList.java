/*
 * Wraps a flat list of departments under a single departments key. Each entry is parsed and
 * written through the department class, which itself recurses into child departments.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DepartmentList {
    public List<Api_DOCPLATFORM_Department> departments;

    public static Api_DOCPLATFORM_DepartmentList deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static Api_DOCPLATFORM_DepartmentList deserialize(JSONObject json)
            throws JSONException {
        // An object with no keys returns null. An object that has keys but no departments array
        // still yields a model whose list is null.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_DepartmentList model = new Api_DOCPLATFORM_DepartmentList();
            JSONArray departmentsArray = json.optJSONArray("departments");
            if (departmentsArray != null) {
                int len = departmentsArray.length();
                model.departments = new ArrayList<Api_DOCPLATFORM_Department>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject jo = departmentsArray.optJSONObject(i);
                    // Non-object, null and empty entries are dropped, so positions in the list
                    // need not match indexes in the array.
                    if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
                        model.departments.add(Api_DOCPLATFORM_Department.deserialize(jo));
                    }
                }
            }
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list leaves the key out, an empty list is written as an empty array, and null
        // entries are skipped.
        if (departments != null) {
            JSONArray departmentsArray = new JSONArray();
            for (Api_DOCPLATFORM_Department value : departments) {
                if (value != null) {
                    departmentsArray.put(value.serialize());
                }
            }
            json.put("departments", departmentsArray);
        }
        return json;
    }

}
