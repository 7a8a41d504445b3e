/*
 * Converts one day's entry, a day label plus two free flags, between JSON and fields. The
 * schedule-plus class holds a list of these entries.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_WeekDay {

    public String week;
    public boolean morningFree;
    public boolean afternoonFree;

    public static Api_DOCTOR_WeekDay deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_WeekDay deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_WeekDay adt = new Api_DOCTOR_WeekDay();
        if (!data.isNull("week")) {
            adt.week = data.optString("week", null);
        }
        // optBoolean gives false for a missing key, so an absent flag reads as not free. It also
        // accepts the strings "true" and "false" in any case.
        adt.morningFree = data.optBoolean("morningFree");
        adt.afternoonFree = data.optBoolean("afternoonFree");
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        if (week != null) {
            data.put("week", week);
        }
        data.put("morningFree", morningFree);
        data.put("afternoonFree", afternoonFree);
        return data;
    }

}
