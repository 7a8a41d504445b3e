/*
 * One shared client is made by the first create, and later create calls return it unchanged. login
 * works only from STATE_IDLE. setState tells every callback onClientStateChange at once on the
 * calling thread, first for STATE_LOGINING. STATE_LOGINED and onLogin come later, on the main
 * thread. logout follows the same pattern through STATE_LOGOUTING back to STATE_IDLE.
 */
package com.zenrimex.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the RTC SDK's client (the SDK, its engine and its servers are not available
 * here). It keeps the configuration and the login state; login is local: it checks its
 * arguments, then moves to STATE_LOGINED and reports onLogin on the main thread. States: 0 not
 * initialised, 1 idle, 2 logging in, 3 logged in, 4 logging out.
 */
public class JCClient {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;
    public static final int STATE_LOGOUTING = 4;

    private static JCClient sClient;

    private final Context mContext;
    private final String mAppKey;
    private final List<JCClientCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, String> mConfig = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    private String mUserId;
    String displayName;

    private JCClient(Context context, String appKey, JCClientCallback callback) {
        mContext = context;
        mAppKey = appKey;
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    public static synchronized JCClient create(Context context, String appKey, JCClientCallback callback, Object createParam) {
        if (sClient == null) {
            sClient = new JCClient(context, appKey, callback);
        }
        return sClient;
    }

    public static synchronized void destroy() {
        if (sClient != null) {
            sClient.mCallbacks.clear();
            sClient = null;
        }
    }

    Context getContext() {
        return mContext;
    }

    void addCallback(JCClientCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    void removeCallback(JCClientCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getState() {
        return mState;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean setConfig(String key, String value) {
        mConfig.put(key, value);
        return true;
    }

    public String getConfig(String key) {
        return mConfig.get(key);
    }

    public boolean login(String userId, String password) {
        if (mState != STATE_IDLE || userId == null || userId.isEmpty() || mAppKey == null) {
            return false;
        }
        mUserId = userId;
        setState(STATE_LOGINING);
        mHandler.post(() -> {
            setState(STATE_LOGINED);
            for (JCClientCallback callback : mCallbacks) {
                callback.onLogin(true, 0);
            }
        });
        return true;
    }

    public boolean logout() {
        if (mState != STATE_LOGINED && mState != STATE_LOGINING) {
            return false;
        }
        setState(STATE_LOGOUTING);
        mHandler.post(() -> {
            setState(STATE_IDLE);
            for (JCClientCallback callback : mCallbacks) {
                callback.onLogout(0);
            }
        });
        return true;
    }

    private void setState(int state) {
        int old = mState;
        mState = state;
        for (JCClientCallback callback : mCallbacks) {
            callback.onClientStateChange(state, old);
        }
    }
}
