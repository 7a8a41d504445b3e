/*
 * Sends form-encoded POST requests through one lazily built OkHttpClient and delivers decoded
 * results to a NetworkService listener. sendPostRequest runs the blocking requestPost on the
 * RxJava io scheduler and copies the status code, message and body text into a ResponseVO. It then
 * switches to the main thread and uses Gson to decode the body's "data" object into the requested
 * class. Errors thrown while reading or parsing end in the error handler with code -1.
 */
package com.ixrovo.video.goods.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.OkHttpInstrumentation;

import framework.internal.logging.base.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class RequestManager {
    private static final String TAG = "video-http-request";
    private static RequestManager mInstance = null;

    public static RequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new RequestManager();
        }

        return mInstance;
    }

    /**
     * Created on first use and then reused for every request, so all calls share its connection
     * pool and timeouts.
     */
    private OkHttpClient mOkHttpClient = null;

    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // The connect, read and write phases each give up after 5 seconds.
            mOkHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();
        }

        return mOkHttpClient;
    }

    /**
     * Blocking call that must run off the main thread; when an exception is caught and printed it
     * returns null, which the caller turns into code -100.
     */
    private Response requestPost(Context context, String url, HashMap<String, String> params) {
        try {
            if (TextUtils.isEmpty(url)) {
                Logger.error("RequestManager", "URL is empty");
                return new Response.Builder().code(-1).message("url is empty").build();
            }

            if (context == null || !NetworkUtil.isNetworkAvailable(context)) {
                Logger.error("RequestManager", "URL is empty");
                return new Response.Builder().code(-1).message("network not ok").build();
            }

            FormBody.Builder formBuilder = new FormBody.Builder();

            //添加请求参数
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    formBuilder.add(key, params.get(key));
                }
            }

            Request request = new Request.Builder().url(url)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                    .addHeader("Connection", "close")
                    .addHeader("Accept", "*/*")
                    .addHeader("User-Agent", "Chrome/0(Android)")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6")
                    .post(formBuilder.build())
                    .build();

            OkHttpClient okHttpClient = getOkHttpClient();
            // The Call is created through OkHttpInstrumentation rather than directly, and execute
            // blocks until a response arrives or a timeout occurs.
            Call call = okHttpClient instanceof OkHttpClient ? OkHttpInstrumentation.newCall3(okHttpClient, request) : okHttpClient.newCall(request);

            return call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public <T> void sendPostRequest(final Context context, final String url, final HashMap<String, String> params,
                                    final Class<T> clazz, final NetworkService.OnResponseListener<T> responseListener) {
        Observable.just(url)
                .map(s -> {
                    // Runs on the io scheduler set by subscribeOn, so the blocking network call
                    // stays off the main thread.
                    Response response = requestPost(context, url, params);

                    final ResponseVO responseVO = new ResponseVO();

                    String res = null;
                    if (response == null) {
                        responseVO.code = -100;
                        responseVO.message = "response is null";
                    } else {
                        Logger.d(TAG, "url:" + url + "; code:" + response.code() + "; message:" + response.message());
                        responseVO.code = response.code();
                        responseVO.message = response.message();
                        final ResponseBody body = response.body();
                        // The body is read into a String here, still on the io thread, because
                        // body.string() blocks while consuming the stream.
                        res = body == null ? null : body.string();
                    }
                    responseVO.body = res;
                    return responseVO;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (responseListener != null) {
                        if (response == null) {
                            responseListener.onInernError(-100, "response is null");
                        } else if (response.code == 200 && !TextUtils.isEmpty(response.body)) {
                            final String res = response.body;
                            Logger.d(TAG, "url:" + url + "; response:" + res);

                            JsonParser jsonParser = new JsonParser();
                            // A body that is not a JSON object makes this throw, and the error
                            // handler below receives it as code -1.
                            JsonObject jsonObject = jsonParser.parse(res).getAsJsonObject();

                            JsonObject json = null;
                            if (jsonObject != null) {
                                JsonElement jsonElement = jsonObject.get("data");
                                if (jsonElement != null) {
                                    // Example: {"data":{"id":1}} yields an object that is decoded
                                    // into clazz, while {"data":[1]} or {"data":null} throws here
                                    // and ends in the error handler.
                                    json = jsonElement.getAsJsonObject();
                                }
                            }

                            // A missing "data" key falls through to onInernError with code 200 and
                            // the HTTP message.
                            if (json != null) {
                                Gson gson = new Gson();
                                responseListener.onComplete(true, gson.fromJson(json, clazz), 0, "success");
                                return;
                            }

                            Logger.d(TAG, "url:" + url + "; response:" + (response.body == null ? "null" : response.body));

                            responseListener.onInernError(response.code, response.message);
                        } else {
                            Logger.d(TAG, "url:" + url + "; response:" + (response.body == null ? "null" : response.body));

                            responseListener.onInernError(response.code, response.message);
                        }
                    }
                }, throwable -> {
                    if (responseListener != null) {
                        // Failures from map or from the success handler land here and are always
                        // reported as -1, whatever the cause.
                        responseListener.onInernError(-1, "response is null");
                    }
                });
    }

    /**
     * Plain carrier handed from the io thread to the main thread; its code is -100 when
     * requestPost returned null.
     */
    public static class ResponseVO {
        public int code;
        public String message;
        public String body;
    }
}
