/*
 * Turns a JkRequest into a signed form POST, runs it on OkHttp's dispatcher threads, and hands the
 * outcome back through a JkCallback. Every call takes the same path: buildHttpRequest, the
 * network, toJkResponse, reportApm and then dispatch, which routes error codes before the callback
 * sees anything. The two public entry points differ only in whether gateway errors reach the error
 * handler. SyncApiRequest reuses the package-visible helpers for its blocking calls, and
 * toJkResponse updates the stored gateway time in MobileApiConfig that the next request's _ct is
 * read from.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.TTSignature;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;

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
 * key (in the request's securityType mode). Replies whose stat.code is not 0 go to
 * JkConfigManager's error handler, except for the fail-safe form; each call's timing goes to its
 * APM monitor.
 */
public class ASyncApiRequest {
    /**
     * Content type sent with every signed gateway body.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static <T> void enqueueGateWayRequest(JkRequest request, JkCallback<T> callback) {
        enqueue(request, callback, false);
    }

    /**
     * Used for device registration, whose own callback handles every outcome, so a non-zero
     * stat.code skips the error handler here.
     */
    public static <T> void enqueueFailSafeGateWayRequest(JkRequest request, JkCallback<T> callback) {
        enqueue(request, callback, true);
    }

    private static <T> void enqueue(final JkRequest request, final JkCallback<T> callback, final boolean failSafe) {
        // With no gateway URL there is nothing to send, so the callback gets a NETWORK_ERROR
        // response at once, on the caller's thread and with no APM record.
        final Request httpRequest = buildHttpRequest(request);
        if (httpRequest == null) {
            dispatch(new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR), callback, failSafe);
            return;
        }
        // The wall-clock start is recorded as the send time, while the uptime start is used for
        // the duration because clock changes do not move it.
        final long ct = System.currentTimeMillis();
        final long clk = SystemClock.uptimeMillis();
        OKHttpManager.getInstant().getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout, refused connection or cancelAll ends here as NETWORK_ERROR with HTTP
                // code 0, and the exception text goes to APM.
                JkResponse jkResponse = new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR);
                reportApm(httpRequest, jkResponse, ct, clk, String.valueOf(e));
                dispatch(jkResponse, callback, failSafe);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read and closed on the OkHttp thread, so dispatch and the callback
                // also run on that thread, not the main thread.
                JkResponse jkResponse = toJkResponse(request, response);
                reportApm(httpRequest, jkResponse, ct, clk, "");
                dispatch(jkResponse, callback, failSafe);
            }
        });
    }

    /** One record per call to JkConfigManager's APM monitor, when one is set. */
    static void reportApm(Request httpRequest, JkResponse response, long ct, long clk, String errorMsg) {
        IApmMonitor monitor = JkConfigManager.GetInstant().getApmMonitor();
        if (monitor == null) {
            return;
        }
        long sent = 0;
        try {
            // contentLength is declared to throw IOException, and in that case 0 bytes sent is
            // recorded.
            sent = httpRequest.body() == null ? 0 : httpRequest.body().contentLength();
        } catch (IOException e) {
            sent = 0;
        }
        String text = response.getResponseString();
        // The duration is uptime now minus clk, and the received size is the reply text's length
        // in characters, or 0 when no text was read.
        monitor.sendApmData(httpRequest.url().host(), response.getRequest().getApiName(), false, ct, clk,
                SystemClock.uptimeMillis() - clk, sent, text == null ? 0 : text.length(),
                response.getGatewayCode(), errorMsg);
    }

    /** The signed POST for a call, or null when no gateway URL is configured. */
    static Request buildHttpRequest(JkRequest request) {
        String url = JkConfigManager.GetInstant().getApiUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        MobileApiConfig config = MobileApiConfig.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        // The caller's params are copied first, so the reserved keys below overwrite any caller
        // entry with the same name and never change the request's own map. Null keys are dropped.
        if (request.getParams() != null) {
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                if (entry.getKey() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // This value comes from MobileApiConfig's server time, which toJkResponse sets from each
        // reply's stat.systime.
        params.put("_ct", String.valueOf(config.getServerTime()));
        params.put("_aid", JkConfigManager.GetInstant().getAppId());
        params.put("_dtk", config.getDeviceToken());
        params.put("_tk", config.getUserToken());
        String seedKey = config.getSeedKey();
        // An empty or absent seed key, as before device registration, is passed as null rather
        // than as a zero-length array.
        byte[] table = TextUtils.isEmpty(seedKey) ? null : seedKey.getBytes(Charset.forName("UTF-8"));
        String body = TTSignature.sign(request.getApiName(), params, table, request.securityType);
        return new Request.Builder().url(url).post(RequestBody.create(FORM, body)).build();
    }

    static JkResponse toJkResponse(JkRequest request, Response response) {
        try {
            // A non-2xx status such as 502, or a missing body, gives NETWORK_ERROR and keeps the
            // HTTP code.
            if (!response.isSuccessful() || response.body() == null) {
                return new JkResponse(request, response.code(), null, ApiErrorCode.NETWORK_ERROR);
            }
            JkResponse jkResponse = new JkResponse(request, response.code(), response.body().string(), 0);
            // Every readable reply updates the stored time, even when stat.code is an error. A
            // reply without systime passes 0.
            MobileApiConfig.getInstance().setServerTime(jkResponse.getSysTime());
            return jkResponse;
        } catch (IOException e) {
            return new JkResponse(request, response.code(), null, ApiErrorCode.NETWORK_ERROR);
        } finally {
            // The response is closed on every path, including after body().string() has consumed
            // it.
            response.close();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> void dispatch(JkResponse response, JkCallback<T> callback, boolean failSafe) {
        JkConfigManager manager = JkConfigManager.GetInstant();
        // Only when the gateway code is 0 can a stateList code reach OnBusinessError, so one reply
        // never goes to both listeners.
        if (response.getGatewayCode() != 0) {
            if (!failSafe && manager.getErrorHandler() != null) {
                manager.getErrorHandler().OnProcessError(response);
            }
        } else if (response.getApiCode() != 0 && manager.getConfigStat() != null) {
            manager.getConfigStat().OnBusinessError(response.getRequest().getApiName(), response.getApiCode());
        }
        // onRawResponse runs first, and returning true suppresses onComplete. Otherwise onComplete
        // gets the API code and getContentJson's object, or null, cast without a check to T.
        if (callback != null && !callback.onRawResponse(response)) {
            callback.onComplete(response.getApiCode(), (T) response.getContentJson());
        }
    }
}
