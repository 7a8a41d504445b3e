/*
 * Sends speech-service HTTP requests (recognition, understanding, synthesis, form posts, wake-up
 * and file downloads) through OkHttp and turns each response into HttpListener callbacks. Each
 * public method builds a request whose headers merge the instance-wide map from setHeader with
 * per-call headers, can seed the shared per-host cookie store from a "CustomCookie" params entry,
 * and enqueues the call asynchronously with one of four Callback classes. The cookie store is
 * static, so every HttpTask and the separate download client read and write the same cookies.
 * Calls from nlu, awakeService and stts are remembered so cancelNet can cancel them. Callbacks run
 * on OkHttp's dispatcher threads, not on the thread that made the request.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.garnonia.pavc.crm.sdk.speech.library.asr.config.AsrResultPojo;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SystemUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.OkHttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@Instrumented
public class HttpTask {
    private final String TAG = HttpTask.class.getSimpleName();
    /**
     * Headers sent on every request of this instance; setHeader replaces the whole map, and
     * per-call headers are added after these.
     */
    private Map<String, String> mHeader;
    /**
     * Cookies keyed by host name, shared by all instances and both clients; each save replaces the
     * host's whole list rather than merging, and every access synchronizes on this map.
     */
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * Seconds used for the connect, read and write timeouts of the shared client; downLoadFile
     * builds its own client with 60 seconds instead.
     */
    private static final long TIMEOUT_W = 3;
    private OkHttpClient mClient;

    /**
     * Calls that cancelNet cancels; only nlu, awakeService and stts add to it, and entries stay
     * after their calls finish.
     */
    private List<Call> mCallList = new ArrayList<>();

    public HttpTask() {
        // Builds the 3-second client once; every request method except downLoadFile reuses it and
        // its connection pool.
        init();
        mHeader = new HashMap<>();
    }

    public void setHeader(@NonNull Map<String, String> header) {
        // Clears before copying, so keys from an earlier setHeader call do not survive; later
        // changes to the caller's map do not reach mHeader.
        mHeader.clear();
        mHeader.putAll(header);
    }

    /**
     * Global headers go first, then per-call ones; addHeader appends rather than replaces, so a
     * name present in both maps is sent twice.
     */
    private Request.Builder builder(Map<String, String> header) {
        Request.Builder builder = new Request.Builder();

        //全局设置header
        for (Map.Entry<String, String> entry : mHeader.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    // A null per-call value is sent as an empty header so addHeader always gets a
                    // string.
                    value = "";
                }
                builder.addHeader(entry.getKey(), value);
            }
        }
        return builder;
    }

    private void init() {
        // Retry on connection failure is off, so a failed attempt reaches the listener once
        // instead of being repeated within the short timeouts.
        mClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(TIMEOUT_W, TimeUnit.SECONDS).readTimeout(TIMEOUT_W, TimeUnit.SECONDS).writeTimeout(TIMEOUT_W, TimeUnit.SECONDS).cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            // Also called directly by the request methods to seed custom cookies,
                            // which then replace whatever the server last set for that host.
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(url.host());
                        }
                        // Returns an empty list for a host with no stored cookies because OkHttp
                        // expects a non-null list from the jar.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).connectionPool(new ConnectionPool()).build();
    }

    /**
     * Posts params as a JSON body and reports through AsrCall, which adds the elapsed request time
     * to the parsed result; this call is not added to mCallList, so cancelNet does not stop it.
     */
    public void asr(@NonNull String url, Map<String, String> header, Map<String, Object> params, HttpListener<String> listener) {

        HashMap<String, String> customCookie = null;
        if (params != null) {
            // The CustomCookie value must be a HashMap of cookie names to values; this read
            // happens before the URL check and outside any try block.
            customCookie = (HashMap<String, String>) params.get("CustomCookie");
        }

        // A null or empty URL returns silently, so the listener is never called for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();


        // The stored cookie list for this host is replaced only when params has a CustomCookie
        // entry, so cookies the server set earlier for the host are kept when the key is missing.
        if (mClient != null && params != null && params.containsKey("CustomCookie")) {
            try {
                // Each map entry becomes one cookie scoped to the URL's host; a null or empty map
                // saves an empty list, which clears that host's cookies. Any failure while
                // building the cookies is swallowed so the request still goes out.
                List<Cookie> cookieList = new ArrayList<>();
                if (customCookie != null) {
                    for (String key : customCookie.keySet()) {
                        Cookie cookie = new Cookie.Builder().name(key).value(customCookie.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookieList.add(cookie);
                        if (cookieList.size() == 0) {
                            cookieList.add(cookie);
                        }
                    }
                }
                // Writing straight into the jar before enqueueing means loadForRequest returns
                // these cookies for this request and for later ones to the same host.
                mClient.cookieJar().saveFromResponse(HttpUrl.parse(url), cookieList);
            } catch (Exception ignored) {
            }
        }

        // The instanceof test passes whenever mClient is set, so the call is created through
        // OkHttpInstrumentation.newCall3.
        Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
        AsrCall receiveVoiceInfoCall = new AsrCall(listener);
        call.enqueue(receiveVoiceInfoCall);
    }

    /**
     * Same JSON post and cookie seeding as asr, but the raw body goes to OrderCall unchanged and
     * the call is tracked so cancelNet can cancel it.
     */
    public void nlu(@NonNull String url, Map<String, String> header, Map<String, Object> params, HttpListener<String> listener) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();


        if (mClient != null && params != null && params.containsKey("CustomCookie")) {
            try {
                // Here the CustomCookie cast sits inside the try, so a value of the wrong type is
                // ignored instead of thrown to the caller.
                HashMap<String, String> customCookie = (HashMap<String, String>) params.get("CustomCookie");
                List<Cookie> cookieList = new ArrayList<>();
                if (customCookie != null) {
                    for (String key : customCookie.keySet()) {
                        Cookie cookie = new Cookie.Builder().name(key).value(customCookie.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookieList.add(cookie);
                        if (cookieList.size() == 0) {
                            cookieList.add(cookie);
                        }
                    }
                }
                mClient.cookieJar().saveFromResponse(HttpUrl.parse(url), cookieList);
            } catch (Exception ignored) {
            }
        }

        Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
        mCallList.add(call);
        OrderCall receiveOrderCall = new OrderCall(listener);
        call.enqueue(receiveOrderCall);

    }

    /**
     * POST 表单方式访问网络，字符串数据返回
     *
     * @param url
     * @param header
     * @param params
     * @param listener
     */
    public void postForm(@NonNull String url, Map<String, String> header, Map<String, Object> params, HttpListener<String> listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Builds a URL-encoded form from params; empty keys and the CustomCookie entry are
        // skipped, null values are sent as empty strings, and any other value must be a String or
        // the cast throws.
        FormBody.Builder formBody = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (entry.getKey().equals("CustomCookie")) {
                    continue;
                }
                formBody.add(entry.getKey(), entry.getValue() == null ? "" : (String) entry.getValue());
            }
        }

        Request request = builder(header).url(url).post(formBody.build()).build();


        if (mClient != null && params != null && params.containsKey("CustomCookie")) {
            try {
                HashMap<String, String> customCookie = (HashMap<String, String>) params.get("CustomCookie");
                List<Cookie> cookieList = new ArrayList<>();
                if (customCookie != null) {
                    for (String key : customCookie.keySet()) {
                        Cookie cookie = new Cookie.Builder().name(key).value(customCookie.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookieList.add(cookie);
                        if (cookieList.size() == 0) {
                            cookieList.add(cookie);
                        }
                    }
                }
                mClient.cookieJar().saveFromResponse(HttpUrl.parse(url), cookieList);
            } catch (Exception ignored) {
            }
        }

        // The request is enqueued only when the client exists; it is not tracked, so cancelNet
        // does not reach it.
        if (mClient != null) {
            Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
            OrderCall receiveOrderCall = new OrderCall(listener);
            call.enqueue(receiveOrderCall);
        }

    }

    /**
     * Unlike the other JSON methods there is no empty-URL check here and no CustomCookie handling;
     * the returned Call lets the caller cancel this request on its own, and it is also tracked for
     * cancelNet.
     */
    public Call awakeService(@NonNull String url, Map<String, String> header, Map<String, Object> params, HttpListener<String> listener) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(params));

        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();
        Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
        mCallList.add(call);
        OrderCall receiveOrderCall = new OrderCall(listener);
        call.enqueue(receiveOrderCall);
        return call;
    }

    public void cancelNet() {
        // Cancelled calls that have not finished report through their callback's onFailure with an
        // IOException, which OrderCall maps to 40001; the list is not cleared afterwards.
        for (Call call : mCallList) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    //合成服务

    public void tts(@NonNull String url, Map<String, String> header, Map<String, Object> params, File file, HttpListener<File> listener) {
        // Posts params as JSON and streams the response body into file through FileCall; the call
        // is not tracked, so cancelNet does not reach it.
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(params));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();
        if (mClient != null && params != null && params.containsKey("CustomCookie")) {
            try {
                HashMap<String, String> customCookie = (HashMap<String, String>) params.get("CustomCookie");
                List<Cookie> cookieList = new ArrayList<>();
                if (customCookie != null) {
                    for (String key : customCookie.keySet()) {
                        Cookie cookie = new Cookie.Builder().name(key).value(customCookie.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookieList.add(cookie);
                        if (cookieList.size() == 0) {
                            cookieList.add(cookie);
                        }
                    }
                }
                mClient.cookieJar().saveFromResponse(HttpUrl.parse(url), cookieList);
            } catch (Exception ignored) {
            }
        }
        Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
        // Parent directories are created before enqueueing so FileOutputStream in FileCall can
        // open the target; if mkdirs fails, opening the file throws and the listener gets 40001.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileCall fileCall = new FileCall(file, listener);
        call.enqueue(fileCall);
    }

    /**
     * Returns null for an empty URL and otherwise the tracked call; responses go through
     * OrderCall, which reports the TTS-ContentLength, percent and packageIndex headers before
     * delivering the body as text.
     */
    public Call stts(@NonNull String url, Map<String, String> header, Map<String, Object> params, HttpListener<String> listener) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(params));
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();
        if (mClient != null && params != null && params.containsKey("CustomCookie")) {
            try {
                HashMap<String, String> customCookie = (HashMap<String, String>) params.get("CustomCookie");
                List<Cookie> cookieList = new ArrayList<>();
                if (customCookie != null) {
                    for (String key : customCookie.keySet()) {
                        Cookie cookie = new Cookie.Builder().name(key).value(customCookie.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookieList.add(cookie);
                        if (cookieList.size() == 0) {
                            cookieList.add(cookie);
                        }
                    }
                }
                mClient.cookieJar().saveFromResponse(HttpUrl.parse(url), cookieList);
            } catch (Exception ignored) {
            }
        }
        Call call = !(mClient instanceof OkHttpClient) ? mClient.newCall(request) : OkHttpInstrumentation.newCall3(mClient, request);
        mCallList.add(call);
        OrderCall receiveOrderCall = new OrderCall(listener);
        call.enqueue(receiveOrderCall);
        return call;
    }

    //文件下载服务
    public void downLoadFile(@NonNull String url, Map<String, String> header, Map<String, Object> params, File file, HttpListener<File> listener) {
        // Downloads to file through FileDownLoadCall, which reports progress and checks the
        // file-md5 header; no CustomCookie entry is applied here.
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(params));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(params));
        Request request = builder(header).post(requestBody).url(url).build();

        // A separate client per download with 60-second timeouts and retries enabled; its jar uses
        // the same static cookieStore, so cookies set by the main client are sent here too, but it
        // gets a new connection pool each time.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(url.host());
                        }
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).connectionPool(new ConnectionPool()).build();

        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttpInstrumentation.newCall3(okHttpClient, request);
        // Same directory preparation as tts so the download can open its output file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileDownLoadCall fileCall = new FileDownLoadCall(file, listener);
        call.enqueue(fileCall);
    }


    /**
     * Turns a response into the listener's text callbacks: transport errors become 40002 for a
     * socket timeout and 40001 otherwise, and optional progress headers are reported before the
     * body.
     */
    private static class OrderCall implements Callback {
        private HttpListener<String> mListener;
        long startTime;

        OrderCall(HttpListener<String> listener) {
            this.mListener = listener;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mListener != null) {
                if (e instanceof SocketTimeoutException) {
                    mListener.onFailure(40002, e.getMessage(), e);
                } else {
                    mListener.onFailure(40001, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            if (mListener != null) {
                Headers headers = response.headers();

                // Progress is reported only when both headers parse; a missing header makes the
                // parse throw, which is caught so the callback is skipped. For example
                // "TTS-ContentLength: 5120" and "percent: 0.5" give onSttsProgress(5120, 0.5f).
                String ttsContentLength = headers.get("TTS-ContentLength");
                String percent = headers.get("percent");
                try {
                    long l = Long.parseLong(ttsContentLength);
                    float f = Float.parseFloat(percent);
                    if (mListener != null) {
                        mListener.onSttsProgress(l, f);
                    }
                } catch (Exception ignored) {
                }

                try {
                    String packageIndex = headers.get("packageIndex");
                    // An absent or empty packageIndex header skips the callback; a non-numeric
                    // value is caught and likewise skipped.
                    if (!TextUtils.isEmpty(packageIndex)) {
                        int index = Integer.parseInt(packageIndex);
                        if (mListener != null) {
                            mListener.onPackageIndex(index);
                        }
                    }
                } catch (Exception ignored) {
                }


                try {
                    // A response without a body returns here, so the listener gets neither success
                    // nor failure.
                    if (response.body() == null) {
                        return;
                    }
                    // The body is read before the status check so a non-2xx response hands its
                    // body text to onFailure with the HTTP code; isSuccessful covers codes 200 to
                    // 299, and a read error becomes 40001.
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        if (mListener != null) {

                            mListener.onSuccess(result);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFailure(response.code(), result, null);
                        }
                    }
                } catch (Exception e) {
                    if (mListener != null) {
                        mListener.onFailure(40001, e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Parses a successful body as AsrResultPojo, stamps it with elapsed milliseconds and
     * serializes it back to JSON for onSuccess; transport errors map to 40002 and 40001 as in
     * OrderCall.
     */
    private class AsrCall implements Callback {
        private HttpListener<String> mListener;
        long startTime;

        AsrCall(HttpListener<String> listener) {
            this.mListener = listener;
            // Set just before the call is enqueued, so resultTime covers queueing and network
            // time; a response 850 ms later stores 850.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mListener != null) {
                if (e instanceof SocketTimeoutException) {
                    mListener.onFailure(40002, e.getMessage(), e);
                } else {
                    mListener.onFailure(40001, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            try {
                ResponseBody body = response.body();
                // The listener check comes before anything that can throw, so mListener is
                // non-null in the catch below.
                if (body == null || mListener == null) {
                    return;
                }
                String result = body.string();
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    AsrResultPojo asrResultPojo = gson.fromJson(result, AsrResultPojo.class);
                    // A body without a data field still gets a DataBean so resultTime has
                    // somewhere to go; an empty body makes Gson return null and the resulting
                    // exception is reported as 40001.
                    if (asrResultPojo.getData() == null) {
                        asrResultPojo.setData(new AsrResultPojo.DataBean());
                    }
                    asrResultPojo.getData().setResultTime(System.currentTimeMillis() - startTime);
                    result = gson.toJson(asrResultPojo);
                    mListener.onSuccess(result);
                } else {
                    mListener.onFailure(response.code(), result, null);
                }
            } catch (Exception e) {
                mListener.onFailure(40001, e.getMessage(), e);
            }
        }
    }

    /**
     * Writes a file response to mFile; a resultCode of 0 means success, and any other code deletes
     * the file and reports failure.
     */
    private class FileCall implements Callback {
        private File mFile;
        private HttpListener<File> mListener;

        FileCall(File file, HttpListener<File> listener) {
            this.mFile = file;
            this.mListener = listener;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mListener != null) {
                mListener.onFailure(40001, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            int resultCode = 0;
            String resultMessage = "";
            Exception exception = null;
            String type = response.header("Content-Type");
            if (type == null) {
                type = "";
            }
            // Only a 200 whose Content-Type does not contain "json" is treated as file data; a 200
            // with application/json goes to the failure branch as code 200 with the body text as
            // message.
            if (response.code() == 200 && !type.toLowerCase().contains("json")) {
                boolean isOk = false;
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    // Copies the stream in 2048-byte chunks; a read or write error sets 40001 with
                    // the exception, and 40002 is set only when the body is null.
                    byte[] buffer = new byte[2048];
                    try (FileOutputStream os = new FileOutputStream(mFile)) {
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        try {
                            is.close();
                            os.flush();
                            os.close();
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        resultCode = 40001;
                        resultMessage = e.getMessage();
                        exception = e;
                        PaicLog.e(TAG, e.getMessage(), e);
                    } finally {
                        // The body is closed in finally so its connection is released whether or
                        // not the copy succeeded.
                        body.close();
                    }
                    isOk = true;
                }
                if (!isOk) {
                    resultCode = 40002;
                }
            } else {
                // For error responses the HTTP code is reported with the body text, or the
                // response summary when there is no body; a failed read leaves the message empty.
                resultCode = response.code();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        resultMessage = body.string();
                    } else {
                        resultMessage = response.toString();
                    }
                } catch (Exception ignored) {
                }
            }

            if (mListener != null) {
                if (resultCode == 0) {
                    mListener.onSuccess(mFile);
                } else {
                    if (mFile != null) {
                        // A failed transfer deletes the partly written or stale file before the
                        // listener hears of it, and the deletion result is logged.
                        PaicLog.i(TAG, "delete " + mFile.getName() + " " + mFile.delete());
                    }
                    mListener.onFailure(resultCode, resultMessage, exception);
                }
            }
        }
    }

    /**
     * Same flow as FileCall, plus download progress, an MD5 check against the file-md5 header, and
     * error codes taken from a JSON error body.
     */
    private class FileDownLoadCall implements Callback {
        private File mFile;
        private HttpListener<File> mListener;

        FileDownLoadCall(File file, HttpListener<File> listener) {
            this.mFile = file;
            this.mListener = listener;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mListener != null) {
                mListener.onFailure(40001, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            int resultCode = 0;
            String resultMessage = "";
            Exception exception = null;
            // Read before the body is consumed; the success path compares the written file against
            // it.
            String md5 = response.header("file-md5");
            String type = response.header("Content-Type");
            if (type == null) {
                type = "";
            }
            if (response.code() == 200 && !type.toLowerCase().contains("json")) {
                boolean isOk = false;
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    byte[] buffer = new byte[2048];
                    try (FileOutputStream os = new FileOutputStream(mFile)) {
                        int len;
                        long current = 0;
                        long total = body.contentLength();
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            current += len;
                            //计算当前下载百分比，并经由回调传出
                            int progress = (int) ((float) current * 1.0f / total * 100);
                            if (mListener != null && total > 0) {
                                mListener.onDownloadingProgress(progress);
                            }
                        }
                        try {
                            is.close();
                            os.flush();
                            os.close();
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        resultCode = 40001;
                        resultMessage = e.getMessage();
                        exception = e;
                        PaicLog.e(TAG, e.getMessage(), e);
                    } finally {
                        body.close();
                    }
                    isOk = true;
                }
                if (!isOk) {
                    resultCode = 40002;
                }
            } else {
                resultCode = response.code();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        resultMessage = body.string();
                        // An error body like {"resultCode":"1001","resultMsg":"busy"} is reported
                        // as 1001 with "busy"; if the body is not that JSON, the HTTP code and raw
                        // body text already set above are kept.
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        resultCode = Integer.parseInt(jsonObject.getString("resultCode"));
                        resultMessage = jsonObject.getString("resultMsg");
                    } else {
                        resultMessage = response.toString();
                    }
                } catch (Exception ignored) {
                }
            }

            if (mListener != null) {
                if (resultCode == 0) {
                    // 下载完成后校验服务端返回的 MD5
                    if (SystemUtil.getMD5(mFile.getAbsolutePath()).equals(md5)) {
                        if (mListener != null) {
                            mListener.onSuccess(mFile);
                        }
                    } else {
                        if (mFile != null) {
                            mFile.delete();
                        }
                        if (mListener != null) {
                            mListener.onFailure(400004, "文件下载失败", exception);
                        }
                    }
                } else {
                    if (mFile != null) {
                        PaicLog.i(TAG, "delete " + mFile.getName() + " " + mFile.delete());
                    }
                    mListener.onFailure(resultCode, resultMessage, exception);
                }
            }
        }
    }
}
