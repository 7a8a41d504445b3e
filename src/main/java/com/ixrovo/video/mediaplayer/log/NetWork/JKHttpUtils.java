/*
 * Sends one encoded log payload to a fixed collector endpoint as the single parameter data, either
 * in a GET query or as a POST form field. Both paths add a gzip Content-Encoding header and hand
 * the outcome to ResonseCallBack.
 */
package com.ixrovo.video.mediaplayer.log.NetWork;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 请求网络数据，向服务端上报日志
 */
public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    public static void requestWithGet(String data) {
        OkHttpRequestBuilder builder = OkHttpUtils.get();
        builder.url(url);
        builder.addHeader("Content-Encoding", "gzip");
        // The cast holds because OkHttpUtils.get() returns a GetBuilder, and addParams is declared
        // only on that subtype.
        GetBuilder getBuilder = (GetBuilder) builder;
        getBuilder.addParams(DATA_TAG, data);
        getBuilder.build().execute(new ResonseCallBack());
    }

    public static void requestWithPost(String data) {
        OkHttpRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.addHeader("Content-Encoding", "gzip");
        PostFormBuilder postBuilder = (PostFormBuilder) builder;
        postBuilder.addParams(DATA_TAG, data);
        postBuilder.build().execute(new ResonseCallBack());
    }
}
