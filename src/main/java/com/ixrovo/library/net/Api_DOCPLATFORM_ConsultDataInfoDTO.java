/*
 * Holds consult status flags as plain ints plus one long id, copied one-to-one between fields and
 * JSON keys of the same name. Each field defaults to 0 when its key is absent or not numeric.
 * serialize writes all six keys, so a key that was missing on input comes back as an explicit 0.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息
 */
public class Api_DOCPLATFORM_ConsultDataInfoDTO {

    /**
     * 支付类型(1:平台图文,2:平台电话)
     */
    public int	consultServiceType;
    /**
     * 服务单ID
     */
    public long	consulId;
    /**
     * 弹出诊断书判别（0：不弹，1：弹）
     */
    public int	popupDiagnosis;
    /**
     * 是否需要聊天窗展现较小的留白区,IM不处理，直接透传
     */
    public int	topBar;
    /**
     * 服务状态
     */
    public int	consultStatus;
    /**
     * 弹层的类型(0:无弹层,1:移动端推送弹层,2:打开应用内弹层)
     */
    public int	popupLayer;

    public static Api_DOCPLATFORM_ConsultDataInfoDTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultDataInfoDTO deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultDataInfoDTO obj = null;
        // Null input, JSONObject.NULL and an empty object all give null instead of an all-zero
        // instance.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultDataInfoDTO();
            obj.consultServiceType = jsonObj.optInt("consultServiceType");
            // The key is "consulId" both here and in serialize. Changing the spelling on one side
            // only would lose the id on a round trip.
            obj.consulId = jsonObj.optLong("consulId");
            obj.popupDiagnosis = jsonObj.optInt("popupDiagnosis");
            obj.topBar = jsonObj.optInt("topBar");
            obj.consultStatus = jsonObj.optInt("consultStatus");
            obj.popupLayer = jsonObj.optInt("popupLayer");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("consultServiceType", this.consultServiceType);
        jsonObj.put("consulId", this.consulId);
        jsonObj.put("popupDiagnosis", this.popupDiagnosis);
        jsonObj.put("topBar", this.topBar);
        jsonObj.put("consultStatus", this.consultStatus);
        jsonObj.put("popupLayer", this.popupLayer);

        return jsonObj;
    }
}
