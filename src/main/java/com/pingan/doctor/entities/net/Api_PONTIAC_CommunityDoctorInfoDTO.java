/*
 * Converts a doctor profile record between org.json objects and public fields. deserialize(String)
 * parses the text and delegates to deserialize(JSONObject), which reads every key on its own:
 * absent or JSON-null strings stay null, absent numbers become 0, and the
 * qualificationCertificates array becomes a list that keeps null entries in place. serialize
 * writes the same keys back, skipping null strings and a null list but always writing doctorId and
 * protocolState. Api_PONTIAC_DoctorListResult builds its dataList entries through this deserialize
 * and writes them back through this serialize.
 */
package com.pingan.doctor.entities.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 响应结构
 * 
 */
public class Api_PONTIAC_CommunityDoctorInfoDTO {


///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//fields
	/**
	 * 审核状态
	 */
	public String auditStatus;


	/**
	 * 地址
	 */
	public String address;


	/**
	 * 头像
	 */
	public String avatar;


	/**
	 * 城市编码
	 */
	public String cityCode;


	/**
	 * 市名字
	 */
	public String cityName;


	/**
	 * 科室名字
	 */
	public String deptName;


	/**
	 * 医生id
	 */
	public long doctorId;


	/**
	 * 医生名字
	 */
	public String doctorName;


	/**
	 * 性别
	 */
	public String gender;


	/**
	 * 审核时间
	 */
	public String gmtAudit;


	/**
	 * 创建时间
	 */
	public String gmtCreated;


	/**
	 * 修改时间
	 */
	public String gmtModified;


	/**
	 * 签约时间
	 */
	public String gmtProtocol;


	/**
	 * 医院名字
	 */
	public String hospitalName;


	/**
	 * 身份证号码
	 */
	public String identityCardNo;


	/**
	 * 医生执业证
	 */
	public String licenseNo;


	/**
	 * 作业中心医生执业证照片
	 */
	public String licensePhoto;


	/**
	 * 个人照片
	 */
	public String personalPhoto;


	/**
	 * 协议状态
	 */
	public int protocolState;


	/**
	 * 省编码
	 */
	public String provinceCode;


	/**
	 * 资质证书
	 */
	public List<String> qualificationCertificates;


	/**
	 * 注册手机
	 */
	public String registerMobile;


	/**
	 * 失败信息
	 */
	public String remark;


	/**
	 * 工作手机
	 */
	public String workPhone;
	/**
	 * 省名字
	 */
	public String provinceName;
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//static methods
	public static Api_PONTIAC_CommunityDoctorInfoDTO deserialize(String string) throws JSONException {
		// Null or empty text returns null without parsing; any other text must be a valid JSON
		// object, or the constructor throws JSONException.
		if (string != null && !string.isEmpty()) {
			return deserialize(new JSONObject(string));
		}
		return null;
	}


	/********
	 * 反序列化一个Api_PONTIAC_CommunityDoctorInfoDTO对象
	 * @param json_Api_PONTIAC_CommunityDoctorInfoDTO
	 * @return Api_PONTIAC_CommunityDoctorInfoDTO 对象实例，json为空时是null
	 * @throws org.json.JSONException 该方法仅反序列化对象属性，而指定的json异常时抛异常
	 */
	public static Api_PONTIAC_CommunityDoctorInfoDTO deserialize(JSONObject json_Api_PONTIAC_CommunityDoctorInfoDTO) throws JSONException {
		// Returns null for a missing, JSON-null or key-less object, so callers must null-check
		// even after "{}" parses without error.
		if (json_Api_PONTIAC_CommunityDoctorInfoDTO == null || json_Api_PONTIAC_CommunityDoctorInfoDTO == JSONObject.NULL || json_Api_PONTIAC_CommunityDoctorInfoDTO.length() <= 0) {
			return null;
		}
		// Any field not set below keeps its Java default: null for strings and the list, 0 for
		// numbers.
		Api_PONTIAC_CommunityDoctorInfoDTO obj = new Api_PONTIAC_CommunityDoctorInfoDTO();


		// optLong yields 0 for a missing key or a value it cannot convert, so a 0 here cannot be
		// told apart from a missing id.
		obj.doctorId = json_Api_PONTIAC_CommunityDoctorInfoDTO.optLong("doctorId");


		// Each string field is read only when isNull is false; isNull covers both a missing key
		// and an explicit JSON null, so either case leaves the field null.
		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("doctorName")) {
			obj.doctorName = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("doctorName", null);
		}


		// registerMobile and every string field after it follow the same absent-or-null rule as
		// doctorName.
		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("registerMobile")) {
			obj.registerMobile = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("registerMobile", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("avatar")) {
			obj.avatar = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("avatar", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("workPhone")) {
			obj.workPhone = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("workPhone", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("gender")) {
			obj.gender = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("gender", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("identityCardNo")) {
			obj.identityCardNo = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("identityCardNo", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("provinceCode")) {
			obj.provinceCode = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("provinceCode", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("cityCode")) {
			obj.cityCode = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("cityCode", null);
		}

		// provinceName is read between cityCode and cityName even though its field is declared
		// last; read order has no effect because each key is handled on its own.
		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("provinceName")) {
			obj.provinceName = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("provinceName", null);
		}

		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("cityName")) {
			obj.cityName = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("cityName", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("address")) {
			obj.address = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("address", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("personalPhoto")) {
			obj.personalPhoto = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("personalPhoto", null);
		}


		// optJSONArray gives null when the key is missing or holds something other than an array,
		// which leaves the list null; an empty array [] gives an empty list instead, so the two
		// cases stay distinct.
		JSONArray array_json_qualificationCertificatesArray = json_Api_PONTIAC_CommunityDoctorInfoDTO.optJSONArray("qualificationCertificates");
		if (array_json_qualificationCertificatesArray != null) {
			int len = array_json_qualificationCertificatesArray.length();
			// Sized to the array length, since every element, null or not, becomes exactly one
			// entry.
			obj.qualificationCertificates = new ArrayList<String>(len);
			for (int i = 0; i < len; ++i) {
				if (!array_json_qualificationCertificatesArray.isNull(i)) {
					obj.qualificationCertificates.add(array_json_qualificationCertificatesArray.optString(i, null));
				} else {
					// At this point the list size equals i, so add(i, null) appends; ["a", null,
					// "b"] becomes the list ["a", null, "b"] with indexes matching the array.
					obj.qualificationCertificates.add(i, null);
				}
			}
		}


		// A missing protocolState reads as 0, the same as a state of 0 sent in the JSON.
		obj.protocolState = json_Api_PONTIAC_CommunityDoctorInfoDTO.optInt("protocolState");


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("hospitalName")) {
			obj.hospitalName = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("hospitalName", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("deptName")) {
			obj.deptName = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("deptName", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("auditStatus")) {
			obj.auditStatus = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("auditStatus", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("gmtProtocol")) {
			// Time fields such as gmtProtocol are kept as raw strings; no date parsing happens
			// here.
			obj.gmtProtocol = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("gmtProtocol", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("remark")) {
			obj.remark = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("remark", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("gmtAudit")) {
			obj.gmtAudit = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("gmtAudit", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("gmtCreated")) {
			obj.gmtCreated = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("gmtCreated", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("gmtModified")) {
			obj.gmtModified = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("gmtModified", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("licenseNo")) {
			obj.licenseNo = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("licenseNo", null);
		}


		if (!json_Api_PONTIAC_CommunityDoctorInfoDTO.isNull("licensePhoto")) {
			obj.licensePhoto = json_Api_PONTIAC_CommunityDoctorInfoDTO.optString("licensePhoto", null);
		}


		return obj;
	}
///////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////
//public methods
	/********
	 * 当对象实例不为null时，该方法用来将实例序列化为json对象
	 * @return 该对象实例的json对象
	 * @throws org.json.JSONException 该方法仅序列化对象属性，而指定的对象实例异常时抛异常
	 */
	public JSONObject serialize() throws JSONException {
		// A new JSONObject is built on every call, and keys are written in the same order that
		// deserialize reads them.
		JSONObject json_Api_PONTIAC_CommunityDoctorInfoDTO = new JSONObject();

/**
 * 医生id
 */
		json_Api_PONTIAC_CommunityDoctorInfoDTO.put("doctorId", doctorId);

/**
 * 医生名字
 */
		if (doctorName != null) {
			// Null strings are skipped rather than written as JSON null, so the key is simply
			// absent; deserialize treats absent and null alike, so a round trip restores null.
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("doctorName", doctorName);
		}

/**
 * 注册手机
 */
		if (registerMobile != null) {
			// registerMobile and the string fields after it use the same skip-when-null rule.
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("registerMobile", registerMobile);
		}

/**
 * 头像
 */
		if (avatar != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("avatar", avatar);
		}

/**
 * 工作手机
 */
		if (workPhone != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("workPhone", workPhone);
		}

/**
 * 性别
 */
		if (gender != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("gender", gender);
		}

/**
 * 身份证号码
 */
		if (identityCardNo != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("identityCardNo", identityCardNo);
		}

/**
 * 省编码
 */
		if (provinceCode != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("provinceCode", provinceCode);
		}

/**
 * 城市编码
 */
		if (cityCode != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("cityCode", cityCode);
		}

/**
 * 省名字
 */
		if (provinceName != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("provinceName", provinceName);
		}

/**
 * 市名字
 */
		if (cityName != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("cityName", cityName);
		}

/**
 * 地址
 */
		if (address != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("address", address);
		}

/**
 * 个人照片
 */
		if (personalPhoto != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("personalPhoto", personalPhoto);
		}

/**
 * 资质证书
 */
		if (qualificationCertificates != null) {
			// A null list writes no key at all, while an empty list writes [], matching how
			// deserialize keeps the two cases apart.
			JSONArray array_json_qualificationCertificatesArray = new JSONArray();
			for (String obj : qualificationCertificates) {
			// Appends one slot per list entry in list order, so positions survive a round trip.
			array_json_qualificationCertificatesArray.put(obj);
		}
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("qualificationCertificates", array_json_qualificationCertificatesArray);
		}

/**
 * 协议状态
 */
		json_Api_PONTIAC_CommunityDoctorInfoDTO.put("protocolState", protocolState);

/**
 * 医院名字
 */
		if (hospitalName != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("hospitalName", hospitalName);
		}

/**
 * 科室名字
 */
		if (deptName != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("deptName", deptName);
		}

/**
 * 审核状态
 */
		if (auditStatus != null) {
			// auditStatus is a string and is written only when non-null, while protocolState is an
			// int and is always written.
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("auditStatus", auditStatus);
		}

/**
 * 签约时间
 */
		if (gmtProtocol != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("gmtProtocol", gmtProtocol);
		}

/**
 * 失败信息
 */
		if (remark != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("remark", remark);
		}

/**
 * 审核时间
 */
		if (gmtAudit != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("gmtAudit", gmtAudit);
		}

/**
 * 创建时间
 */
		if (gmtCreated != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("gmtCreated", gmtCreated);
		}

/**
 * 修改时间
 */
		if (gmtModified != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("gmtModified", gmtModified);
		}

/**
 * 医生执业证
 */
		if (licenseNo != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("licenseNo", licenseNo);
		}

/**
 * 作业中心医生执业证照片
 */
		if (licensePhoto != null) {
			json_Api_PONTIAC_CommunityDoctorInfoDTO.put("licensePhoto", licensePhoto);
		}

		// The result always holds at least doctorId and protocolState, so deserialize never
		// returns null for it; an all-default object comes back with doctorId 0, protocolState 0
		// and every other field null.
		return json_Api_PONTIAC_CommunityDoctorInfoDTO;
	}
}
