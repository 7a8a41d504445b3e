/*
 * Receives upload results and only logs them: onError logs a fixed marker without the exception,
 * and onResponse logs the body. A failed upload is neither retried nor cached here.
 */
package com.ixrovo.videocore.log.NetWork;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResonseCallBack extends StringCallback {
    private static final String TAG = "ResonseCallBack";

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.i("onError");
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.i("onResponse:" + response);
    }
}
