/*
 * Holds one record of ids, names, flags and counts, including a set of snake_case fields, and maps
 * each field to a JSON key of the same name. serialize always writes the numbers and booleans, and
 * writes the strings only when they are non-null. deserialize reads numbers and booleans with 0 or
 * false as the default and strings with null as the default. The friend list and paging classes in
 * this package use it as their element type.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_MessageFriend {
    public long doctorId;
    public long friendId;
    public String name;
    public String avatar;
    public long createdRelation;
    /**
     * This flag and is_star are read and written under separate keys, and nothing here keeps them
     * in step.
     */
    public boolean isStaredFriend;
    public boolean isSystemUser;
    public String memo;
    public boolean isContactGroup;
    public int contactGroupSize;
    public String memoDescription;
    public int sex;
    public int age;
    /**
     * age and patientAge use separate keys, and neither is derived from the other.
     */
    public int patientAge;
    /** The patient's user id as text, their user domain, avatar, name, gender, relation fields. */
    public String domain;
    public String fromUserDomain;
    public String imgurl;
    public String title;
    /**
     * This string is kept apart from the int sex field, with no conversion between them.
     */
    public String gender;
    public int status;
    public boolean is_star;
    public boolean is_system_user;
    public String owner_tenant_type;
    public String patient_state;
    public String note;

    /**
     * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriend.
     */
    public static Api_DOCPLATFORM_MessageFriend deserialize(String jsonStr) throws JSONException {
        return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
    }

    /**
     * 持久化对象，返回一个JSONObject对象.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Both ids are always emitted, so an unset id goes out as 0.
        jsonObject.put("doctorId", doctorId);

        jsonObject.put("friendId", friendId);

        if (name != null) {
            jsonObject.put("name", name);
        }

        if (avatar != null) {
            jsonObject.put("avatar", avatar);
        }

        jsonObject.put("createdRelation", createdRelation);

        // Booleans are always written, so a false flag appears as false instead of being left out.
        jsonObject.put("isStaredFriend", isStaredFriend);

        jsonObject.put("isSystemUser", isSystemUser);

        if (memo != null) {
            jsonObject.put("memo", memo);
        }

        jsonObject.put("isContactGroup", isContactGroup);

        jsonObject.put("contactGroupSize", contactGroupSize);

        if (memoDescription != null) {
            jsonObject.put("memoDescription", memoDescription);
        }

        jsonObject.put("sex", sex);

        jsonObject.put("age", age);

        jsonObject.put("patientAge", patientAge);

        // Each of these strings is omitted when it is null, so the receiver sees a missing key
        // rather than a JSON null.
        if (domain != null) {
            jsonObject.put("domain", domain);
        }
        if (fromUserDomain != null) {
            jsonObject.put("fromUserDomain", fromUserDomain);
        }
        if (imgurl != null) {
            jsonObject.put("imgurl", imgurl);
        }
        if (title != null) {
            jsonObject.put("title", title);
        }
        if (gender != null) {
            jsonObject.put("gender", gender);
        }
        jsonObject.put("status", status);
        jsonObject.put("is_star", is_star);
        jsonObject.put("is_system_user", is_system_user);
        if (owner_tenant_type != null) {
            jsonObject.put("owner_tenant_type", owner_tenant_type);
        }
        if (patient_state != null) {
            jsonObject.put("patient_state", patient_state);
        }
        if (note != null) {
            jsonObject.put("note", note);
        }

        return jsonObject;
    }

    /**
     * 根据JSONObject数据，创建一个Api_DOCPLATFORM_MessageFriend.
     */
    public static Api_DOCPLATFORM_MessageFriend deserialize(JSONObject jsonObject) throws JSONException {
        Api_DOCPLATFORM_MessageFriend instance = null;
        // Null, JSON null or an empty object returns null. Any single key, even an unrelated one,
        // produces an instance with every other field at its default: {"x":1} gives ids of 0 and
        // null strings.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            instance = new Api_DOCPLATFORM_MessageFriend();
            instance.doctorId = jsonObject.optLong("doctorId");
            instance.friendId = jsonObject.optLong("friendId");
            if (!jsonObject.isNull("name")) {
                instance.name = jsonObject.optString("name", null);
            }

            if (!jsonObject.isNull("avatar")) {
                instance.avatar = jsonObject.optString("avatar", null);
            }

            instance.createdRelation = jsonObject.optLong("createdRelation");
            // A missing key gives false, and org.json also accepts the strings "true" and "false"
            // here.
            instance.isStaredFriend = jsonObject.optBoolean("isStaredFriend");
            instance.isSystemUser = jsonObject.optBoolean("isSystemUser");
            if (!jsonObject.isNull("memo")) {
                instance.memo = jsonObject.optString("memo", null);
            }
            instance.isContactGroup = jsonObject.optBoolean("isContactGroup");
            // contactGroupSize is read whether or not isContactGroup is set, and a missing key
            // gives 0 even when the flag is true.
            instance.contactGroupSize = jsonObject.optInt("contactGroupSize");
            if (!jsonObject.isNull("memoDescription")) {
                instance.memoDescription = jsonObject.optString("memoDescription", null);
            }
            instance.sex = jsonObject.optInt("sex");
            instance.age = jsonObject.optInt("age");
            instance.patientAge = jsonObject.optInt("patientAge");
            // This ternary form behaves like the if blocks above: a missing key or JSON null stays
            // null, and other values become their text.
            instance.domain = jsonObject.isNull("domain") ? null : jsonObject.optString("domain", null);
            instance.fromUserDomain = jsonObject.isNull("fromUserDomain") ? null : jsonObject.optString("fromUserDomain", null);
            instance.imgurl = jsonObject.isNull("imgurl") ? null : jsonObject.optString("imgurl", null);
            instance.title = jsonObject.isNull("title") ? null : jsonObject.optString("title", null);
            instance.gender = jsonObject.isNull("gender") ? null : jsonObject.optString("gender", null);
            // status and the two snake_case flags default to 0 and false when their keys are
            // absent.
            instance.status = jsonObject.optInt("status");
            instance.is_star = jsonObject.optBoolean("is_star");
            instance.is_system_user = jsonObject.optBoolean("is_system_user");
            instance.owner_tenant_type = jsonObject.isNull("owner_tenant_type") ? null : jsonObject.optString("owner_tenant_type", null);
            instance.patient_state = jsonObject.isNull("patient_state") ? null : jsonObject.optString("patient_state", null);
            instance.note = jsonObject.isNull("note") ? null : jsonObject.optString("note", null);
        }

        return instance;
    }

}
