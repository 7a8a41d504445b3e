package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.TTSignature;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends gateway calls on OkHttp's threads. A call is a form POST to the gateway URL of the
 * request's params plus _mt (API name), _ct (counter: gateway time in ms), _aid (app id), _dtk
 * (device token), _tk (user token), _sm and _sig, signed by TTSignature with the device's seed
 * key. Replies whose stat.code is not 0 go to JkConfigManager's error handler, except for the
 * fail-safe form.
 */
public class ASyncApiRequest {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static <T> void enqueueGateWayRequest(JkRequest request, JkCallback<T> callback) {
        enqueue(request, callback, false);
    }

    public static <T> void enqueueFailSafeGateWayRequest(JkRequest request, JkCallback<T> callback) {
        enqueue(request, callback, true);
    }

    private static <T> void enqueue(final JkRequest request, final JkCallback<T> callback, final boolean failSafe) {
        Request httpRequest = buildHttpRequest(request);
        if (httpRequest == null) {
            dispatch(new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR), callback, failSafe);
            return;
        }
        OKHttpManager.getInstant().getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatch(new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR), callback, failSafe);
            }

            @Override
            public void onResponse(Call call, Response response) {
                dispatch(toJkResponse(request, response), callback, failSafe);
            }
        });
    }

    /** The signed POST for a call, or null when no gateway URL is configured. */
    static Request buildHttpRequest(JkRequest request) {
        String url = JkConfigManager.GetInstant().getApiUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        MobileApiConfig config = MobileApiConfig.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        if (request.getParams() != null) {
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                if (entry.getKey() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        params.put("_ct", String.valueOf(config.getServerTime()));
        params.put("_aid", JkConfigManager.GetInstant().getAppId());
        params.put("_dtk", config.getDeviceToken());
        params.put("_tk", config.getUserToken());
        String seedKey = config.getSeedKey();
        byte[] table = TextUtils.isEmpty(seedKey) ? null : seedKey.getBytes(Charset.forName("UTF-8"));
        String body = TTSignature.sign(request.getApiName(), params, table, 0);
        return new Request.Builder().url(url).post(RequestBody.create(FORM, body)).build();
    }

    static JkResponse toJkResponse(JkRequest request, Response response) {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return new JkResponse(request, response.code(), null, ApiErrorCode.NETWORK_ERROR);
            }
            JkResponse jkResponse = new JkResponse(request, response.code(), response.body().string(), 0);
            MobileApiConfig.getInstance().setServerTime(jkResponse.getSysTime());
            return jkResponse;
        } catch (IOException e) {
            return new JkResponse(request, response.code(), null, ApiErrorCode.NETWORK_ERROR);
        } finally {
            response.close();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> void dispatch(JkResponse response, JkCallback<T> callback, boolean failSafe) {
        JkConfigManager manager = JkConfigManager.GetInstant();
        if (response.getGatewayCode() != 0) {
            if (!failSafe && manager.getErrorHandler() != null) {
                manager.getErrorHandler().OnProcessError(response);
            }
        } else if (response.getApiCode() != 0 && manager.getConfigStat() != null) {
            manager.getConfigStat().OnBusinessError(response.getRequest().getApiName(), response.getApiCode());
        }
        if (callback != null && !callback.onRawResponse(response)) {
            callback.onComplete(response.getApiCode(), (T) response.getContentJson());
        }
    }
}
