/*
 * Sends recognized text to a remote intent-recognition service and hands the raw response body to
 * the caller's callback. A public begin overload reads a cached access token. If no token is
 * stored, it first fetches one through getNluToken and runs getNluResult once that succeeds. The
 * token is shared state kept via SpfUtil under sp_nlu_token. getNluResult clears it and restarts
 * begin when the service returns either of two specific codes. All results arrive asynchronously,
 * first through HttpListener callbacks and then through UnderStanderCallBack.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaUnderStander {

    private static PaUnderStander INSTANCE;

    /**
     * Lazily creates the single shared instance with double-checked locking, so the lock is taken
     * only while INSTANCE is still null.
     */
    public static PaUnderStander getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaUnderStander();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Internal signal from getNluToken back to begin. onSuccess means the token has already been
     * stored. onFail carries either the service's ret code or the HTTP status.
     */
    private interface NluTokenCallBack {
        void onSuccess();

        void onFail(String code, String info);
    }

    /**
     * Key for the cached access token: begin and getNluResult read it, getNluToken writes it, and
     * getNluResult clears it on the retry codes.
     */
    private final String sp_nlu_token = "sp_nlu_token";

    /**
     * 获取语音识别之后的内容。
     * 内部会拼装 nlu 地址并参数
     *
     * @param uniqueId ID
     * @param content 内容
     * @param modelId 模型
     * @param callBack 回调
     */
    private void getNluResult(String uniqueId, String content, UnderStanderCallBack callBack, String modelId) {
        HttpTask httpTask = new HttpTask();
        String sessionId = getSessionId();
        // An empty uniqueId is replaced by the generated session ID. The chosen value is then sent
        // three times, as uniqueId, request_id and asrSessionID.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = sessionId;
        }
        Map<String, String> headerMap = new HashMap<>();
        PaicLog.e("NluStart", uniqueId);
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("uniqueId", uniqueId);
        requestParams.put("request_id", uniqueId);
        String nluToken = SpfUtil.getString(sp_nlu_token, "");
        requestParams.put("asrSessionID",uniqueId);
        // An empty modelId falls back to the fixed business function code; the three-argument
        // begin always passes an empty modelId, so that path always gets the default.
        requestParams.put("businessFunction", TextUtils.isEmpty(modelId) ? "071201" : modelId);
        requestParams.put("userData", content);
        Status status = PaicTokenHttp.getInstance().getStatus();
        // The switch has only a default branch, so the request is sent whatever the status is.
        switch (status) {
            default:
                String finalUniqueId = uniqueId;
                // The token travels in the query string while the parameters are posted
                // form-encoded; an empty stored token still yields a request with an empty
                // access_token value.
                httpTask.postForm("https://api.nlu-service.example/open/appsvr/it/tongyi/intentionRecgForSDK" + "?" + "access_token=" + nluToken, headerMap, requestParams, new HttpListener<String>() {
                    @Override
                    public void onPackageIndex(int index) {

                    }

                    @Override
                    public void onSttsProgress(long sttsTime, float progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = null;
                        // If the body is not JSON the error is logged and neither callback method
                        // runs.
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            PaicLog.e("NULTOKEN_ERROR", e.toString());
                            return;
                        }
                        String info = null;
                        String code = null;
                        try {
                            code = jsonObject.getString("ret");
                            info = jsonObject.getString("msg");
                            // The retry goes through the three-argument begin, which finds the
                            // token now empty, fetches a new one and resends the same ID and
                            // content with the default business function, so any modelId is not
                            // carried over.
                            if (code.equals("13012") || code.equals("13002")) {
                                // token expired: clear it and request again
                                SpfUtil.setString(sp_nlu_token, "");
                                begin(finalUniqueId,content, callBack);
                                return;
                            } else {
                                // Any other ret value is reported through onFail with the msg
                                // text, so a response that carries a ret field never reaches
                                // onSuccess.
                                if (callBack != null) {
                                    callBack.onFail(code + "", info);
                                }
                            }
                        } catch (Exception ignore) {
                        }
                        // no "ret" field means the body is the recognition result
                        if (callBack != null && TextUtils.isEmpty(code)) {
                            // Reached only when ret was missing, because getString then throws
                            // before code is assigned; if ret exists but msg does not, code is
                            // already set and no callback method runs.
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable t) {
                        // Transport failures pass the integer code as a string together with the
                        // listener's message.
                        if (callBack != null) {
                            callBack.onFail(code + "", message);
                        }
                    }
                });
        }

    }

    private String TAG = "NLU_PaUnderStander";

    /**
     * Requests a client-credentials token via HttpTask.nlu. A ret of "0" stores data.access_token
     * and reports success; any other ret reports onFail with msg. Malformed JSON is only logged,
     * and the caller's callback is not answered.
     */
    private void getNluToken(NluTokenCallBack callBack) {
        HttpTask httpTask = new HttpTask();
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("grant_type", "client_credentials");
        requestParams.put("client_id", "YOUR_CLIENT_ID");
        requestParams.put("client_secret", "YOUR_CLIENT_SECRET");
        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            default:
                httpTask.nlu("https://api.nlu-service.example/oauth/oauth2/access_token", header, requestParams, new HttpListener<String>() {
                    @Override
                    public void onPackageIndex(int index) {
                    }

                    @Override
                    public void onSttsProgress(long sttsTime, float progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            final String code = jsonObject.getString("ret");
                            String info = jsonObject.getString("msg");
                            if ("0".equals(code)) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String token = dataObject.getString("access_token");
                                // Only a masked marker is logged, not the token value.
                                PaicLog.e(TAG, "token*****");
                                // Stored before onSuccess so that getNluResult, called from that
                                // callback, reads the new token.
                                SpfUtil.setString(sp_nlu_token, token);
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFail(code, info);
                                }
                            }
                        } catch (JSONException e) {
                            PaicLog.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable t) {
                        if (callBack != null) {
                            callBack.onFail(code + "", message);
                        }
                    }
                });
        }
    }


    /**
     * 获取会话 ID
     * @return SessionId
     * */
    private String getSessionId() {
        // Builds an ID from a fixed version prefix, part of the current time and a cleaned unique
        // ID, capped at 29 characters.
        String sessionShortUuid = getUniqueId();
        if (!TextUtils.isEmpty(sessionShortUuid)){
            // Keeps only ASCII letters and digits, dropping characters such as hyphens.
            sessionShortUuid=sessionShortUuid.replaceAll("[^0-9a-zA-Z]","");
        }else {
            sessionShortUuid="";
        }
        String requestId = System.currentTimeMillis() + "";
        // A 13-digit millisecond timestamp loses its first five digits, leaving eight.
        requestId = requestId.substring(5);
        String bfVersion="NLU"+ "2.2.3".replace(".","");
        requestId = bfVersion + "_" + requestId + sessionShortUuid;
        // The prefix NLU223 plus the underscore and eight timestamp digits use 15 characters, so
        // at most the first 14 characters of the cleaned unique ID survive the 29-character cap.
        if (requestId.length() > 29) {
            requestId = requestId.substring(0, 29);
        }
        return requestId;
    }

    /**
     * Returns the current millisecond timestamp when PaicTokenHttp has no context or when the two
     * concatenated short UUIDs come out empty.
     */
    private String getUniqueId() {
        if (PaicTokenHttp.getInstance().getContext()==null){
            return System.currentTimeMillis() + "";
        }
        String uniqueId=StringUtils.getShortUuid()+StringUtils.getShortUuid();
        if (TextUtils.isEmpty(uniqueId)){
            return System.currentTimeMillis() + "";
        }
        return uniqueId;
    }

    /**
     * Entry point without a model ID. Unlike the four-argument overload, it does not reject empty
     * content. It is also the path the token-expiry retry takes.
     */
    public void begin(String uniqueId, String content, UnderStanderCallBack callBack) {
        String nluToken = SpfUtil.getString(sp_nlu_token, "");
        if (TextUtils.isEmpty(nluToken)) {
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(uniqueId, content, callBack, "");
                }

                @Override
                public void onFail(String code, String info) {
                    if (callBack != null) {
                        callBack.onFail(code, info);
                    }
                }
            });
        } else {
            getNluResult(uniqueId, content, callBack, "");
        }
    }

    public void begin(String uniqueId, String content, String modelId, UnderStanderCallBack callBack) {
        // Empty or null content fails at once with code -1, and no request is made.
        if (TextUtils.isEmpty(content)) {
            if (callBack != null) {
                callBack.onFail("-1", "内容为空");
            }
            return;
        }
        String nluToken = SpfUtil.getString(sp_nlu_token, "");
        if (TextUtils.isEmpty(nluToken)) {
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(uniqueId, content, callBack, modelId);
                }

                @Override
                public void onFail(String code, String info) {
                    if (callBack != null) {
                        callBack.onFail(code, info);
                    }
                }
            });
        } else {
            getNluResult(uniqueId, content, callBack, modelId);
        }
    }


    /**
     * Results for callers: onSuccess receives the unparsed response body; onFail receives either
     * the service's ret and msg or the HTTP status and message.
     */
    public interface UnderStanderCallBack {
        void onSuccess(String body);

        void onFail(String code, String info);
    }
}
