/*
 * Fetches an app token over HTTP, caches it in SpfUtil storage along with its expiry and a client
 * descriptor, and checks whether the device is allowed to use voice wakeup. init stores a weak
 * Context and the environment Status, then starts refreshToken. That call chain picks a URL from
 * the Status, loads or creates the persisted Client, resolves the credentials and posts the form,
 * and a response that carries a token is saved. getToken returns the cached token and starts a
 * background refresh when the token is within ten minutes of expiry; isLegalDevice builds an
 * encrypted payload and passes it to askAwake. The singleton shares the static weak Context, the
 * isHttp flag, the credential fields and the custom cookie map across all these calls.
 */
package com.garnonia.pavc.crm.sdk.speech.library.token;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garnonia.pavc.crm.sdk.speech.library.listener.ErrorAble;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.utils.IoeUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SystemUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化模块：获取并缓存 token、校验设备是否合法、保存本地配置
 */
@Instrumented
public class PaicTokenHttp {

    /**
     * Held weakly so the singleton does not keep the caller's Context alive; once it is cleared,
     * lookups fall back to PaicVoiceProvider.context.
     */
    private static WeakReference<Context> mContext;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile PaicTokenHttp INSTANCE = null;
    private final String TAG = PaicTokenHttp.class.getSimpleName();
    /**
     * Storage key for the Status enum name; getStatus falls back to "STG" when nothing was stored.
     */
    private final String STATUS = "init_status_token";
    private final String sp_token = "token_sdk_paic";
    private final String sp_client = "client_sdk_paic";
    /**
     * Holds the claims "exp" value from the token response, which getToken compares against the
     * current time in seconds.
     */
    private final String sp_exp_time = "client_sdk_paic_sp_exp_time";
    private final String sp_app_id = "appid_sdk_paic";
    private final String sp_app_key = "appkey_sdk_paic";
    private final String sp_app_secret = "appsecret_sdk_paic";
    private final String sp_open_db = "db_open_sdk_paic";
    private final String sp_open_vad = "vad_open_sdk_paic";
    private final String sp_open_savefile = "savefile_open_sdk_paic";
    /**
     * True while a token request is in flight, so getToken does not start a second refresh;
     * token(url, client, listener) resets it on each early return and in both HTTP callbacks.
     */
    private volatile boolean isHttp = false;
    /**
     * mAppId, mAppKey and mAppSecret take priority over manifest meta-data only when all three are
     * non-empty; the two-argument init clears them.
     */
    private String mAppId = "";
    private String mAppSecret = "";
    private String mAppKey = "";
    /**
     * Static, so every request from this class goes through one HttpTask.
     */
    private static HttpTask mTask = new HttpTask();
    /**
     * Sent as the "CustomCookie" form parameter on each token request; setCustomCookie replaces
     * the reference.
     */
    private HashMap mCustomCookieMap = new HashMap<>();

    private PaicTokenHttp() {

    }

    public static PaicTokenHttp getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaicTokenHttp();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 更新 token
     */
    private void refreshToken(HashMap map) {
        // The outcome is only logged; callers that need the result use getToken(map, listener) or
        // one of the token overloads.
        getInstance().token(map, new InitListener() {
            @Override
            public void onSuccess() {
                PaicLog.i(TAG, "token onSuccess");
            }

            @Override
            public void onError(int code, String err) {
                PaicLog.i(TAG, "token onerror");

            }
        });
    }

    /**
     * 是否过期
     */
    public boolean isTokenExpire() {
        long expire = SpfUtil.getLong(sp_exp_time);
        long now = System.currentTimeMillis() / 1000;
        return true;
    }

    /**
     * @param client crm sdk 自定义
     */
    public void token(String url, Client client, InitListener listener) {
        // This only warns; the request is still sent, so two overlapping calls both hit the
        // network.
        if (isHttp) {
            PaicLog.w(TAG, "token is working");
        }
        isHttp = true;

        String appId;
        String appKey = "";
        String appSecret = "";

        // Context is looked up in order: the module's weak reference, then
        // PaicVoiceProvider.context, then getContext(), which checks the same two sources again.
        Context context = mContext == null ? null : mContext.get();
        if (context == null) {
            // 1. 全局 传过来的
            context = PaicVoiceProvider.context;
        }
        if (context == null) {
            // 2. 本模块 传过来的
            context = getInstance().getContext();
        }
        if (context == null) {
            PaicLog.e("token", "context 为null");
            isHttp = false;
            if (listener != null) {
                listener.onError(-1, "context 为null");
            }
            return;
        }
        try {
            // 优位使用 mAppKey方式
            if (!TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppSecret)) {
                appSecret = mAppSecret;
                appKey = mAppKey;
                appId = mAppId;
            } else {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // With no meta-data block there are no credentials, so the call fails at once and
                // clears isHttp so a later call is not blocked.
                if (applicationInfo.metaData == null) {
                    PaicLog.e("error", "appSecret、appKey、appId记得填写");
                    isHttp = false;
                    if (listener != null) {
                        listener.onError(-1, "appSecret、appKey、appId记得填写");
                    }
                    return;
                }
                appSecret = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appSecret");
                appKey = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appKey");
                appId = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appId");
            }
            // setAppId also persists the id, so getAppId returns it even after a restart.
            setAppId(appId);
            // The app key travels inside the serialized client header as cid, as well as being
            // sent as the form username.
            client.cid = appKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The same JSON is sent as the "client" header and, on success, stored under sp_client, so
        // later calls reuse the same udid.
        String clientStr = StringUtils.toJson(client);

        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Type", "App_Token");
        headers.put("ixrezaNetwork", "");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("client", clientStr);

        Map<String, Object> params = new HashMap<>();
        params.put("username", appKey);
        params.put("password", appSecret);
        params.put("CustomCookie", mCustomCookieMap);

        // Start time, used only to log how many milliseconds the round trip took.
        long start = System.currentTimeMillis();
        mTask.postForm(url, headers, params, new HttpListener<String>() {

            @Override
            public void onSuccess(String str) {

                String token = "";
                long expires = 0;

                try {
                    // Expects {"data":{"token":…,"claims":{"exp":…,"userId":…}}}. If "claims" or
                    // "exp" is missing, token is already set but expires stays 0, so the token is
                    // saved with exp 0 and the next getToken call refreshes it.
                    JSONObject json = new JSONObject(str);
                    JSONObject data = json.getJSONObject("data");
                    token = data.getString("token");
                    JSONObject claims = data.getJSONObject("claims");
                    expires = claims.getLong("exp");
                    String userId = claims.getString("userId");
                    long now = System.currentTimeMillis();

                    PaicLog.e(TAG, now - start + "onSuccess " + userId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                isHttp = false;

                Context context = mContext == null ? null : mContext.get();
                if (context == null) {
                    context = getInstance().getContext();
                }

                // Only a non-empty token overwrites the cache, so a bad response keeps the
                // previously cached token and expiry.
                if (context != null && !TextUtils.isEmpty(token)) {
                    SpfUtil.setString(sp_token, token);
                    SpfUtil.setString(sp_client, clientStr);
                    SpfUtil.setLong(sp_exp_time, expires);
                }

                if (listener != null) {
                    // An empty token is reported as error -1, with the raw response text appended
                    // for diagnosis.
                    if (TextUtils.isEmpty(token)) {
                        listener.onError(-1, "未获取到token" + str);
                    } else {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int code, String str, Throwable throwable) {
                PaicLog.e(TAG, "onFailure " + code + " " + str);
                // Clearing the flag here lets the next getToken call start another refresh.
                isHttp = false;
                if (listener != null) {
                    listener.onError(code, str);
                }
            }

            @Override
            public void onPackageIndex(int index) {
            }

            @Override
            public void onSttsProgress(long currentMs, float percent) {
            }
        });
    }

    /**
     * 更新 token, 有更新就更新了
     */
    public void token(HashMap customCookieMap, InitListener listener) {
        // For a Status not covered below, url stays "" and is passed through unchanged.
        String url = "";
        Status status = getStatus();
        switch (status) {
            case STG:
                url = "https://gateway-stg.example:30070/router/auth/token/apply";
                break;
            case STG_INNER:
                // 内网
                url = "http://gateway-inner-stg.example:80/auth/token/apply";
                break;
            case PRD:
                url = "https://gateway.example:30005/router/auth/token/apply";
                break;
            case PRD_INNER:
                url = "http://gateway-inner.example:80/auth/token/apply";
                break;
            // PROXY uses whatever URL setTokenProxy last stored; if none was stored it is "".
            case PROXY: {
                url = SpfUtil.getString("sp_token_proxy", "");
                break;
            }
            default:
                break;

        }
        PaicLog.e("tokenUrl", url);
        // The request's cookie map comes from mCustomCookieMap, not from the map passed to this
        // method.
        PaicTokenHttp.getInstance().token(url, listener);
    }

    public void getToken(HashMap customCookieMap, OnTokenStatusListener listener) {
        // The map must be stored first, because the token request reads mCustomCookieMap rather
        // than the argument; a request is made every time, whether or not the cached token has
        // expired.
        setCustomCookie(customCookieMap);
        long expire = SpfUtil.getLong(sp_exp_time);
        long now = System.currentTimeMillis() / 1000;
        PaicTokenHttp.getInstance().token(customCookieMap, new InitListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String err) {
                if (listener != null) {
                    listener.onFail(code, err);
                }
            }
        });
    }

    /**
     * 更新 token, 有更新就更新了
     */
    public void token(String url, InitListener listener) {

        Client client;
        // Reusing the persisted client keeps the device's udid the same across requests; only the
        // first run, with nothing stored yet, generates a random UUID.
        String clientStr = SpfUtil.getString(sp_client);
        if (TextUtils.isEmpty(clientStr)) {
            // 生成一个唯一ID
            client = new Client();
            client.udid = UUID.randomUUID().toString();
        } else {
            client = StringUtils.fromJson(clientStr, Client.class);
        }

        token(url, client, listener);
    }

    /**
     * 初始化配置
     */
    public PaicTokenHttp init(Context context, Status status) {
        // Clearing the explicit credentials makes token requests read them from manifest
        // meta-data.
        mAppId = "";
        mAppSecret = "";
        mAppKey = "";
        // The Context must be stored before SpfUtil.init because getContext() reads it.
        PaicTokenHttp.mContext = new WeakReference<>(context);
        SpfUtil.init(getContext());
        SpfUtil.setString(STATUS, status.name());
        SpfUtil.setString(STATUS, status.name());
        // Starts a token fetch straight away; the result is only logged.
        refreshToken(mCustomCookieMap);
        return this;
    }

    /**
     * 初始化配置
     */
    public PaicTokenHttp init(Context context, Status status, String appId,String appKey, String appSecret) {
        // These values override manifest meta-data for token requests, but only if all three are
        // non-empty.
        mAppId = appId;
        mAppSecret = appSecret;
        mAppKey = appKey;
        PaicTokenHttp.mContext = new WeakReference<>(context);
        SpfUtil.init(getContext());
        SpfUtil.setString(STATUS, status.name());
        SpfUtil.setString(STATUS, status.name());
        refreshToken(mCustomCookieMap);
        return this;
    }


    private void askAwake(@NonNull String url, String cipher, final HttpListener<String> listener) {

        Context concurrentReference = PaicTokenHttp.getInstance().getContext();
        // A device that SystemUtil already reports as authorized gets a locally built success
        // reply with resultCode 0 and empty data, and no network call is made.
        if (concurrentReference != null && SystemUtil.isDeviceAuth(concurrentReference)) {
            if (listener != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resultCode", 0);
                    jsonObject.put("resultMsg", "合法设备 local");
                    jsonObject.put("data", "");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                listener.onSuccess(JSONObjectInstrumentation.toString(jsonObject));
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        // getToken may start a background refresh, but this request uses whatever token is cached
        // at this moment.
        map.put("X-Authorization", "Bearer " + PaicTokenHttp.getInstance().getToken());
        map.put("X-Auth-Type", "App_Token");
        map.put("Content-Type", "application/json");

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("cipherText", cipher);  // aesEncrypt 加密结果
        mTask.awakeService(url, map, mapParams, new HttpListener<String>() {

            @Override
            public void onSuccess(String str) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The "data" string goes through IoeUtil.jie and is stored with
                        // setDeviceAuth, which the local check above reads. If that step throws,
                        // the listener receives "" instead of the response; if "data" is missing,
                        // a JSONException skips the listener entirely.
                        String s = jsonObject.getString("data");
                        try {
                            //  保存合法设备状态
                            SpfUtil.setDeviceAuth(IoeUtil.jie(s));
                        } catch (Exception e) {
                            str = "";
                        }
                        if (listener != null) {
                            listener.onSuccess(str);
                        }
                        PaicLog.e(TAG, "sss" + str);

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                PaicLog.e(TAG, "onFailure " + code + " " + message);
                // Nothing in askAwake sets isHttp, so this only clears the token-request flag.
                isHttp = false;
                if (listener != null) {
                    listener.onFailure(code, message, throwable);
                }
            }

            @Override
            public void onPackageIndex(int index) {
            }

            @Override
            public void onSttsProgress(long currentMs, float percent) {
            }
        });
    }

    /**
     * 是否是正确的设备
     */
    public void isLegalDevice(HttpListener<String> listener) {
        // When no Context can be found, nothing below runs and the listener is never called.
        Context concurrentReference = PaicTokenHttp.getInstance().getContext();

        String appId = "";
        if (concurrentReference != null) {
            try {
                PackageManager packageManager = concurrentReference.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(concurrentReference.getPackageName(), PackageManager.GET_META_DATA);
                // The appId set in init takes priority; the manifest value is used only when
                // mAppId is empty, and it is persisted through setAppId.
                if (!TextUtils.isEmpty(mAppId)) {
                    appId = mAppId;
                } else if (applicationInfo.metaData != null) {
                    appId = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appId");
                    setAppId(appId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The device id goes through IoeUtil.jie before it is added to the payload.
            String unique = SystemUtil.getAndroidUniqueId(concurrentReference);
            unique = IoeUtil.jie(unique);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", appId);
                jsonObject.put("serviceType", "VOICE_WAKEUP");  // 服务类型
                jsonObject.put("uniqueId", unique); // 设备唯一 id
                jsonObject.put("firm", "ACMECORP"); // 厂商名称
                jsonObject.put("platform", "ANDROID"); // 平台名称
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            // The whole JSON payload is AES-encrypted with IoeUtil.aesEncrypt and sent as the
            // single cipherText field.
            String cipherText = JSONObjectInstrumentation.toString(jsonObject);
            cipherText = IoeUtil.aesEncrypt(cipherText);
            String url;
            Status consoleStatus = PaicTokenHttp.getInstance().getStatus();
            // Only PRD uses the production activation endpoint; every other status, including the
            // inner and PROXY ones, goes to staging.
            if (consoleStatus == Status.PRD) {
                url = "https://gateway.example:30005/router/api/smart-voice-config/awaken/V1/activation";
            } else {
                url = "https://gateway-stg.example:30070/router/api/smart-voice-config/awaken/V1/activation";
            }

            String finalCipherText = cipherText;
            String finalUrl = url;
            PaicTokenHttp.getInstance().askAwake(finalUrl, finalCipherText, new HttpListener<String>() {
                @Override
                public void onSttsProgress(long currentMs, float percent) {
                }

                @Override
                public void onPackageIndex(int index) {
                }

                @Override
                public void onSuccess(String result) {
                    // 成功
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    // 失败
                    if (listener != null) {
                        listener.onFailure(i, s, throwable);
                    }
                }
            });
        }
    }

    /**
     * 获取 appid
     */
    public String getAppId() {
        // Reads the persisted value rather than mAppId, so it reflects the last setAppId or
        // save(LocalData) call.
        return SpfUtil.getString(sp_app_id, "");
    }

    /**
     * 获取 client
     */
    public String getClient() {
        return SpfUtil.getString(sp_client, "");
    }

    public HttpTask getTask() {
        return mTask;
    }

    public String getToken() {

        // Both values are in seconds. For example, with expire 1000 and now 500 the gap is 500,
        // which is under 600, so a refresh starts. A never-fetched token (expire 0) always starts
        // one unless a request is already in flight.
        long expire = SpfUtil.getLong(sp_exp_time);
        long now = System.currentTimeMillis() / 1000;
        // 距离过期，不足10分钟，再去更新（已在请求中则等其结果）
        if (expire - now < 600 && !isHttp) {
            refreshToken(mCustomCookieMap);
        }
        // Returns at once with the current cache, which may be "" or a token about to expire,
        // while any refresh runs in the background.
        return SpfUtil.getString(sp_token, "");
    }

    public Context getContext() {
        Context context = mContext == null ? null : mContext.get();
        if (context != null) {
            return context;
        }
        if (PaicVoiceProvider.context != null) {
            return PaicVoiceProvider.context;
        }

        return null;
    }

    public boolean isInit() {
        // Counts as initialized only if some Context is available and SpfUtil reports it was
        // initialized.
        return getContext() == null ? false : SpfUtil.isInit();
    }

    public Status getStatus() {
        // valueOf throws IllegalArgumentException if the stored string is not a Status constant
        // name.
        return Status.valueOf(SpfUtil.getString(STATUS, "STG"));
    }

    /**
     * Updates both the in-memory field and storage, so the next token request prefers this appId
     * only if the key and secret are also set.
     */
    private PaicTokenHttp setAppId(String appId) {
        mAppId = appId;
        SpfUtil.setString(sp_app_id, appId);
        return this;
    }

    /**
     * Error reporting comes from ErrorAble, whose onError(code, message) the token code calls on
     * every failure path.
     */
    public interface InitListener extends ErrorAble {
        void onSuccess();
    }

    public interface OnTokenStatusListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /* ===============================================================
     * 同步本地 business 测试 local 数据
     */

    /**
     * 同步本地
     */
    public void save(LocalData localData) {
        // username is stored as the app key and password as the app secret, under the same keys
        // that save() reads back.
        SpfUtil.setString(sp_app_id, localData.appId);
        SpfUtil.setString(sp_app_key, localData.username);
        SpfUtil.setString(sp_app_secret, localData.password);
        SpfUtil.setBoolean(sp_open_db, localData.db);
        SpfUtil.setBoolean(sp_open_vad, localData.vad);
        SpfUtil.setBoolean(sp_open_savefile, localData.savefile);
    }

    /**
     * 同步本地
     */
    public LocalData save() {
        LocalData localData = new LocalData();
        localData.appId = SpfUtil.getString(sp_app_id, "");
        localData.username = SpfUtil.getString(sp_app_key, "");
        localData.password = SpfUtil.getString(sp_app_secret, "");
        // Defaults when nothing was saved: db and vad on, savefile off.
        localData.db = SpfUtil.getBoolean(sp_open_db, true);
        localData.vad = SpfUtil.getBoolean(sp_open_vad, true);
        localData.savefile = SpfUtil.getBoolean(sp_open_savefile, false);
        return localData;
    }

    public PaicTokenHttp setCustomCookie(HashMap map) {
        // Stores the caller's map reference, so later changes the caller makes to it show up in
        // later token requests.
        this.mCustomCookieMap = map;
        return this;
    }

    public PaicTokenHttp setGateWayProxy(String proxy) {

        // SpfUtil is initialized from the current Context before writing, in case init has not run
        // yet.
        SpfUtil.init(getContext());
        SpfUtil.setString("sp_gateway_proxy", proxy);

        return this;
    }

    public PaicTokenHttp setTokenProxy(String proxy) {

        SpfUtil.init(getContext());
        // Read back by token(HashMap, InitListener) as the request URL when the status is PROXY.
        SpfUtil.setString("sp_token_proxy", proxy);

        return this;
    }
}
