/*
 * Requests one config group and hands the result to the caller's callback in two steps. The
 * caller's onRawResponse sees the raw response first. Only when it returns false does the caller's
 * onComplete get the API code and the configInfo string. The inner onComplete is left empty
 * because all the work happens in onRawResponse.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;

import org.json.JSONObject;

/**
 * Fetches the HTTP-DNS config group (snatch.getConfigInfoByGroup, groupName "httpdns"); the
 * callback's onComplete gets the API code and the group's config text (configInfo), or null.
 */
public class TTSnatchGetConfigByGroup {
    static final String GROUP_NAME = "httpdns";

    public static void DoWork(final JkCallback callback) {
        JkRequest request = new JkRequest.Builder()
                .apiName("snatch.getConfigInfoByGroup")
                .params("groupName", GROUP_NAME)
                .build();
        ASyncApiRequest.enqueueFailSafeGateWayRequest(request, new JkCallback<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onRawResponse(JkResponse response) {
                // When the caller's onRawResponse returns true, onComplete is never called.
                if (callback.onRawResponse(response)) {
                    return true;
                }
                JSONObject content = response.getContentJson();
                // configInfo is passed as null when there is no content JSON, or when the key is
                // missing, since optString with a null fallback returns that fallback.
                callback.onComplete(response.getApiCode(),
                        content == null ? null : content.optString("configInfo", null));
                return true;
            }

            @Override
            public void onComplete(int responseCode, Object data) {
            }
        });
    }
}
