/*
 * Holds the process-wide speech environment as a lazily created singleton. It merges caller
 * settings into its own PaicAsrConfig, fills a missing bundle id from the app's signatures, and
 * posts bundleId, system and extend as a form to a configuration server. Whether the native
 * library is present, as reported by CommonUtils.checkSo, is cached for hasSo, and the isHttp flag
 * lets only one request run at a time. getKeys fills the maps behind getSceneID and
 * getInterfaceType, so those lookups find values only after getKeys has run.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.asr.PaicAsrConfig;
import com.garnonia.pavc.crm.sdk.speech.library.asr.PaicSpeechError;
import com.garnonia.pavc.crm.sdk.speech.library.asr.PaicSpeechSDK;
import com.garnonia.pavc.crm.sdk.speech.library.asr.util.CommonUtils;
import com.garnonia.pavc.crm.sdk.speech.library.asr.util.SignatureUtil;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Environment configuration
 */
public class PaicAsrEnv {

    private final String TAG = PaicAsrEnv.class.getSimpleName();

    private static final String HTTP_HEADER_PRD = "https://voice-info.speech-vendor.example";
    private static final String HTTP_HEADER_STG = "https://voice-info-stg.speech-vendor.example:43755";
    private static final String SERVER_PATH = "/ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId?";

    public static final String KEY_COMMON = "COMMON";

    public static final String KEY_SCENE_ID = "SCENE_ID";

    public static final String KEY_INTERFACE_TYPE = "INTERFACE_TYPE";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static PaicAsrEnv INSTANCE = null;

    private volatile PaicAsrData mData;

    /**
     * Volatile so that a clear made from the HttpTask callback is seen by later getConfig calls on
     * other threads.
     */
    private volatile boolean isHttp = false;

    private PaicAsrConfig mEnvConfig = new PaicAsrConfig();

    /**
     * Starts true, so hasSo reports the library as present until getConfig has checked it.
     */
    private boolean iSo = true;

    /**
     * Maps scene name to id and is rebuilt from scratch on each getKeys call; it is a plain
     * HashMap with no locking.
     */
    private Map<String, String> SCENEID = new HashMap<>();

    private Map<String, String> INTERFACETYPE = new HashMap<>();

    private int mDelay = 80;

    private static Proxy proxy;

    private PaicAsrEnv() {

    }

    /**
     * The first check skips the lock once the instance exists; the second check stops two threads
     * that both saw null from each building an instance.
     */
    public static PaicAsrEnv getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicAsrEnv.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaicAsrEnv();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Requests the environment configuration for this app's bundle id from the server
     *
     * @param context           Context
     * @param asrConfig         Environment configuration, may be null
     * @param initStatusListene Initialization state callback
     */
    public void getConfig(Context context, PaicAsrConfig asrConfig, final PaicSpeechSDK.InitStatusListener initStatusListene) {
        // A call made while this flag is set returns without invoking the callback. onFailure,
        // or a checkSo that throws, clears the flag.
        if (isHttp) {
            PaicLog.w(TAG, "getConfig is working");
            return;
        }
        isHttp = true;
        // If checkSo throws, the library is first marked missing and the flag cleared, and then
        // the error is rethrown. hasSo still reports false afterwards.
        try {
            iSo = CommonUtils.checkSo(context);
            PaicLog.d(TAG, "has so lib " + iSo);
        } catch (Throwable e) {
            iSo = false;
            isHttp = false;
            PaicLog.d(TAG, "has so lib " + iSo);
            throw e;
        }
        // iPrd and url are always taken from the caller, even when url is null or empty, while
        // bundleId, system and extend replace earlier values only when non-empty, so those persist
        // across calls on the singleton.
        if (asrConfig != null) {
            mEnvConfig.iPrd = asrConfig.iPrd;
            mEnvConfig.url = asrConfig.url;
            if (!TextUtils.isEmpty(asrConfig.bundleId)) {
                mEnvConfig.bundleId = asrConfig.bundleId;
            }
            if (!TextUtils.isEmpty(asrConfig.system)) {
                mEnvConfig.system = asrConfig.system;
            }
            if (!TextUtils.isEmpty(asrConfig.extend)) {
                mEnvConfig.extend = asrConfig.extend;
            }
        }
        // With no bundle id from the caller or an earlier call, the value
        // SignatureUtil.signatureSHA1 gives for the package's signatures is used; if the package
        // lookup fails it stays empty and is sent as it is.
        if (TextUtils.isEmpty(mEnvConfig.bundleId)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                String signature = SignatureUtil.signatureSHA1(signatures);
                mEnvConfig.bundleId = signature;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        PaicLog.d(TAG, StringUtils.toJson(mEnvConfig));
        Map<String, Object> map = new HashMap<>();
        map.put("bundleId", mEnvConfig.bundleId);
        map.put("system", mEnvConfig.system);
        map.put("extend", mEnvConfig.extend);
        HttpTask httpTask = new HttpTask();
        String url = mEnvConfig.url;
        // For example, an empty url with iPrd false gives HTTP_HEADER_STG followed by SERVER_PATH,
        // which ends in a question mark; a non-empty caller url is used unchanged.
        if (TextUtils.isEmpty(url)) {
            url = mEnvConfig.iPrd ? HTTP_HEADER_PRD : HTTP_HEADER_STG;
            url += SERVER_PATH;
        }
        httpTask.postForm(url, null, map, new HttpListener<String>() {

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onPackageIndex(int index) {
            }

            @Override
            public void onSttsProgress(long length, float progress) {
            }

            // Reports failure with code 90001 and no key map. The listener runs before isHttp is
            // cleared, so a getConfig retried from inside the callback still sees a request in
            // progress.
            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable e) {
                PaicLog.e(TAG, "http onFailure " + statusCode + " " + errorResponse, e);
                if (initStatusListene != null) {
                    initStatusListene.onInitStatus(false, null, new PaicSpeechError(90001, "初始化失败"));
                }
                isHttp = false;
            }
        });
    }

    /**
     * Clears both lookup maps, refills them from the SCENEID and INTERFACETYPE objects of
     * loginData, and returns their key names under KEY_SCENE_ID and KEY_INTERFACE_TYPE. For
     * example, a SCENEID object mapping a to 1 gives SCENEID {a=1} and a result holding only
     * KEY_SCENE_ID with [a]. A missing section adds no entry, and unparsable JSON is logged,
     * leaving empty maps and an empty result.
     */
    private Map<String, String[]> getKeys(String loginData) {
        SCENEID.clear();
        INTERFACETYPE.clear();
        Map<String, String[]> map = new HashMap<>();
        try {
            JSONObject loginObj = new JSONObject(loginData);
            JSONObject sceneobj = loginObj.optJSONObject("SCENEID");
            if (sceneobj != null) {
                Iterator<String> it = sceneobj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = sceneobj.optString(key);
                    SCENEID.put(key, value);
                }
                // Key order follows HashMap iteration, not the order in the JSON.
                String[] keys = new String[SCENEID.size()];
                SCENEID.keySet().toArray(keys);
                map.put(KEY_SCENE_ID, keys);
            }
            JSONObject obj = loginObj.optJSONObject("INTERFACETYPE");
            if (obj != null) {
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.optString(key);
                    INTERFACETYPE.put(key, value);
                }
                String[] keys = new String[INTERFACETYPE.size()];
                INTERFACETYPE.keySet().toArray(keys);
                map.put(KEY_INTERFACE_TYPE, keys);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public boolean isConfig() {
        return true;
    }

    public PaicAsrData getConfig() {
        return mData;
    }

    public long getDelayMillis() {
        return mDelay;
    }

    /**
     * HashMap.get returns null for an unknown scene, so callers get null rather than the empty
     * default.
     */
    public String getSceneID(String scene) {
        String id = "";
        try {
            id = SCENEID.get(scene);
        } catch (Exception e) {

        }
        return id;
    }

    /**
     * Works the same way as getSceneID, but against the interface-type map; an unknown name gives
     * null.
     */
    public String getInterfaceType(String interfaceType) {
        String name = "";
        try {
            name = INTERFACETYPE.get(interfaceType);
        } catch (Exception e) {

        }
        return name;
    }

    public boolean hasSo() {
        return iSo;
    }

    /**
     * Falls back to Proxy.NO_PROXY, so callers always get a non-null Proxy.
     */
    public static Proxy getProxy() {
        return proxy == null ? Proxy.NO_PROXY : proxy;
    }
}
