/*
 * Holds a doctor registration record and converts it to and from a flat JSON object with the same
 * key names. The record covers identity, location codes, hospital and department, credentials,
 * pricing and review state. Deserialize reads every field from the top level with no nesting, and
 * serialize writes them back in the same order. Numeric fields and string fields follow different
 * rules for missing values, and these rules decide what a read-then-write round trip keeps.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_RegistryForm {
    public long registryFormId;
    public String name;
    public String gender;
    public String avatar;
    public String provCode;
    public String cityCode;
    public String areaCode;
    public long hospitalId;
    public String hospitalName;
    public long departmentId;
    public String departmentName;
    public String jobTitle;
    public String deptTelephone;
    public String introduction;
    public String expertIn;
    public long cmdaDoctorId;
    public String licensePhoto;
    public String identityCode;
    public String credentials;
    public String licenseNo;
    public int price;
    public int priceType;
    public String memo;
    public String mobile;
    public String areaName;
    public String cityName;
    public String doctorCode;
    public long usserId;
    public String provName;
    public int reviewStatus;
    public int consultPrice;

    /**
     * Null or empty text returns null, and malformed text throws JSONException from the JSONObject
     * constructor.
     */
    public static Api_DOCPLATFORM_RegistryForm deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty())
            return deserialize(new JSONObject(json));
        return null;
    }

    public static Api_DOCPLATFORM_RegistryForm deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_RegistryForm output = null;
        // Only a non-empty object produces an instance; {} returns null.
        if(json != null && json != JSONObject.NULL && json.length() > 0) {
            output = new Api_DOCPLATFORM_RegistryForm();

            // Long and int fields use opt getters, so an absent key or a non-numeric value leaves
            // 0 instead of throwing, and that 0 cannot be told apart from a real 0.
            output.registryFormId = json.optLong("registryFormId");
            // String fields are set only when the key is present and not JSON null, so a missing
            // key and an explicit null both leave the field null. optString also turns a
            // non-string value into its text; for example, a name of 5 becomes "5".
            if (!json.isNull("name"))
                output.name = json.optString("name",null);
            if (!json.isNull("gender"))
                output.gender = json.optString("gender",null);
            if (!json.isNull("avatar"))
                output.avatar = json.optString("avatar",null);
            if (!json.isNull("provCode"))
                output.provCode = json.optString("provCode",null);
            if (!json.isNull("cityCode"))
                output.cityCode = json.optString("cityCode",null);
            if (!json.isNull("areaCode"))
                output.areaCode = json.optString("areaCode",null);
            output.hospitalId = json.optLong("hospitalId");
            if (!json.isNull("hospitalName"))
                output.hospitalName = json.optString("hospitalName",null);
            output.departmentId = json.optLong("departmentId");
            if (!json.isNull("departmentName"))
                output.departmentName = json.optString("departmentName",null);
            if (!json.isNull("jobTitle"))
                output.jobTitle = json.optString("jobTitle",null);
            if (!json.isNull("deptTelephone"))
                output.deptTelephone = json.optString("deptTelephone",null);
            if (!json.isNull("introduction"))
                output.introduction = json.optString("introduction",null);
            if (!json.isNull("expertIn"))
                output.expertIn = json.optString("expertIn",null);
            output.cmdaDoctorId = json.optLong("cmdaDoctorId");
            if (!json.isNull("licensePhoto"))
                output.licensePhoto = json.optString("licensePhoto",null);
            if (!json.isNull("identityCode"))
                output.identityCode = json.optString("identityCode",null);
            if (!json.isNull("credentials"))
                output.credentials = json.optString("credentials",null);
            if (!json.isNull("licenseNo"))
                output.licenseNo = json.optString("licenseNo",null);
            output.price = json.optInt("price");
            output.priceType = json.optInt("priceType");
            if (!json.isNull("memo"))
                output.memo = json.optString("memo",null);
            if (!json.isNull("mobile"))
                output.mobile = json.optString("mobile",null);
            if (!json.isNull("areaName"))
                output.areaName = json.optString("areaName",null);
            if (!json.isNull("cityName"))
                output.cityName = json.optString("cityName",null);
            if (!json.isNull("doctorCode"))
                output.doctorCode = json.optString("doctorCode",null);
            output.usserId = json.optLong("usserId");
            if (!json.isNull("provName"))
                output.provName = json.optString("provName",null);
            output.reviewStatus = json.optInt("reviewStatus");
            output.consultPrice = json.optInt("consultPrice");
        }
        return output;
    }

    /**
     * Builds a new object in which every long and int field is always written, while null strings
     * are left out entirely.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject output = new JSONObject();

        // Because primitives are always written, a form read from {"name":"A"} serializes with
        // registryFormId, hospitalId, price and the other numbers all present as 0.
        output.put("registryFormId",registryFormId);
        // A null string omits its key instead of writing JSON null, so reading {"name":null} and
        // writing it again loses the name key.
        if (name != null)
            output.put("name",name);
        if (gender != null)
            output.put("gender",gender);
        if (avatar != null)
            output.put("avatar",avatar);
        if (provCode != null)
            output.put("provCode",provCode);
        if (cityCode != null)
            output.put("cityCode",cityCode);
        if (areaCode != null)
            output.put("areaCode",areaCode);
        output.put("hospitalId",hospitalId);
        if (hospitalName != null)
            output.put("hospitalName",hospitalName);
        output.put("departmentId",departmentId);
        if (departmentName != null)
            output.put("departmentName",departmentName);
        if (jobTitle != null)
            output.put("jobTitle",jobTitle);
        if (deptTelephone != null)
            output.put("deptTelephone",deptTelephone);
        if (introduction != null)
            output.put("introduction",introduction);
        if (expertIn != null)
            output.put("expertIn",expertIn);
        output.put("cmdaDoctorId",cmdaDoctorId);
        if (licensePhoto != null)
            output.put("licensePhoto",licensePhoto);
        if (identityCode != null)
            output.put("identityCode",identityCode);
        if (credentials != null)
            output.put("credentials",credentials);
        if (licenseNo != null)
            output.put("licenseNo",licenseNo);
        output.put("price",price);
        output.put("priceType",priceType);
        if (memo != null)
            output.put("memo",memo);
        if (mobile != null)
            output.put("mobile",mobile);
        if (areaName != null)
            output.put("areaName",areaName);
        if (cityName != null)
            output.put("cityName",cityName);
        if (doctorCode != null)
            output.put("doctorCode",doctorCode);
        // usserId is written under exactly the key that deserialize reads, which is what lets the
        // value survive a round trip.
        output.put("usserId",usserId);
        if (provName != null)
            output.put("provName",provName);
        output.put("reviewStatus",reviewStatus);
        output.put("consultPrice",consultPrice);
        return output;
   }
}
