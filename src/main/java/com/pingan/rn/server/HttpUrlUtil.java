/*
 * Sends fire-and-forget POST requests through HttpClient with a fixed Content-Type header and
 * optional extra headers. The public sendRequest overloads check whether they run on the main
 * looper. If so, they hand the work to BackgroundExecutor and return at once; otherwise they send
 * on the calling thread. No result or error reaches the caller in either case.
 */
package com.pingan.rn.server;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.support.util.BackgroundExecutor;

import foundation.infra.network.api.client.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class HttpUrlUtil {

    /**
     * 使用默认请求头发送请求
     * @param httpUrl 目标地址
     */
    private static void doSendRequest(String httpUrl) {
        // A null or empty URL is dropped quietly, with no request and no log.
        if (TextUtils.isEmpty(httpUrl)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-java-serialized-object");
        HttpClient.post(httpUrl,headers);
    }

    /**
     * 可在主线程或者其他线程请求接口
     *
     * @param httpUrl 目标地址
     */
    public static void sendRequest(final String httpUrl) {
        if (Looper.myLooper() == Looper.getMainLooper()) { //当前是主线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doSendRequest(httpUrl);
                }
            };
            // The request runs later on the executor, so the caller cannot tell when or whether it
            // was sent.
            BackgroundExecutor.getInstance().execute(runnable);
        } else {
            doSendRequest(httpUrl);
        }
    }

    /**
     * 使用默认请求头加上额外请求头发送请求
     * @param httpUrl 目标地址
     * @param extraHeaders 额外的请求头，key 或 value 为 null 的项被忽略
     */
    private static void doSendRequest(String httpUrl, @NonNull Map<String, String> extraHeaders){
        if (TextUtils.isEmpty(httpUrl)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-java-serialized-object");
        // Extras are copied after the default, so an extra Content-Type entry replaces it; for
        // example, {Content-Type: application/json} gives a request carrying only that type.
        for (Map.Entry<String,String> entry : extraHeaders.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null){
                headers.put(key,value);
            }
        }
        HttpClient.post(httpUrl,headers);
    }

    /**
     * 可在主线程或者其他线程请求接口
     *
     * @param httpUrl 目标地址
     * @param headers 额外的请求头
     */
    public static void sendRequest(final String httpUrl,@NonNull final Map<String,String> headers){
        if (Looper.myLooper() == Looper.getMainLooper()) { //当前是主线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doSendRequest(httpUrl,headers);
                }
            };
            BackgroundExecutor.getInstance().execute(runnable);
        } else {
            doSendRequest(httpUrl,headers);
        }
    }
}
