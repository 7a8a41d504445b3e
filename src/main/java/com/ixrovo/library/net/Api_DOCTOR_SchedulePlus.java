/*
 * Carries a doctor id, a hospital string and a list of per-day entries, converting them to and
 * from JSON. Each entry is handled by the day class's own deserialize and serialize. When reading,
 * any entry that is not a non-empty object is dropped.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_SchedulePlus {

    public long doctorId;
    public String hospital;
    /**
     * Stays null when the key is absent or not an array, while an empty JSON array gives an empty
     * list. That difference is kept on output, where a null list omits the key.
     */
    public List<Api_DOCTOR_WeekDay> weekDays;

    public static Api_DOCTOR_SchedulePlus deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_SchedulePlus deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_SchedulePlus adt = new Api_DOCTOR_SchedulePlus();
        adt.doctorId = data.optLong("doctorId");
        if (!data.isNull("hospital")) {
            adt.hospital = data.optString("hospital", null);
        }
        JSONArray weekDays = data.optJSONArray("weekDays");
        if (weekDays != null) {
            int len = weekDays.length();
            adt.weekDays = new ArrayList<Api_DOCTOR_WeekDay>(len);
            JSONObject jo;
            for (int i = 0; i < len; i++) {
                jo = weekDays.optJSONObject(i);
                if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
                    adt.weekDays.add(Api_DOCTOR_WeekDay.deserialize(jo));
                }
            }
        }
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("doctorId", doctorId);
        if (hospital != null) {
            data.put("hospital", hospital);
        }
        if (weekDays != null) {
            // Shadows the field of the same name, so the loop reads this.weekDays. Null list
            // elements are skipped rather than written as JSON null.
            JSONArray weekDays = new JSONArray();
            Api_DOCTOR_WeekDay val;
            for (int i = 0, len = this.weekDays.size(); i < len; i++) {
                val = this.weekDays.get(i);
                if (val != null) {
                    weekDays.put(val.serialize());
                }
            }
            data.put("weekDays", weekDays);
        }
        return data;
    }

}
