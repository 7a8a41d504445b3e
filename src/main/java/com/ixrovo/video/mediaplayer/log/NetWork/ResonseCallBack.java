package com.ixrovo.video.mediaplayer.log.NetWork;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;

import f.m.a.a.c.b;

import okhttp3.Call;

public class ResonseCallBack extends b {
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
