/*
 * Holds the IM state of one consult as primitive fields, each mapped to a JSON key of the same
 * name. deserialize reads every mapped key with a 0 default, and serialize writes each one back.
 * Values therefore survive a round trip, but an absent key and an explicit 0 look the same to
 * callers. The IM status result type builds one of these from its consultDataInfo entry.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 服务信息
 */
public class Api_DOCPLATFORM_ConsultImStatusDTO {

    /**
     * 支付类型(1:平台图文,2:平台电话)
     */
    public int	consultServiceType;
    /**
     * 服务单ID
     */
    public long	consulId;
    /**
     * 委托单ID
     */
    public long	outerConsultId;
    /**
     * 弹出诊断书判别（0：不弹，1：弹）
     */
    public int	popupDiagnosis;
    /**
     * 输入框类型，0：用户输入；1：医生输入
     */
    public int	inputType;
    /**
     * 服务状态(1:进行中,2:完成了,3:过期了,4:无效)
     */
    public int	consultStatus;
    /**
     * 弹层的类型(0:无弹层,1:移动端推送弹层,2:打开应用内弹层)
     */
    public int	popupLayer;
    /**
     * 资源消费类型(1:按照时间消费,2:按次消费)
     */
    public int	userConsumeType;
    /**
     * 0:不需要补录，1:需要补录，2:补录超时
     */
    public int	needAddDiagnostic;
    /**
     * 剩余消费的资源量
     */
    public long	remainedConsumeAmount;
    /**
     * 0:展示，1:不展示
     */
    public int	userPrivacyStatus;
    /**
     * 是否免费服务 1是 0不是
     */
    public int	freeConsultStatus;
    /**
     * audioSwitch, videoSwitch and offlineAppoint are ints read with optInt. A missing key gives
     * 0, and so does a JSON boolean: true is not converted to 1.
     */
    public int audioSwitch;
    public int videoSwitch;
    public int offlineAppoint;
    public List<com.pingan.doctor.entities.DoctorServePackageDTO> servePackages;
    /**
     * remainingTime is read with optLong, so a fractional value is truncated and a missing key
     * gives 0.
     */
    public long remainingTime;


    public static Api_DOCPLATFORM_ConsultImStatusDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultImStatusDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultImStatusDTO obj = null;
        // Null, JSONObject.NULL and "{}" produce null, so the enclosing result's consultDataInfo
        // is null when that entry is missing or empty.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultImStatusDTO();
            // Keys are read in a different order than the fields are declared. Each key is
            // independent, so the order has no effect.
            obj.audioSwitch = jsonObj.optInt("audioSwitch");
            obj.videoSwitch = jsonObj.optInt("videoSwitch");
            obj.offlineAppoint = jsonObj.optInt("offlineAppoint");
            obj.remainingTime = jsonObj.optLong("remainingTime");
            obj.consultServiceType = jsonObj.optInt("consultServiceType");
            obj.consulId = jsonObj.optLong("consulId");
            obj.outerConsultId = jsonObj.optLong("outerConsultId");
            obj.popupDiagnosis = jsonObj.optInt("popupDiagnosis");
            obj.inputType = jsonObj.optInt("inputType");
            obj.consultStatus = jsonObj.optInt("consultStatus");
            obj.popupLayer = jsonObj.optInt("popupLayer");
            obj.userConsumeType = jsonObj.optInt("userConsumeType");
            obj.needAddDiagnostic = jsonObj.optInt("needAddDiagnostic");
            // remainedConsumeAmount is a long, so 12.7 is truncated to 12 and a non-numeric string
            // gives 0.
            obj.remainedConsumeAmount = jsonObj.optLong("remainedConsumeAmount");
            obj.userPrivacyStatus = jsonObj.optInt("userPrivacyStatus");
            obj.freeConsultStatus = jsonObj.optInt("freeConsultStatus");
        }
        return obj;
    }

    /**
     * All sixteen fields are always written, so a serialized copy carries explicit zeros for keys
     * that were absent on input.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("consultServiceType", this.consultServiceType);
        jsonObj.put("consulId", this.consulId);
        jsonObj.put("outerConsultId", this.outerConsultId);
        jsonObj.put("popupDiagnosis", this.popupDiagnosis);
        jsonObj.put("inputType", this.inputType);
        jsonObj.put("consultStatus", this.consultStatus);
        jsonObj.put("popupLayer", this.popupLayer);
        jsonObj.put("userConsumeType", this.userConsumeType);
        jsonObj.put("needAddDiagnostic", this.needAddDiagnostic);
        jsonObj.put("remainedConsumeAmount", this.remainedConsumeAmount);
        jsonObj.put("userPrivacyStatus", this.userPrivacyStatus);
        jsonObj.put("freeConsultStatus", this.freeConsultStatus);
        jsonObj.put("audioSwitch", this.audioSwitch);
        jsonObj.put("videoSwitch", this.videoSwitch);
        jsonObj.put("offlineAppoint", this.offlineAppoint);
        jsonObj.put("remainingTime", this.remainingTime);

        return jsonObj;
    }
}
