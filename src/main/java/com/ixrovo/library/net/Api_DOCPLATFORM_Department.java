/*
 * Describes a department as a tree. Each node carries identity, parent and hospital details plus a
 * list of child departments of the same type, and deserialize and serialize recurse through that
 * list. Strings are optional and left out when null, while numeric and boolean fields are always
 * written.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_Department {
    public long id;

    public String name;

    public long parentId;

    public String parentName;

    /**
     * Child departments. This is null when the JSON had no array, and empty when the array held no
     * usable objects.
     */
    public List<Api_DOCPLATFORM_Department> departments;

    public String aliasName;

    public String desc;

    public long hospitalId;

    public String hospitalName;

    public boolean isRecommend;

    public int source;

    public static Api_DOCPLATFORM_Department deserialize(String json) throws JSONException {
        if (json == null || (json.isEmpty())) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Every key is optional: missing numbers read as 0 and a missing isRecommend reads as false.
     */
    public static Api_DOCPLATFORM_Department deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        } else {
            Api_DOCPLATFORM_Department model = new Api_DOCPLATFORM_Department();
            model.id                                = json.optLong("id");
            if (!json.isNull("name"))
                model.name                          = json.optString("name", null);
            model.parentId                          = json.optLong("parentId");
            if (!json.isNull("parentName"))
                model.parentName                    = json.optString("parentName", null);
            // optJSONArray returns null when the key is absent or does not hold an array, and in
            // that case departments stays null rather than empty.
            JSONArray departmentsArray = json.optJSONArray("departments");
            if (departmentsArray != null) {
                int len = departmentsArray.length();
                model.departments = new ArrayList<Api_DOCPLATFORM_Department>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject jo = departmentsArray.optJSONObject(i);
                    // Entries that are not objects, that are JSON null or that are empty objects
                    // are skipped. For example, an array of three entries with one {} gives a list
                    // of two.
                    if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
                        // Each child is parsed by this same method, so the nesting depth of the
                        // result follows the input.
                        model.departments.add(Api_DOCPLATFORM_Department.deserialize(jo));
                    }
                }
            }
            if (!json.isNull("aliasName"))
                model.aliasName                     = json.optString("aliasName", null);
            if (!json.isNull("desc"))
                model.desc                          = json.optString("desc", null);
            model.hospitalId                        = json.optLong("hospitalId");
            if (!json.isNull("hospitalName"))
                model.hospitalName                  = json.optString("hospitalName", null);
            model.isRecommend                       = json.optBoolean("isRecommend");
            model.source                            = json.optInt("source");
            return model;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        if (name != null)
            json.put("name", name);
        json.put("parentId", parentId);
        if (parentName != null)
            json.put("parentName", parentName);
        // A null list leaves the key out, but an empty list writes an empty array. Null children
        // are dropped.
        if (departments != null) {
            JSONArray departmentsArray = new JSONArray();
            for (Api_DOCPLATFORM_Department value : departments) {
                if (value != null) {
                    departmentsArray.put(value.serialize());
                }
            }
            json.put("departments", departmentsArray);
        }
        if (aliasName != null)
            json.put("aliasName", aliasName);
        if (desc != null)
            json.put("desc", desc);
        json.put("hospitalId", hospitalId);
        if (hospitalName != null)
            json.put("hospitalName", hospitalName);
        // Primitive fields have no absent state, so a department parsed from JSON without these
        // keys round-trips as false and 0.
        json.put("isRecommend", isRecommend);
        json.put("source", source);
        return json;
    }

}
