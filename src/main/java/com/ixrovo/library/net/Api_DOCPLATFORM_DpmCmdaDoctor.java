/*
 * Converts a doctor record between JSON text, org.json objects and public fields. Four fields
 * (cmdaDoctorId, hospitalId, departmentId, mobile) are longs; the rest are strings. deserialize
 * reads each long with optLong, which gives 0 when the key is missing. It reads each string only
 * when its key is present and not JSON null, otherwise leaving it null. serialize mirrors this: it
 * always writes the four longs and writes a string only when it is non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DpmCmdaDoctor {

	public long cmdaDoctorId;
	public String name;
	public String gender;
	public long hospitalId;
	public String hospitalName;
	public String hospitalCode;
	public long departmentId;
	public String departmentName;
	public String departmentCode;
	public String identityCode;
	public String credentialsNo;
	public String licenseNo;
	public String identityType;
	public String provName;
	public String cityName;
	public String areaName;
	public String jobTitle;
	public String img;
	/**
	 * Read with optLong, so text that can't be converted to a number reads as 0, and a number
	 * keeps no leading zeros. callPhone, by contrast, is kept as text.
	 */
	public long mobile;
	public String certificateCode;
	public String doctorAccount;
	public String education;
	public String profession;
	public String practiceSort;
	/**
	 * Kept as the raw string from the JSON; nothing here parses or checks the date format.
	 */
	public String updateDate;
	public String callPhone;

	public static Api_DOCPLATFORM_DpmCmdaDoctor deserialize(String json)
			throws JSONException {
		// Null or empty text returns null; malformed text throws JSONException from the JSONObject
		// constructor.
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	public static Api_DOCPLATFORM_DpmCmdaDoctor deserialize(JSONObject jobject)
			throws JSONException {
		// An empty {} returns null rather than an instance with zero ids and null strings.
		if (jobject == null || jobject == JSONObject.NULL
				|| jobject.length() <= 0) {
			return null;
		}

		Api_DOCPLATFORM_DpmCmdaDoctor item = new Api_DOCPLATFORM_DpmCmdaDoctor();

		// 0 when the key is missing, so callers can't tell an absent id from an id of 0.
		item.cmdaDoctorId = jobject.optLong("cmdaDoctorId");
		// isNull covers both a missing key and an explicit JSON null. Either way the field stays
		// null, and serialize will then leave the key out.
		if (!jobject.isNull("name")) {
			item.name = jobject.optString("name", null);
		}
		if (!jobject.isNull("gender")) {
			item.gender = jobject.optString("gender", null);
		}
		item.hospitalId = jobject.optLong("hospitalId");
		if (!jobject.isNull("hospitalName")) {
			item.hospitalName = jobject.optString("hospitalName", null);
		}
		if (!jobject.isNull("hospitalCode")) {
			item.hospitalCode = jobject.optString("hospitalCode", null);
		}
		item.departmentId = jobject.optLong("departmentId");
		if (!jobject.isNull("departmentName")) {
			item.departmentName = jobject.optString("departmentName", null);
		}
		if (!jobject.isNull("departmentCode")) {
			item.departmentCode = jobject.optString("departmentCode", null);
		}
		if (!jobject.isNull("identityCode")) {
			item.identityCode = jobject.optString("identityCode", null);
		}
		if (!jobject.isNull("credentialsNo")) {
			item.credentialsNo = jobject.optString("credentialsNo", null);
		}
		if (!jobject.isNull("licenseNo")) {
			item.licenseNo = jobject.optString("licenseNo", null);
		}
		if (!jobject.isNull("identityType")) {
			item.identityType = jobject.optString("identityType", null);
		}
		if (!jobject.isNull("provName")) {
			item.provName = jobject.optString("provName", null);
		}
		if (!jobject.isNull("cityName")) {
			item.cityName = jobject.optString("cityName", null);
		}
		if (!jobject.isNull("areaName")) {
			item.areaName = jobject.optString("areaName", null);
		}
		if (!jobject.isNull("jobTitle")) {
			item.jobTitle = jobject.optString("jobTitle", null);
		}
		if (!jobject.isNull("img")) {
			item.img = jobject.optString("img", null);
		}
		// Same optLong rule as the other ids: a missing key, or a value that can't be converted,
		// reads as 0.
		item.mobile = jobject.optLong("mobile");
		if (!jobject.isNull("certificateCode")) {
			item.certificateCode = jobject.optString("certificateCode", null);
		}
		if (!jobject.isNull("doctorAccount")) {
			item.doctorAccount = jobject.optString("doctorAccount", null);
		}
		if (!jobject.isNull("education")) {
			item.education = jobject.optString("education", null);
		}
		if (!jobject.isNull("profession")) {
			item.profession = jobject.optString("profession", null);
		}
		if (!jobject.isNull("practiceSort")) {
			item.practiceSort = jobject.optString("practiceSort", null);
		}
		if (!jobject.isNull("updateDate")) {
			// Copied exactly as given; any date format the server uses passes through unchanged in
			// both directions.
			item.updateDate = jobject.optString("updateDate", null);
		}
		if (!jobject.isNull("callPhone")) {
			item.callPhone = jobject.optString("callPhone", null);
		}

		return item;
	}

	/**
	 * Output may have fewer keys than the input had. A string that arrived as JSON null stays null
	 * and is not written back, so {"name":null} round-trips to an object without "name".
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jmodel = new JSONObject();
		// Worked example: a new instance with only name set to "A" serializes to cmdaDoctorId,
		// hospitalId, departmentId and mobile all 0, plus name "A".
		jmodel.put("cmdaDoctorId", this.cmdaDoctorId);
		if (this.name != null) {
			jmodel.put("name", this.name);
		}
		if (this.gender != null) {
			jmodel.put("gender", this.gender);
		}
		jmodel.put("hospitalId", this.hospitalId);
		if (this.hospitalName != null) {
			jmodel.put("hospitalName", this.hospitalName);
		}
		if (this.hospitalCode != null) {
			jmodel.put("hospitalCode", this.hospitalCode);
		}
		jmodel.put("departmentId", this.departmentId);
		if (this.departmentName != null) {
			jmodel.put("departmentName", this.departmentName);
		}
		if (this.departmentCode != null) {
			jmodel.put("departmentCode", this.departmentCode);
		}
		if (this.identityCode != null) {
			jmodel.put("identityCode", this.identityCode);
		}
		if (this.credentialsNo != null) {
			jmodel.put("credentialsNo", this.credentialsNo);
		}
		if (this.licenseNo != null) {
			jmodel.put("licenseNo", this.licenseNo);
		}
		if (this.identityType != null) {
			jmodel.put("identityType", this.identityType);
		}
		if (this.provName != null) {
			jmodel.put("provName", this.provName);
		}
		if (this.cityName != null) {
			jmodel.put("cityName", this.cityName);
		}
		if (this.areaName != null) {
			jmodel.put("areaName", this.areaName);
		}
		if (this.jobTitle != null) {
			jmodel.put("jobTitle", this.jobTitle);
		}
		if (this.img != null) {
			jmodel.put("img", this.img);
		}
		// Always written, so an unset mobile goes out as 0 rather than being left out.
		jmodel.put("mobile", this.mobile);
		if (this.certificateCode != null) {
			jmodel.put("certificateCode", this.certificateCode);
		}
		if (this.doctorAccount != null) {
			jmodel.put("doctorAccount", this.doctorAccount);
		}
		if (this.education != null) {
			jmodel.put("education", this.education);
		}
		if (this.profession != null) {
			jmodel.put("profession", this.profession);
		}
		if (this.practiceSort != null) {
			jmodel.put("practiceSort", this.practiceSort);
		}
		if (this.updateDate != null) {
			jmodel.put("updateDate", this.updateDate);
		}
		if (this.callPhone != null) {
			jmodel.put("callPhone", this.callPhone);
		}
		return jmodel;
	}
}
