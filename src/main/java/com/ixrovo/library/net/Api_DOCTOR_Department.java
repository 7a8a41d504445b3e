/*
 * Converts a department tree between JSON and objects. Each node carries ids, names, a hospital
 * link and flags, and its departments list holds child nodes that deserialize and serialize handle
 * by calling themselves. Parsing walks the nested arrays depth first, and serializing rebuilds
 * them in list order.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_Department {
	public long id;
	public String name;
	public long parentId;
	public String parentName;
	public List<Api_DOCTOR_Department> departments;
	public String aliasName;
	public String desc;
	public long hospitalId;
	public String hospitalName;
	public boolean isRecommend;
	public int source;
	
	public static Api_DOCTOR_Department deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_Department deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_Department term = new Api_DOCTOR_Department();
		
		term.id = json.optLong("id");
		
		if (!json.isNull("name"))
		 term.name = json.optString("name", null);
		
		term.parentId = json.optLong("parentId");
		
		if (!json.isNull("parentName"))
		 term.parentName = json.optString("parentName", null);
		
		// A missing departments key leaves the list null, which serialize turns back into an
		// absent key. An empty array stays an empty list.
		JSONArray tempDepartments = json.optJSONArray("departments");

		if (tempDepartments != null) {
			int len = tempDepartments.length();
			term.departments = new ArrayList<Api_DOCTOR_Department>(len);

			for (int i = 0; i < len; ++i) {
				JSONObject element = tempDepartments.optJSONObject(i);

				// Non-object entries and "{}" are skipped, so [{"id":3}, {}, null] yields a
				// one-element list.
				if (element != null
						&& element != JSONObject.NULL
						&& element.length() > 0){
					// Recursion depth equals the nesting depth of the JSON, with one stack frame
					// per level.
					term.departments.add(Api_DOCTOR_Department.deserialize(element));
				}
			}
		}
		
		if (!json.isNull("aliasName"))
		 term.aliasName = json.optString("aliasName", null);
		
		if (!json.isNull("desc"))
		 term.desc = json.optString("desc", null);
		
		term.hospitalId = json.optLong("hospitalId");
		
		if (!json.isNull("hospitalName"))
		 term.hospitalName = json.optString("hospitalName", null);
		
		term.isRecommend = json.optBoolean("isRecommend");
		
		// source is read with optInt, so a missing key gives 0.
		term.source = json.optInt("source");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		if (name != null)
			json.put("name", name);
		json.put("parentId", parentId);
		if (parentName != null)
			json.put("parentName", parentName);
		if (departments != null) {
			JSONArray arraydepartments = new JSONArray();

			// The list must not contain the node itself or one of its ancestors, or serialize
			// would recurse without end.
			for (Api_DOCTOR_Department i : departments) {
				if (i != null) {
					JSONObject item = i
							.serialize();
					arraydepartments.put(item);
				}
			}

			json.put("departments", arraydepartments);
		}
		if (aliasName != null)
			json.put("aliasName", aliasName);
		if (desc != null)
			json.put("desc", desc);
		json.put("hospitalId", hospitalId);
		if (hospitalName != null)
			json.put("hospitalName", hospitalName);
		json.put("isRecommend", isRecommend);
		json.put("source", source);
		
		return json;
	}
}
