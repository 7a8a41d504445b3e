/*
 * Maps one doctor profile between JSON and an object of public fields: a nested department, four
 * lists of nested records, several numbers and many optional strings. deserialize(String) parses
 * the text and hands the object to deserialize(JSONObject). That method fills each field by key
 * and passes nested objects and list elements to each nested type's own deserialize. serialize
 * walks the same keys in the same order to build a JSONObject, calling each nested type's
 * serialize. Numbers are always written, while null strings, objects and lists are left out, so an
 * absent number comes back as 0 after a round trip.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no logic beyond conversion; callers read and write the fields directly. departmentId and
 * departmentName are filled from their own keys, and nothing keeps them in step with the nested
 * department object.
 */
public class Api_DOCPLATFORM_DoctorInfo {

    /** 用户ID */
    public long userId;

    /** 姓名 */
    public String name;

    /** 手机号 */
    public String mobile;

    /** 性别 */
    public String gender;

    /** 头像 */
    public String avatar;

    /** 医院ID */
    public long hospitalId;

    /** 医院名称 */
    public String hospitalName;

    /** 科室对象 */
    public Api_DOCPLATFORM_Department department;

    /** 科室电话 */
    public String deptTelephone;

    /** 简介 */
    public String introduction;

    /** 擅长领域 */
    public String expertIn;

    /** 执业证书照片 */
    public String licensePhoto;

    /** 状态说明 */
    public String statusDesc;

    /** 状态 */
    public String status;

    /** 职称 */
    public String jobTitle;

    /** 医生codeId */
    public String doctorCode;

    /** 省份代码 */
    public String provinceCode;

    /** 省份名称 */
    public String provName;

    /** 城市代码 */
    public String cityCode;

    /** 城市名称 */
    public String cityName;

    /** 区名称 */
    public String areaName;

    /** 区代码 */
    public String areaCode;

    /** 价格详情列表 */
    public List<Api_DOCPLATFORM_PriceProfile> prices;

    /** 患者数目 */
    public int patientNumber;

    /** 咨询数目 */
    public int consultNumber;

    /** 收益总额 */
    public String totalRevenue;

    /** 身份证号 */
    public String identityCode;

    /** 执业证书 */
    public String credentials;

    /** 执照编号 */
    public String licenseNo;

    /** 备忘 */
    public String memo;

    /** 部门id */
    public long departmentId;

    /** 部门名称 */
    public String departmentName;

    /** 科室能力信息列表 */
    public List<Api_DOCPLATFORM_DpmCapableInfo> dpmCapableInfoList;

    /** 个人咨询服务标记 */
    public int consultServiceStatus;

    /** 流量入口医生 ID */
    public long entranceDoctorId;

    /** 医生类型 */
    public String doctorType;

    /** 医生助手集合 */
    public List<Api_DOCPLATFORM_DoctorAssistantDTO> assistants;

    /** 入口医生头像 */
    public String entranceDoctorAvatar;

    /** 入口医生名字 */
    public String entranceDoctorName;

    /** 咨询单价 */
    public int consultPrice;

    /** 二维码地址列表 */
    public List<Api_DOCPLATFORM_ScanUrl> scanUrl;

    /**
     * Returns null for null or empty text without parsing. Any other text must be one complete
     * JSON object, or the JSONObject constructor throws JSONException, as it does for "[]" or
     * "abc".
     */
    public static Api_DOCPLATFORM_DoctorInfo deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    /**
     * Every key is optional, and a missing key leaves its field at the Java default: 0 for numbers
     * and null for strings, objects and lists.
     */
    public static Api_DOCPLATFORM_DoctorInfo deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorInfo value = null;
        // Null, JSONObject.NULL and an object with no keys all fall through to return null, so
        // "{}" gives null rather than an empty doctor.
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorInfo();
            // optLong yields 0 when the key is missing, null or not a number, so a userId of 0
            // cannot be told apart from an absent one.
            value.userId = jO.optLong("userId");

            // isNull is true for both an absent key and an explicit JSON null, so either case
            // skips the assignment and the field stays null. Every string field below uses this
            // same guard-then-read pattern.
            if (!jO.isNull("name")) {
                value.name = jO.optString("name" , null);
            }

            if (!jO.isNull("mobile")) {
                value.mobile = jO.optString("mobile" , null);
            }

            if (!jO.isNull("gender")) {
                value.gender = jO.optString("gender" , null);
            }

            if (!jO.isNull("avatar")) {
                value.avatar = jO.optString("avatar" , null);
            }

            // A missing or non-numeric hospitalId reads as 0, as userId does.
            value.hospitalId = jO.optLong("hospitalId");

            if (!jO.isNull("hospitalName")) {
                value.hospitalName = jO.optString("hospitalName" , null);
            }

            // optJSONObject gives null when the key is absent or its value is not an object, for
            // example a string. That null is handed on to Api_DOCPLATFORM_Department.deserialize.
            value.department = Api_DOCPLATFORM_Department.deserialize(jO.optJSONObject("department"));

            if (!jO.isNull("deptTelephone")) {
                value.deptTelephone = jO.optString("deptTelephone" , null);
            }

            if (!jO.isNull("introduction")) {
                value.introduction = jO.optString("introduction" , null);
            }

            if (!jO.isNull("expertIn")) {
                value.expertIn = jO.optString("expertIn" , null);
            }

            if (!jO.isNull("licensePhoto")) {
                value.licensePhoto = jO.optString("licensePhoto" , null);
            }

            if (!jO.isNull("statusDesc")) {
                value.statusDesc = jO.optString("statusDesc" , null);
            }

            if (!jO.isNull("status")) {
                value.status = jO.optString("status" , null);
            }

            if (!jO.isNull("jobTitle")) {
                value.jobTitle = jO.optString("jobTitle" , null);
            }

            if (!jO.isNull("doctorCode")) {
                value.doctorCode = jO.optString("doctorCode" , null);
            }

            if (!jO.isNull("provinceCode")) {
                value.provinceCode = jO.optString("provinceCode" , null);
            }

            if (!jO.isNull("provName")) {
                value.provName = jO.optString("provName" , null);
            }

            if (!jO.isNull("cityCode")) {
                value.cityCode = jO.optString("cityCode" , null);
            }

            if (!jO.isNull("cityName")) {
                value.cityName = jO.optString("cityName" , null);
            }

            if (!jO.isNull("areaName")) {
                value.areaName = jO.optString("areaName" , null);
            }

            if (!jO.isNull("areaCode")) {
                value.areaCode = jO.optString("areaCode" , null);
            }

            // When the key is missing or not an array, prices stays null. An empty array gives an
            // empty list, so callers can tell "no data" from "no prices".
            JSONArray jO_prices = jO.optJSONArray("prices");
            if(jO_prices != null) {
                int length = jO_prices.length();
                // Sized to the raw array length, an upper bound, because skipped elements make the
                // list shorter.
                List<Api_DOCPLATFORM_PriceProfile> values = new ArrayList<Api_DOCPLATFORM_PriceProfile>(length);
                for(int i = 0; i < length; ++i) {
                    JSONObject jO_prices_i = jO_prices.optJSONObject(i);
                    // Elements that are not objects, are JSON null or are empty objects are
                    // dropped, so list positions do not match array indexes. For example,
                    // [{"k":1},7,{},{"k":2}] keeps only indexes 0 and 3, as two entries.
                    if(jO_prices_i != null && jO_prices_i != JSONObject.NULL && jO_prices_i.length() > 0) {
                        values.add(Api_DOCPLATFORM_PriceProfile.deserialize(jO_prices_i));
                    }
                }
                value.prices = values;
            }

            // optInt gives 0 when the key is absent or non-numeric; consultNumber on the next line
            // follows the same rule.
            value.patientNumber = jO.optInt("patientNumber");

            value.consultNumber = jO.optInt("consultNumber");

            // totalRevenue is kept as text, not as a number, so the string from the input is
            // stored as given.
            if (!jO.isNull("totalRevenue")) {
                value.totalRevenue = jO.optString("totalRevenue" , null);
            }

            if (!jO.isNull("identityCode")) {
                value.identityCode = jO.optString("identityCode" , null);
            }

            if (!jO.isNull("credentials")) {
                value.credentials = jO.optString("credentials" , null);
            }

            if (!jO.isNull("licenseNo")) {
                value.licenseNo = jO.optString("licenseNo" , null);
            }

            if (!jO.isNull("memo")) {
                value.memo = jO.optString("memo" , null);
            }

            // A missing departmentId reads as 0, whatever the nested department object holds.
            value.departmentId = jO.optLong("departmentId");

            if (!jO.isNull("departmentName")) {
                value.departmentName = jO.optString("departmentName" , null);
            }

            // Follows the same rules as prices: an absent or non-array value leaves the field
            // null, and non-object or empty elements are skipped.
            JSONArray jO_dpmCapableInfoList = jO.optJSONArray("dpmCapableInfoList");
            if(jO_dpmCapableInfoList != null) {
                int length = jO_dpmCapableInfoList.length();
                List<Api_DOCPLATFORM_DpmCapableInfo> values = new ArrayList<Api_DOCPLATFORM_DpmCapableInfo>(length);
                for(int i = 0; i < length; ++i) {
                    JSONObject jO_dpmCapableInfoList_i = jO_dpmCapableInfoList.optJSONObject(i);
                    if(jO_dpmCapableInfoList_i != null && jO_dpmCapableInfoList_i != JSONObject.NULL && jO_dpmCapableInfoList_i.length() > 0) {
                        values.add(Api_DOCPLATFORM_DpmCapableInfo.deserialize(jO_dpmCapableInfoList_i));
                    }
                }
                value.dpmCapableInfoList = values;
            }

            // An int flag that becomes 0 when absent or non-numeric.
            value.consultServiceStatus = jO.optInt("consultServiceStatus");

            // Reads as 0 when absent, like the other ids.
            value.entranceDoctorId = jO.optLong("entranceDoctorId");

            if (!jO.isNull("doctorType")) {
                value.doctorType = jO.optString("doctorType" , null);
            }

            // Assistants follow the list rules used for prices.
            JSONArray jO_assistants = jO.optJSONArray("assistants");
            if(jO_assistants != null) {
                int length = jO_assistants.length();
                List<Api_DOCPLATFORM_DoctorAssistantDTO> values = new ArrayList<Api_DOCPLATFORM_DoctorAssistantDTO>(length);
                for(int i = 0; i < length; ++i) {
                    JSONObject jO_assistants_i = jO_assistants.optJSONObject(i);
                    if(jO_assistants_i != null && jO_assistants_i != JSONObject.NULL && jO_assistants_i.length() > 0) {
                        values.add(Api_DOCPLATFORM_DoctorAssistantDTO.deserialize(jO_assistants_i));
                    }
                }
                value.assistants = values;
            }

            if (!jO.isNull("entranceDoctorAvatar")) {
                value.entranceDoctorAvatar = jO.optString("entranceDoctorAvatar" , null);
            }

            if (!jO.isNull("entranceDoctorName")) {
                value.entranceDoctorName = jO.optString("entranceDoctorName" , null);
            }

            // consultPrice is an int, unlike the string totalRevenue; it reads as 0 when absent.
            value.consultPrice = jO.optInt("consultPrice");

            // scanUrl is the last list and is parsed with the same skip rules as the others.
            JSONArray jO_scanUrl = jO.optJSONArray("scanUrl");
            if(jO_scanUrl != null) {
                int length = jO_scanUrl.length();
                List<Api_DOCPLATFORM_ScanUrl> values = new ArrayList<Api_DOCPLATFORM_ScanUrl>(length);
                for(int i = 0; i < length; ++i) {
                    JSONObject jO_scanUrl_i = jO_scanUrl.optJSONObject(i);
                    if(jO_scanUrl_i != null && jO_scanUrl_i != JSONObject.NULL && jO_scanUrl_i.length() > 0) {
                        values.add(Api_DOCPLATFORM_ScanUrl.deserialize(jO_scanUrl_i));
                    }
                }
                value.scanUrl = values;
            }

        }
        // Null only when the entry guard failed. Any non-empty object yields an instance even if
        // none of its keys is known, so {"other":1} gives a doctor with every field at its
        // default.
        return value;
    }

    /**
     * Builds a new JSONObject on each call, so later field changes need another call. Each null
     * reference field is left out entirely rather than written as JSON null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        // Written every time, so a doctor parsed from input without userId serializes with
        // "userId":0.
        jO.put("userId", userId);
        if(name != null) {
            jO.put("name", name);
        }
        if(mobile != null) {
            jO.put("mobile", mobile);
        }
        if(gender != null) {
            jO.put("gender", gender);
        }
        if(avatar != null) {
            jO.put("avatar", avatar);
        }
        jO.put("hospitalId", hospitalId);
        if(hospitalName != null) {
            jO.put("hospitalName", hospitalName);
        }
        // The department is written through its own serialize, and any JSONException it throws
        // passes out of this method.
        if(department != null) {
            jO.put("department", department.serialize());
        }
        if(deptTelephone != null) {
            jO.put("deptTelephone", deptTelephone);
        }
        if(introduction != null) {
            jO.put("introduction", introduction);
        }
        if(expertIn != null) {
            jO.put("expertIn", expertIn);
        }
        if(licensePhoto != null) {
            jO.put("licensePhoto", licensePhoto);
        }
        if(statusDesc != null) {
            jO.put("statusDesc", statusDesc);
        }
        if(status != null) {
            jO.put("status", status);
        }
        if(jobTitle != null) {
            jO.put("jobTitle", jobTitle);
        }
        if(doctorCode != null) {
            jO.put("doctorCode", doctorCode);
        }
        if(provinceCode != null) {
            jO.put("provinceCode", provinceCode);
        }
        if(provName != null) {
            jO.put("provName", provName);
        }
        if(cityCode != null) {
            jO.put("cityCode", cityCode);
        }
        if(cityName != null) {
            jO.put("cityName", cityName);
        }
        if(areaName != null) {
            jO.put("areaName", areaName);
        }
        if(areaCode != null) {
            jO.put("areaCode", areaCode);
        }
        // A non-null list is always written, even when empty, as []. Null elements inside are
        // skipped, so [a, null, b] becomes a two-element array.
        if(prices != null) {
            JSONArray jO_prices = new JSONArray();
            for(Api_DOCPLATFORM_PriceProfile value : prices) {
                if(value != null) {
                    jO_prices.put(value.serialize());
                }
            }
            jO.put("prices", jO_prices);
        }
        // The counts are written every time, like the ids, zeros included.
        jO.put("patientNumber", patientNumber);
        jO.put("consultNumber", consultNumber);
        if(totalRevenue != null) {
            jO.put("totalRevenue", totalRevenue);
        }
        if(identityCode != null) {
            jO.put("identityCode", identityCode);
        }
        if(credentials != null) {
            jO.put("credentials", credentials);
        }
        if(licenseNo != null) {
            jO.put("licenseNo", licenseNo);
        }
        if(memo != null) {
            jO.put("memo", memo);
        }
        jO.put("departmentId", departmentId);
        if(departmentName != null) {
            jO.put("departmentName", departmentName);
        }
        // The capability list follows the same null-skipping rule as prices.
        if(dpmCapableInfoList != null) {
            JSONArray jO_dpmCapableInfoList = new JSONArray();
            for(Api_DOCPLATFORM_DpmCapableInfo value : dpmCapableInfoList) {
                if(value != null) {
                    jO_dpmCapableInfoList.put(value.serialize());
                }
            }
            jO.put("dpmCapableInfoList", jO_dpmCapableInfoList);
        }
        // Written even when 0, so an absent flag on input comes back as 0.
        jO.put("consultServiceStatus", consultServiceStatus);
        jO.put("entranceDoctorId", entranceDoctorId);
        if(doctorType != null) {
            jO.put("doctorType", doctorType);
        }
        // Assistants are written with the same list rules.
        if(assistants != null) {
            JSONArray jO_assistants = new JSONArray();
            for(Api_DOCPLATFORM_DoctorAssistantDTO value : assistants) {
                if(value != null) {
                    jO_assistants.put(value.serialize());
                }
            }
            jO.put("assistants", jO_assistants);
        }
        if(entranceDoctorAvatar != null) {
            jO.put("entranceDoctorAvatar", entranceDoctorAvatar);
        }
        if(entranceDoctorName != null) {
            jO.put("entranceDoctorName", entranceDoctorName);
        }
        jO.put("consultPrice", consultPrice);
        // Null scanUrl entries are skipped and a non-null empty list is written as [].
        if(scanUrl != null) {
            JSONArray jO_scanUrl = new JSONArray();
            for(Api_DOCPLATFORM_ScanUrl value : scanUrl) {
                if(value != null) {
                    jO_scanUrl.put(value.serialize());
                }
            }
            jO.put("scanUrl", jO_scanUrl);
        }

        return jO;
    }
}
