/*
 * Receives the outcome of an upload request. It only writes a log line on success or failure, with
 * no retry or requeueing.
 */
package com.ixrovo.video.mediaplayer.log.NetWork;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResonseCallBack extends StringCallback {
    private static final String TAG = "ResonseCallBack";
    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.i(TAG, "onError");
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.i(TAG, "onResponse:" + response);
    }
}
