package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a gateway call on the calling thread (never the main thread) and returns the reply, in
 * the same wire form as ASyncApiRequest. Gateway error codes go to the error handler as there.
 */
public class SyncApiRequest {

    public static JkResponse performGateWayRequest(JkRequest request) {
        Request httpRequest = ASyncApiRequest.buildHttpRequest(request);
        JkResponse response;
        if (httpRequest == null) {
            response = new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR);
        } else {
            long ct = System.currentTimeMillis();
            long clk = SystemClock.uptimeMillis();
            String error = "";
            try {
                response = ASyncApiRequest.toJkResponse(request,
                        OKHttpManager.getInstant().getClient().newCall(httpRequest).execute());
            } catch (IOException e) {
                response = new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR);
                error = String.valueOf(e);
            }
            ASyncApiRequest.reportApm(httpRequest, response, ct, clk, error);
        }
        ASyncApiRequest.dispatch(response, null, false);
        return response;
    }

    /**
     * Uploads an IM file to the file gateway (privateUploadUrl, with the user token as _tk) as
     * multipart part "file"; returns the gateway's JSON {"code", "content": {fileName: key}}, or
     * null when the upload could not be made.
     */
    public static String uploadImImage(String filePath) {
        String url = JkConfigManager.GetInstant().getPrivateUploadUrl();
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(httpUrl.newBuilder()
                        .addQueryParameter("_tk", MobileApiConfig.getInstance().getUserToken())
                        .addQueryParameter("_aid", JkConfigManager.GetInstant().getAppId())
                        .build())
                .post(body)
                .build();
        try (Response response = OKHttpManager.getInstant().getClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
