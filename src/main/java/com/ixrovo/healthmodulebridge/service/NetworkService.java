package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

import java.util.Map;

/**
 * Gateway calls for the modules (video, goods, ads, RN): the host app provides it through
 * ServiceProvider.getNetworkService().
 */
public interface NetworkService {

    interface OnResponseListener<T> {
        void onComplete(boolean isOk, T response, int errorCode, String errorMessage);

        void onInernError(int errorCode, String errorMessage);
    }

    /**
     * Fallback when no host service is set: sends nothing; listeners hear an inner error.
     */
    NetworkService DEFAULT = new NetworkService() {
        @Override
        public void sendRequest(String httpUrl) {
        }

        @Override
        public void sendRequest(String httpUrl, Map<String, String> headers) {
        }

        @Override
        public <T> void sendRequest(Context context, String apiName, Map<String, String> params, int securityType,
                                    Class<T> clazz, OnResponseListener getter) {
            if (getter != null) {
                getter.onInernError(-1, "no network service");
            }
        }

        @Override
        public <T> void sendRequestReturnInIO(Context context, String apiName, Map<String, String> params,
                                              int securityType, Class<T> clazz, OnResponseListener getter) {
            sendRequest(context, apiName, params, securityType, clazz, getter);
        }
    };

    /** A POST to a plain address (no gateway). */
    void sendRequest(String httpUrl);

    void sendRequest(String httpUrl, Map<String, String> headers);

    /** A gateway call: apiName with params, signed in securityType mode, reply content as a clazz. */
    <T> void sendRequest(Context context, String apiName, Map<String, String> params, int securityType,
                         Class<T> clazz, OnResponseListener getter);

    /** Like sendRequest, for callers on the IO side. */
    <T> void sendRequestReturnInIO(Context context, String apiName, Map<String, String> params, int securityType,
                                   Class<T> clazz, OnResponseListener getter);
}
