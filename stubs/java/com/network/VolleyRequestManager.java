// Stand-in for the com.network HTTP helper library's request manager (not served by Maven
// Central): uploads a file as a multipart POST (the file part is named after the file, any params
// go as form fields) with OkHttp, and reports the reply body or the failure on the main thread.
// A failure without an HTTP status is reported as code -1.
package com.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VolleyRequestManager {
    private static volatile VolleyRequestManager sInstance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler main = new Handler(Looper.getMainLooper());

    private VolleyRequestManager() {
    }

    public static VolleyRequestManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VolleyRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new VolleyRequestManager();
                }
            }
        }
        return sInstance;
    }

    public void uploadFile(String url, Map<String, String> params, String mimeType, String filePath,
                           final NetListener<String> listener) {
        File file = new File(filePath);
        if (!file.isFile()) {
            fail(listener, -1, "file not found: " + filePath);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        MediaType type = mimeType == null ? MediaType.parse("application/octet-stream") : MediaType.parse(mimeType);
        body.addFormDataPart(file.getName(), file.getName(), RequestBody.create(type, file));
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            fail(listener, -1, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(text));
                        }
                    } else {
                        fail(listener, response.code(), response.message());
                    }
                } catch (IOException e) {
                    fail(listener, -1, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final NetListener<String> listener, final int code, final String msg) {
        if (listener != null) {
            main.post(() -> listener.onFail(code, msg));
        }
    }
}
