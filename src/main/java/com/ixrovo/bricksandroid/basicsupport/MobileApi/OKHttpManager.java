package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client every gateway call goes through.
 */
public class OKHttpManager {
    private static OKHttpManager sInstance;
    private final OkHttpClient mClient;

    private OKHttpManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OKHttpManager getInstant() {
        if (sInstance == null) {
            sInstance = new OKHttpManager();
        }
        return sInstance;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public void evictAllConnections() {
        mClient.connectionPool().evictAll();
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }

    /**
     * The address probed to tell whether the gateway answers: the gateway URL itself, or "" when
     * none is configured.
     */
    public static String makeServerFailQueryString() {
        String url = JkConfigManager.GetInstant().getApiUrl();
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
