/*
 * Sends an already encoded log string to one fixed collector URL as the parameter "data", either
 * in a GET query or as a POST form field. ResonseCallBack receives each result.
 */
package com.ixrovo.videocore.log.NetWork;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    public static void requestWithGet(String base64str) {
        OkHttpRequestBuilder requestBuilder = OkHttpUtils.get();
        requestBuilder.url(url);
        // OkHttpUtils.get() returns a GetBuilder, so the cast holds; url is set on the base
        // builder first because the chained call returns the same object.
        GetBuilder getBuilder = (GetBuilder) requestBuilder;
        getBuilder.addHeader("Content-Encoding", "gzip");
        getBuilder.addParams(DATA_TAG, base64str);
        getBuilder.build().execute(new ResonseCallBack());
    }

    public static void requestWithPost(String base64str) {
        OkHttpRequestBuilder requestBuilder = OkHttpUtils.post();
        requestBuilder.url(url);
        // OkHttpUtils.post() returns a PostFormBuilder, so the cast holds and the value is sent as
        // a form field rather than in the URL.
        PostFormBuilder postBuilder = (PostFormBuilder) requestBuilder;
        postBuilder.addHeader("Content-Encoding", "gzip");
        postBuilder.addParams(DATA_TAG, base64str);
        // execute with a callback returns at once; the outcome arrives later in ResonseCallBack.
        postBuilder.build().execute(new ResonseCallBack());
    }
}
