/*
 * Holds the full detail of one consult order and converts it to and from JSON. The order includes
 * complaint text, images, diagnosis, follow-up counters, patient data and history, a nested
 * physical-fitness object, and referral and service-time fields. deserialize reads string fields
 * only when their key is present and non-null, and it reads numbers with 0 defaults. It reads
 * imageList element by element and the nested object through that type's own deserialize.
 * serialize writes strings, the list and the nested object only when non-null, and numbers always.
 * Each key is handled on its own, so the order of reads and writes does not affect the result.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务单详情
 */
public class Api_DOCPLATFORM_ConsultInfoDTO {

    /**
     * 服务单ID
     */
    public long	consultOrderId;
    /**
     * 主诉题目，如：头痛说不出话*	text
     */
    public String	mainSuit;
    /**
     * 病情描述*	text
     */
    public String	description;
    /**
     * 图像地址列表*	list
     */
    public List<String> imageList;
    /**
     * 就诊目的（0：初诊，1：复诊）
     */
    public String	diagnosePurpose;
    /**
     * 诊断结果*	text
     */
    public String	diagnoseResult;
    /**
     * 随访频次(天)
     */
    public int	consultFrequency;
    /**
     * 随访单3产生的第二诊单的ID
     */
    public long	consultOrderId2To3;
    /**
     * 已复诊次数
     */
    public int	visitTimes;
    /**
     * 医生ID
     */
    public long	doctorId;
    /**
     * 用户ID
     */
    public long	userId;
    /**
     * 对应patient表的ID
     */
    public long	patientId;
    /**
     * 用户姓名
     */
    public String	patientName;
    /**
     * 生日: yyyy-MM-dd
     */
    public String	patientBirthDay;
    /**
     * 年龄: 年龄不足1岁的显示为：xx月 ，年龄大于1岁（含1）的显示：xx岁
     */
    public String	patientAge;
    /**
     * 性别，1：男，2：女
     */
    public int	gender;
    /**
     * 年龄
     */
    public int	age;
    /**
     * 证件号码
     */
    public String	patientIdentityNo;
    /**
     * 手机号
     */
    public String	contactMobile;
    /**
     * 当前病史*	text
     */
    public String	presentIllness;
    /**
     * 既往史
     */
    public String	pastIllness;
    /**
     * 过敏史
     */
    public String	allergyIllness;
    /**
     * The nested object is converted by its own type's deserialize and serialize. It is written
     * only when non-null.
     */
    public Api_DOCPLATFORM_PhysicalFitnessDTO physicalFitnessDTO;
    /**
     * 抓取病人信息的渠道（可不传）
     */
    public String	channel;
    /**
     * 用户app版本
     */
    public int   userVersionCode;
    /**
     * referDeptId is held as a string, so a numeric JSON id such as 15 arrives as "15".
     * referDoctorId is a long that becomes 0 when missing.
     */
    public String referDeptId;
    public String referDeptName;
    public long referDoctorId;
    public String referDoctorName;
    /**
     * endServiceTime and startServiceTime are read with optLong. They are 0 when absent,
     * fractional values are truncated, and both are always written.
     */
    public long endServiceTime;
    /**
     * consultState is a string and serveState is an int, so they are handled differently. A
     * missing consultState stays null and is left out on output, while a missing serveState
     * becomes 0 and is always written.
     */
    public String consultState;
    public long startServiceTime;
    public int serveState;
    public String consultBizType;


    public static Api_DOCPLATFORM_ConsultInfoDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultInfoDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultInfoDTO obj = null;
        // Null input, JSONObject.NULL and an empty object all give null, so an empty consultInfo
        // entry in a response leaves the caller with no object.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultInfoDTO();
            if (!jsonObj.isNull("referDeptId")) {
                obj.referDeptId = jsonObj.optString("referDeptId", null);
            }
            if (!jsonObj.isNull("referDeptName")) {
                obj.referDeptName = jsonObj.optString("referDeptName", null);
            }
            obj.referDoctorId = jsonObj.optLong("referDoctorId");
            if (!jsonObj.isNull("referDoctorName")) {
                obj.referDoctorName = jsonObj.optString("referDoctorName", null);
            }
            obj.endServiceTime = jsonObj.optLong("endServiceTime");
            if (!jsonObj.isNull("consultState")) {
                obj.consultState = jsonObj.optString("consultState", null);
            }
            obj.startServiceTime = jsonObj.optLong("startServiceTime");
            obj.serveState = jsonObj.optInt("serveState");
            if (!jsonObj.isNull("consultBizType")) {
                obj.consultBizType = jsonObj.optString("consultBizType", null);
            }
            obj.consultOrderId = jsonObj.optLong("consultOrderId");
            if (!jsonObj.isNull("mainSuit")) {
                obj.mainSuit = jsonObj.optString("mainSuit", null);
            }
            if (!jsonObj.isNull("description")) {
                obj.description = jsonObj.optString("description", null);
            }
            // optJSONArray gives null for a missing key or a non-array value, which leaves
            // imageList null. An empty array gives an empty list.
            JSONArray jsonArrayImageList = jsonObj.optJSONArray("imageList");
            if (jsonArrayImageList != null) {
                int size = jsonArrayImageList.length();
                obj.imageList = new ArrayList<String>(size);
                for (int i = 0; i < size; i++) {
                    // Non-null elements are turned into text, so a number 7 in the array becomes
                    // "7".
                    if (!jsonArrayImageList.isNull(i)) {
                        obj.imageList.add(jsonArrayImageList.optString(i, null));
                    } else {
                        // Each pass adds exactly one element, so the list size equals i here and
                        // add(i, null) appends. This keeps positions aligned: ["a", null, "b"]
                        // gives ["a", null, "b"].
                        obj.imageList.add(i, null);
                    }
                }
            }
            // diagnosePurpose is kept as a string, so a numeric 0 or 1 from the server arrives as
            // "0" or "1".
            if (!jsonObj.isNull("diagnosePurpose")) {
                obj.diagnosePurpose = jsonObj.optString("diagnosePurpose", null);
            }
            if (!jsonObj.isNull("diagnoseResult")) {
                obj.diagnoseResult = jsonObj.optString("diagnoseResult", null);
            }
            // consultFrequency, visitTimes and the ids below default to 0 when missing, so a real
            // 0 cannot be told apart from a key that was not sent.
            obj.consultFrequency = jsonObj.optInt("consultFrequency");
            obj.consultOrderId2To3 = jsonObj.optLong("consultOrderId2To3");
            obj.visitTimes = jsonObj.optInt("visitTimes");
            obj.doctorId = jsonObj.optLong("doctorId");
            obj.userId = jsonObj.optLong("userId");
            obj.patientId = jsonObj.optLong("patientId");
            if (!jsonObj.isNull("patientName")) {
                obj.patientName = jsonObj.optString("patientName", null);
            }
            if (!jsonObj.isNull("patientBirthDay")) {
                obj.patientBirthDay = jsonObj.optString("patientBirthDay", null);
            }
            if (!jsonObj.isNull("patientAge")) {
                obj.patientAge = jsonObj.optString("patientAge", null);
            }
            // gender and age are read with optInt. A string such as "2" is parsed to 2, and text
            // that is not a number gives 0.
            obj.gender = jsonObj.optInt("gender");
            obj.age = jsonObj.optInt("age");
            if (!jsonObj.isNull("patientIdentityNo")) {
                obj.patientIdentityNo = jsonObj.optString("patientIdentityNo", null);
            }
            if (!jsonObj.isNull("contactMobile")) {
                obj.contactMobile = jsonObj.optString("contactMobile", null);
            }
            if (!jsonObj.isNull("presentIllness")) {
                obj.presentIllness = jsonObj.optString("presentIllness", null);
            }
            if (!jsonObj.isNull("pastIllness")) {
                obj.pastIllness = jsonObj.optString("pastIllness", null);
            }
            if (!jsonObj.isNull("allergyIllness")) {
                obj.allergyIllness = jsonObj.optString("allergyIllness", null);
            }
            // optJSONObject gives null when the key is missing or holds something other than an
            // object, and that null is passed to the nested deserialize.
            obj.physicalFitnessDTO = Api_DOCPLATFORM_PhysicalFitnessDTO.deserialize(jsonObj.optJSONObject("physicalFitnessDTO"));
            if (!jsonObj.isNull("channel")) {
                obj.channel = jsonObj.optString("channel", null);
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("consultOrderId", this.consultOrderId);
        // mainSuit and the other strings are written only when non-null, so a field that was
        // absent on input is also absent on output.
        if (this.mainSuit != null) {
            jsonObj.put("mainSuit", this.mainSuit);
        }
        if (this.description != null) {
            jsonObj.put("description", this.description);
        }
        if (this.imageList != null) {
            JSONArray jsonArrayImageList = new JSONArray();
            // Each element, including any null kept by deserialize, is passed to put in list
            // order, so positions match the list.
            for (String valueItem : imageList) {
                jsonArrayImageList.put(valueItem);
            }
            jsonObj.put("imageList", jsonArrayImageList);
        }
        if (this.diagnosePurpose != null) {
            jsonObj.put("diagnosePurpose", this.diagnosePurpose);
        }
        if (this.diagnoseResult != null) {
            jsonObj.put("diagnoseResult", this.diagnoseResult);
        }
        jsonObj.put("consultFrequency", this.consultFrequency);
        jsonObj.put("consultOrderId2To3", this.consultOrderId2To3);
        jsonObj.put("visitTimes", this.visitTimes);
        jsonObj.put("doctorId", this.doctorId);
        jsonObj.put("userId", this.userId);
        jsonObj.put("patientId", this.patientId);
        if (this.patientName != null) {
            jsonObj.put("patientName", this.patientName);
        }
        if (this.patientBirthDay != null) {
            jsonObj.put("patientBirthDay", this.patientBirthDay);
        }
        if (this.patientAge != null) {
            jsonObj.put("patientAge", this.patientAge);
        }
        jsonObj.put("gender", this.gender);
        jsonObj.put("age", this.age);
        if (this.patientIdentityNo != null) {
            jsonObj.put("patientIdentityNo", this.patientIdentityNo);
        }
        if (this.contactMobile != null) {
            jsonObj.put("contactMobile", this.contactMobile);
        }
        if (this.presentIllness != null) {
            jsonObj.put("presentIllness", this.presentIllness);
        }
        if (this.pastIllness != null) {
            jsonObj.put("pastIllness", this.pastIllness);
        }
        if (this.allergyIllness != null) {
            jsonObj.put("allergyIllness", this.allergyIllness);
        }
        if (this.physicalFitnessDTO != null) {
            // The nested object is written as the JSONObject returned by its own serialize.
            jsonObj.put("physicalFitnessDTO", this.physicalFitnessDTO.serialize());
        }
        if (this.channel != null) {
            jsonObj.put("channel", this.channel);
        }
        // userVersionCode is written unconditionally, so it appears as 0 when it was never set.
        jsonObj.put("userVersionCode", this.userVersionCode);
        if (this.referDeptId != null) {
            jsonObj.put("referDeptId", this.referDeptId);
        }
        if (this.referDeptName != null) {
            jsonObj.put("referDeptName", this.referDeptName);
        }
        jsonObj.put("referDoctorId", this.referDoctorId);
        if (this.referDoctorName != null) {
            jsonObj.put("referDoctorName", this.referDoctorName);
        }
        jsonObj.put("endServiceTime", this.endServiceTime);
        if (this.consultState != null) {
            jsonObj.put("consultState", this.consultState);
        }
        jsonObj.put("startServiceTime", this.startServiceTime);
        jsonObj.put("serveState", this.serveState);
        if (this.consultBizType != null) {
            jsonObj.put("consultBizType", this.consultBizType);
        }

        return jsonObj;
    }
}
