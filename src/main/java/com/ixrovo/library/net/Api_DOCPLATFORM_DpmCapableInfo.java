/*
 * Converts a doctor capability record, and the nested consult IM status DTO, between JSON text,
 * org.json objects and public fields. The String deserialize parses the text and hands off to the
 * JSONObject overload. That overload gives numeric and boolean fields the org.json defaults (0 and
 * false) when their keys are missing, and leaves string fields null. serialize always writes the
 * primitives but writes a string only when it is non-null, so a string key that was absent stays
 * absent after a round trip.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DpmCapableInfo {
	/**
	 * Stays null when the key is missing or JSON null, like every string field here, and is then
	 * left out of serialize output.
	 */
	public String agreementTfsKey;
	// 能力服务mask，十进制数 
	public int capabilityMask;
	// 功能介绍文字
	public String description;
	// 医生id
	public long doctorId;
	public String indexUrl;
	// 能力是否可编辑
	public boolean isSwitchEditable;
	// 功能名称
	public String name;
	// 设置页地址
	public String settingUrl;
	// 功能简介
	public String simpleDesc;
	// 开关状态
	public boolean switchOn;
	
	public static Api_DOCPLATFORM_DpmCapableInfo deserialize(
			String json) throws JSONException {
		// Null or empty text returns null before any parsing; non-empty text that is not a JSON
		// object makes the JSONObject constructor throw JSONException.
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	public static Api_DOCPLATFORM_DpmCapableInfo deserialize(JSONObject jobject)
			throws JSONException {
		// An empty object {} returns null, not an instance full of defaults, so callers must
		// null-check even when parsing succeeds.
		if (jobject == null || jobject == JSONObject.NULL
				|| jobject.length() <= 0) {
			return null;
		}

		Api_DOCPLATFORM_DpmCapableInfo item = new Api_DOCPLATFORM_DpmCapableInfo();
		// optInt returns 0 when the key is missing or can't be read as a number, so an absent mask
		// and a mask of 0 look the same after parsing.
		item.capabilityMask = jobject.optInt("capabilityMask");
		item.doctorId = jobject.optLong("doctorId");
		item.switchOn = jobject.optBoolean("switchOn");
		// isNull is true for both a missing key and JSON null, so this guard keeps the field null
		// in either case. A non-string value such as 12 is stored as its text "12".
		if (!jobject.isNull("name")) {
			item.name = jobject.optString("name", null);
		}
		if (!jobject.isNull("simpleDesc")) {
			item.simpleDesc = jobject.optString("simpleDesc", null);
		}
		if (!jobject.isNull("description")) {
			item.description = jobject.optString("description", null);
		}
		if (!jobject.isNull("agreementTfsKey")) {
			item.agreementTfsKey = jobject.optString("agreementTfsKey", null);
		}
		// Defaults to false when missing, the same as switchOn.
		item.isSwitchEditable = jobject.optBoolean("isSwitchEditable");
		if (!jobject.isNull("indexUrl")) {
			item.indexUrl = jobject.optString("indexUrl", null);
		}
		if (!jobject.isNull("settingUrl")) {
			item.settingUrl = jobject.optString("settingUrl", null);
		}
		return item;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jmodel = new JSONObject();
		
		// These three keys are written on every call, so even a freshly constructed object
		// serializes with capabilityMask 0, doctorId 0 and switchOn false.
		jmodel.put("capabilityMask", this.capabilityMask);
		jmodel.put("doctorId", this.doctorId);
		jmodel.put("switchOn", this.switchOn);
		if (this.name != null) {
			jmodel.put("name", this.name);
		}
		if (this.simpleDesc != null) {
			jmodel.put("simpleDesc", this.simpleDesc);
		}
		if (this.description != null) {
			jmodel.put("description", this.description);
		}
		if (this.agreementTfsKey != null) {
			jmodel.put("agreementTfsKey", this.agreementTfsKey);
		}
		jmodel.put("isSwitchEditable", this.isSwitchEditable);
		if (this.indexUrl != null) {
			jmodel.put("indexUrl", this.indexUrl);
		}
		if (this.settingUrl != null) {
			jmodel.put("settingUrl", this.settingUrl);
		}
		return jmodel;
	}

	/**
	 * Holds only primitive fields. deserialize turns each missing key into 0, and serialize writes
	 * all nine keys every time, so serialized output is never the empty object that deserialize
	 * would reject.
	 */
	public static class Api_DOCPLATFORM_ConsultImStatusDTO {
		
	    // 咨询流程状态
		public int consultStatus;

		public int inputType;
		
		public int popupDiagnosis;
		
		// 展示层级
		public int popupLayer;
		
		// 咨询服务类型 
		public int consultServiceType;
		
		// 咨询单id
		public long consulId;

		// 外部咨询单id
		public long outerConsultId;

		// 派送服务用户消费类型
		public int userConsumeType;

		// 派送服务剩余可消费数量
		public long remainedConsumeAmount;
		
		public static Api_DOCPLATFORM_ConsultImStatusDTO deserialize(
				String json) throws JSONException {
			if (json == null || json.isEmpty()) {
				return null;
			}
			return deserialize(new JSONObject(json));
		}

		public static Api_DOCPLATFORM_ConsultImStatusDTO deserialize(JSONObject jobject)
				throws JSONException {
			// As in the outer class, an empty {} gives null instead of an all-zero instance.
			if (jobject == null || jobject == JSONObject.NULL
					|| jobject.length() <= 0) {
				return null;
			}

			Api_DOCPLATFORM_ConsultImStatusDTO item = new Api_DOCPLATFORM_ConsultImStatusDTO();

			item.consultServiceType = jobject.optInt("consultServiceType");
			// The key is spelled "consulId" in both directions; the two spellings must match or
			// the id is lost on a round trip.
			item.consulId = jobject.optLong("consulId");

			item.outerConsultId = jobject.optLong("outerConsultId");
			item.popupDiagnosis = jobject.optInt("popupDiagnosis");
			item.inputType = jobject.optInt("inputType");
			item.consultStatus = jobject.optInt("consultStatus");
			item.popupLayer = jobject.optInt("popupLayer");
			item.userConsumeType = jobject.optInt("userConsumeType");
			item.remainedConsumeAmount = jobject.optLong("remainedConsumeAmount");
			return item;
		}

		/**
		 * Every field is written without a null check, because none of them can be null.
		 */
		public JSONObject serialize() throws JSONException {
			JSONObject jmodel = new JSONObject();

			jmodel.put("consultServiceType", this.consultServiceType);
			jmodel.put("consulId", this.consulId);

			jmodel.put("outerConsultId", this.outerConsultId);
			jmodel.put("popupDiagnosis", this.popupDiagnosis);
			jmodel.put("inputType", this.inputType);
			jmodel.put("consultStatus", this.consultStatus);
			jmodel.put("popupLayer", this.popupLayer);
			jmodel.put("userConsumeType", this.userConsumeType);
			jmodel.put("remainedConsumeAmount", this.remainedConsumeAmount);
			return jmodel;
		}

	}

}
