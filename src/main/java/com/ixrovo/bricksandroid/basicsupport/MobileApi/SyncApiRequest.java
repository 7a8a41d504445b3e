package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

import java.io.IOException;

import okhttp3.Request;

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
            try {
                response = ASyncApiRequest.toJkResponse(request,
                        OKHttpManager.getInstant().getClient().newCall(httpRequest).execute());
            } catch (IOException e) {
                response = new JkResponse(request, 0, null, ApiErrorCode.NETWORK_ERROR);
            }
        }
        ASyncApiRequest.dispatch(response, null, false);
        return response;
    }
}
