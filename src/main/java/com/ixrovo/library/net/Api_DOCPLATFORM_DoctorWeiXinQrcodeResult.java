/*
 * Pairs a base result with one QR-code link string for JSON exchange. deserialize reads baseResult
 * through Api_DOCPLATFORM_Result and reads the link behind a null guard, and serialize writes back
 * only the non-null fields.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_DoctorWeiXinQrcodeResult {

    /** 基础返回结果 */
    public Api_DOCPLATFORM_Result baseResult;

    /** 微信二维码链接 */
    public String weiXinQrcodeUrl;

    public static Api_DOCPLATFORM_DoctorWeiXinQrcodeResult deserialize(String data) throws JSONException {
        return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
    }

    public static Api_DOCPLATFORM_DoctorWeiXinQrcodeResult deserialize(JSONObject jO) throws JSONException {
        Api_DOCPLATFORM_DoctorWeiXinQrcodeResult value = null;
        if (jO != null && jO != JSONObject.NULL && jO.length() > 0) {
            value = new Api_DOCPLATFORM_DoctorWeiXinQrcodeResult();
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(jO.optJSONObject("baseResult"));

            // isNull covers both an absent key and a JSON null, and either one leaves the link
            // null.
            if (!jO.isNull("weiXinQrcodeUrl")) {
                value.weiXinQrcodeUrl = jO.optString("weiXinQrcodeUrl" , null);
            }

        }
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jO = new JSONObject();

        if(baseResult != null) {
            jO.put("baseResult", baseResult.serialize());
        }
        // A null link is left out rather than written as JSON null, so readers see the key
        // missing.
        if(weiXinQrcodeUrl != null) {
            jO.put("weiXinQrcodeUrl", weiXinQrcodeUrl);
        }

        return jO;
    }
}
