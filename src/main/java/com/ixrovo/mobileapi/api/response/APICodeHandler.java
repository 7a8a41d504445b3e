/*
 * Static helpers that read the status block of a parsed ApiResponse. Each method throws
 * IllegalArgumentException when given a null response or a null status, so callers must pass a
 * fully parsed reply. requestSuccessed and getResponseCode look only at the top-level code.
 * getErrorPair prefers the first per-service status and turns its code into a message through
 * ErrorMessages.
 */
package com.ixrovo.mobileapi.api.response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import login.module.core.error.ErrorMessages;

import java.util.List;

public class APICodeHandler {
    /**
     * Success means a top-level code of exactly 0. Any other value, positive or negative, counts
     * as failure.
     */
    public static <T> boolean requestSuccessed(ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        } else {
            ApiStatus apiStatus = apiResponse.status;
            if (apiStatus == null) {
                throw new IllegalArgumentException("apiStatus maybe not null!");
            } else {
                return apiStatus.code == 0;
            }
        }
    }

    public static <T> int getResponseCode(ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        } else {
            ApiStatus apiStatus = apiResponse.status;
            if (apiStatus == null) {
                throw new IllegalArgumentException("apiStatus maybe not null!");
            } else {
                return apiStatus.code;
            }
        }
    }

    /**
     * Builds the code and message to show for a failed reply. The context may be null.
     */
    public static <T> Pair<Integer, String> getErrorPair(Context context, ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        } else {
            ApiStatus apiStatus = apiResponse.status;
            if (apiStatus == null) {
                throw new IllegalArgumentException("apiStatus maybe not null!");
            } else {
                int num = apiStatus.code;
                List<ServiceStatus> srvStatusList = apiStatus.serviceStatusList;
                int count = (srvStatusList == null) ? 0 : srvStatusList.size();
                // With no service statuses, the pair holds the top-level code and an empty
                // message; for example, a code of 5 gives (5, "").
                if (count < 1) {
                    return new Pair<Integer, String>(num, "");
                } else {
                    // Only the first service status is used, and any later entries are ignored.
                    ServiceStatus status = srvStatusList.get(0);
                    if (status == null) {
                        return new Pair<Integer, String>(num, "");
                    } else {
                        // A non-null context is replaced by its application context before the
                        // lookup, and a null context is passed through as it is.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        String msg = ErrorMessages.getMessage(context, status.code);
                        // A message from the local table wins. The server's msg text is used when
                        // the lookup gives null or an empty string. For example, stateList [{code
                        // 2003, msg "busy"}] with no local entry yields (2003, "busy"), even when
                        // the top-level code is 1.
                        if (TextUtils.isEmpty(msg)) {
                            msg = status.message;
                        }
                        return new Pair<Integer, String>(status.code, msg);
                    }
                }
            }
        }
    }
}
