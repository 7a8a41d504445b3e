/*
 * Static helpers build the JSON parameter strings that engine calls take as text. One builds a
 * recording upload description with storage credentials. The other builds SIP gateway delivery
 * options. Both print a JSONException and return a fallback instead of throwing: "" for the
 * recording parameters and null for the SIP parameters.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议辅助类
 */
@Instrumented
public class JCMediaChannelUtils {

    /**
     * 生成录制存七牛的Parms
     *
     * @param isVideo
     * @param bucketName
     * @param secretKey
     * @param accessKey
     * @param fileKey
     * @return 录制参数
     */
    public static String buildQiniuRecordParam(boolean isVideo, String bucketName, String secretKey,
                                               String accessKey, String fileKey) {
        // Result shape:
        // {"MtcConfIsVideoKey":true,"Storage":{"Protocol":"qiniu","BucketName":…,"SecretKey":…,"AccessKey":…,"FileKey":…}}.
        // With org.json, putting a null value drops that key instead of writing it.
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("MtcConfIsVideoKey", isVideo);
            JSONObject storageObj = new JSONObject();
            storageObj.put("Protocol", "qiniu");
            storageObj.put("BucketName", bucketName);
            storageObj.put("SecretKey", secretKey);
            storageObj.put("AccessKey", accessKey);
            storageObj.put("FileKey", fileKey);
            rootObj.put("Storage", storageObj);
            return JSONObjectInstrumentation.toString(rootObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only when building the JSON throws; callers get an empty string, not
        // null.
        return "";
    }

    public static String buildSipParam(boolean isCalleeSipUri, boolean isRoutedBySipUri,
                                       String calleeDisplayName, boolean isMcu,
                                       boolean isVideo, String dtmfPwd) {
        // This stays null if a JSONException occurs, and that null is returned.
        String param = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("MtcSgwDeliIsCalleeSipUriKey", isCalleeSipUri);
            obj.put("MtcSgwDeliIsRoutedBySipUriKey", isRoutedBySipUri);
            // The display name and DTMF password are optional and left out when null or empty,
            // while all four boolean flags are always written.
            if (!TextUtils.isEmpty(calleeDisplayName)) {
                obj.put("MtcSgwDeliCalleeDisplayNameKey", calleeDisplayName);
            }
            obj.put("MtcSgwDeliIsMcuKey", isMcu);
            obj.put("MtcSgwDeliIsVideoKey", isVideo);
            if (!TextUtils.isEmpty(dtmfPwd)) {
                obj.put("MtcSgwDeliDtmfPwdKey", dtmfPwd);
            }
            param = JSONObjectInstrumentation.toString(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
