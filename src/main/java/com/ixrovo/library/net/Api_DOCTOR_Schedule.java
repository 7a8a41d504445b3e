/*
 * Maps one schedule record between a JSON object and public fields, with nested item records kept
 * in a list. The String overload of deserialize parses the text and delegates to the JSONObject
 * overload, which builds a new instance. serialize goes the other way and nests each item through
 * the item class's own serialize. Numeric and boolean fields become zero or false when a key is
 * missing and are always written back. String fields and the list stay null when absent and are
 * then left out of the output.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_Schedule {

    public long scheduleId;
    public String bizType;
    public String status;
    public String content;
    public long scheduleDate;
    public int sectionFlag;
    public long doctorId;
    public boolean remindDoctor;
    public long remindTime;
    public long startTime;
    public long endTime;
    public String note;
    public long gmtModified;
    public boolean disabled;
    public String statusValue;
    public int appointmentCount;
    /**
     * Null when the input has no array under this key or holds a non-array there. Otherwise it
     * holds only the non-empty object entries, so it can be shorter than the JSON array.
     */
    public List<Api_DOCTOR_ScheduleSku> scheduleSkus;
    public String orderAddress;
    public long userId;
    public String orderUserName;
    public long orderUserPhone;
    public String customerPhone;
    public String userName;
    public String userPhone;

    /**
     * Null or empty text returns null without parsing. Malformed text makes the JSONObject
     * constructor throw JSONException.
     */
    public static Api_DOCTOR_Schedule deserialize(String data) throws JSONException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(data));
    }

    public static Api_DOCTOR_Schedule deserialize(JSONObject data) throws JSONException {
        // Java null, the JSON null sentinel and an empty object all yield null rather than an
        // instance with default fields, so callers must check the result.
        if (data == null || data == JSONObject.NULL || data.length() <= 0) {
            return null;
        }
        Api_DOCTOR_Schedule adt = new Api_DOCTOR_Schedule();
        adt.scheduleId = data.optLong("scheduleId");
        // isNull is true for both a missing key and an explicit JSON null, so the field stays null
        // in either case. A non-string value such as a number is turned into its text by
        // optString.
        if (!data.isNull("bizType")) {
            adt.bizType = data.optString("bizType", null);
        }
        if (!data.isNull("status")) {
            adt.status = data.optString("status", null);
        }
        if (!data.isNull("content")) {
            adt.content = data.optString("content", null);
        }
        adt.scheduleDate = data.optLong("scheduleDate");
        adt.sectionFlag = data.optInt("sectionFlag");
        adt.doctorId = data.optLong("doctorId");
        adt.remindDoctor = data.optBoolean("remindDoctor");
        adt.remindTime = data.optLong("remindTime");
        adt.startTime = data.optLong("startTime");
        adt.endTime = data.optLong("endTime");
        if (!data.isNull("note")) {
            adt.note = data.optString("note", null);
        }
        adt.gmtModified = data.optLong("gmtModified");
        adt.disabled = data.optBoolean("disabled");
        if (!data.isNull("statusValue")) {
            adt.statusValue = data.optString("statusValue", null);
        }
        adt.appointmentCount = data.optInt("appointmentCount");
        JSONArray scheduleSkus = data.optJSONArray("scheduleSkus");
        if (scheduleSkus != null) {
            int len = scheduleSkus.length();
            adt.scheduleSkus = new ArrayList<Api_DOCTOR_ScheduleSku>(len);
            JSONObject jo;
            for (int i = 0; i < len; i++) {
                jo = scheduleSkus.optJSONObject(i);
                // Entries that are not objects, or are empty objects, are skipped. The item
                // deserializer returns null only for null or empty input and only non-empty
                // objects reach it, so no null is added. For example, [{"skuId":1}, 5, {}] gives a
                // one-element list.
                if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
                    adt.scheduleSkus.add(Api_DOCTOR_ScheduleSku.deserialize(jo));
                }
            }
        }
        if (!data.isNull("orderAddress")) {
            adt.orderAddress = data.optString("orderAddress", null);
        }
        adt.userId = data.optLong("userId");
        if (!data.isNull("orderUserName")) {
            adt.orderUserName = data.optString("orderUserName", null);
        }
        adt.orderUserPhone = data.optLong("orderUserPhone");
        if (!data.isNull("customerPhone")) {
            adt.customerPhone = data.optString("customerPhone", null);
        }
        if (!data.isNull("userName")) {
            adt.userName = data.optString("userName", null);
        }
        if (!data.isNull("userPhone")) {
            adt.userPhone = data.optString("userPhone", null);
        }
        return adt;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject data = new JSONObject();
        // Primitive fields are written unconditionally, so a key missing on input comes back as 0
        // or false rather than staying absent.
        data.put("scheduleId", scheduleId);
        if (bizType != null) {
            data.put("bizType", bizType);
        }
        if (status != null) {
            data.put("status", status);
        }
        if (content != null) {
            data.put("content", content);
        }
        data.put("scheduleDate", scheduleDate);
        data.put("sectionFlag", sectionFlag);
        data.put("doctorId", doctorId);
        data.put("remindDoctor", remindDoctor);
        data.put("remindTime", remindTime);
        data.put("startTime", startTime);
        data.put("endTime", endTime);
        if (note != null) {
            data.put("note", note);
        }
        data.put("gmtModified", gmtModified);
        data.put("disabled", disabled);
        if (statusValue != null) {
            data.put("statusValue", statusValue);
        }
        data.put("appointmentCount", appointmentCount);
        if (scheduleSkus != null) {
            // This local array shadows the field, which is why the loop reads this.scheduleSkus
            // explicitly. Null elements are dropped, and an empty list still writes an empty
            // array, so a null list and an empty list give different output.
            JSONArray scheduleSkus = new JSONArray();
            Api_DOCTOR_ScheduleSku val;
            for (int i = 0, len = this.scheduleSkus.size(); i < len; i++) {
                val = this.scheduleSkus.get(i);
                if (val != null) {
                    scheduleSkus.put(val.serialize());
                }
            }
            data.put("scheduleSkus", scheduleSkus);
        }
        if (orderAddress != null) {
            data.put("orderAddress", orderAddress);
        }
        data.put("userId", userId);
        if (orderUserName != null) {
            data.put("orderUserName", orderUserName);
        }
        data.put("orderUserPhone", orderUserPhone);
        if (customerPhone != null) {
            data.put("customerPhone", customerPhone);
        }
        if (userName != null) {
            data.put("userName", userName);
        }
        if (userPhone != null) {
            data.put("userPhone", userPhone);
        }
        return data;
    }

}
