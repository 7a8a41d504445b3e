/*
 * Converts one schedule item record, holding ids, a status string, patient details and a
 * modification stamp, between a JSON object and public fields. It has no nested objects, so
 * deserialize and serialize map one key to one field. The schedule record's list reads and writes
 * its elements through these two methods.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_ScheduleSku {

    public long skuRecordId;
    public long scheduleId;
    public long skuId;
    public String scheduleSKUStatus;
    public long patientId;
    public long serviceOrderId;
    public String patientName;
    public String mainRelate;
    public String summary;
    public long gmtModified;
    public String patientMobile;

    /**
     * Empty or null text returns null before parsing, so only non-empty text can throw
     * JSONException.
     */
    public static Api_DOCTOR_ScheduleSku deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_ScheduleSku deserialize(JSONObject data) throws JSONException {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            // Returning null here means that a caller passing a possibly missing optJSONObject
            // result gets null back instead of an all-default item.
            return null;
        }
        Api_DOCTOR_ScheduleSku adt = new Api_DOCTOR_ScheduleSku();
        adt.skuRecordId = data.optLong("skuRecordId");
        adt.scheduleId = data.optLong("scheduleId");
        adt.skuId = data.optLong("skuId");
        if (!data.isNull("scheduleSKUStatus")) {
            adt.scheduleSKUStatus = data.optString("scheduleSKUStatus", null);
        }
        adt.patientId = data.optLong("patientId");
        adt.serviceOrderId = data.optLong("serviceOrderId");
        if (!data.isNull("patientName")) {
            adt.patientName = data.optString("patientName", null);
        }
        if (!data.isNull("mainRelate")) {
            adt.mainRelate = data.optString("mainRelate", null);
        }
        if (!data.isNull("summary")) {
            adt.summary = data.optString("summary", null);
        }
        adt.gmtModified = data.optLong("gmtModified");
        if (!data.isNull("patientMobile")) {
            adt.patientMobile = data.optString("patientMobile", null);
        }
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        // Primitive fields are always written, so ids default to 0 when unset. String fields are
        // written only when non-null, so an unset string is omitted rather than sent as JSON null.
        data.put("skuRecordId", skuRecordId);
        data.put("scheduleId", scheduleId);
        data.put("skuId", skuId);
        if (scheduleSKUStatus != null) {
            data.put("scheduleSKUStatus", scheduleSKUStatus);
        }
        data.put("patientId", patientId);
        data.put("serviceOrderId", serviceOrderId);
        if (patientName != null) {
            data.put("patientName", patientName);
        }
        if (mainRelate != null) {
            data.put("mainRelate", mainRelate);
        }
        if (summary != null) {
            data.put("summary", summary);
        }
        data.put("gmtModified", gmtModified);
        if (patientMobile != null) {
            data.put("patientMobile", patientMobile);
        }
        return data;
    }

}
