/*
 * Converts a list of schedule records plus a count between JSON and fields, delegating each
 * element to the schedule class's own deserialize and serialize. Missing keys give a null list and
 * a zero count.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_ScheduleList {

    public List<Api_DOCTOR_Schedule> schedules;
    /**
     * Read independently of the list, so it need not match schedules.size(). A missing key gives
     * 0, and the value is always written back.
     */
    public int count;

    public static Api_DOCTOR_ScheduleList deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_ScheduleList deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_ScheduleList adt = new Api_DOCTOR_ScheduleList();
        JSONArray schedules = data.optJSONArray("schedules");
        if (schedules != null) {
            int len = schedules.length();
            adt.schedules = new ArrayList<Api_DOCTOR_Schedule>(len);
            JSONObject jo;
            for (int i = 0; i < len; i++) {
                jo = schedules.optJSONObject(i);
                // Only non-empty objects are passed on, so the element deserializer never returns
                // null here and no null enters the list. Skipped entries make the list shorter
                // than the array.
                if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
                    adt.schedules.add(Api_DOCTOR_Schedule.deserialize(jo));
                }
            }
        }
        adt.count = data.optInt("count");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        if (schedules != null) {
            JSONArray schedules = new JSONArray();
            Api_DOCTOR_Schedule val;
            for (int i = 0, len = this.schedules.size(); i < len; i++) {
                val = this.schedules.get(i);
                if (val != null) {
                    schedules.put(val.serialize());
                }
            }
            data.put("schedules", schedules);
        }
        data.put("count", count);
        return data;
    }

}
