package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.token.TokenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Renews the user token for an H5 page that was refused for an old token (through TokenManager).
 * Listeners added before a renewal hear its result once and are then dropped.
 */
public class TTUserRenewUserTokenAndWebToken {

    public interface IRenewUserTokenAndWebToken {
        void OnRenewSuccess();

        void OnRenewFail();
    }

    /** Started: the listeners will hear the result. */
    public static final int RESULT_STARTED = 0;
    /** Nobody is logged in, nothing to renew. */
    public static final int RESULT_NEED_LOGIN = -1;
    /** The stored token is still valid; no renewal needed. */
    public static final int RESULT_TOKEN_VALID = -2;

    private static final TTUserRenewUserTokenAndWebToken INSTANCE = new TTUserRenewUserTokenAndWebToken();

    private final List<IRenewUserTokenAndWebToken> listeners = new ArrayList<>();
    private boolean working;

    private TTUserRenewUserTokenAndWebToken() {
        TokenManager.getInstance().addRenewListener(new TokenManager.OnRenewListener() {
            @Override
            public void OnRenewSuccess() {
                finish(true);
            }

            @Override
            public void OnRenewFail() {
                finish(false);
            }
        });
    }

    public static TTUserRenewUserTokenAndWebToken GetInstant() {
        return INSTANCE;
    }

    public synchronized void AddRenewUserTokenListener(IRenewUserTokenAndWebToken listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param force renew even when the stored token has time left
     * @return RESULT_STARTED, RESULT_NEED_LOGIN or RESULT_TOKEN_VALID; only a started renewal
     * calls the listeners
     */
    public int DoWorkForH5(boolean force) {
        MobileApiConfig config = MobileApiConfig.getInstance();
        synchronized (this) {
            if (config.needLogin()) {
                listeners.clear();
                return RESULT_NEED_LOGIN;
            }
            if (!force && !config.isTokenExpired()) {
                listeners.clear();
                return RESULT_TOKEN_VALID;
            }
            if (working) {
                return RESULT_STARTED;
            }
            working = true;
        }
        TokenManager.getInstance().renewToken(true);
        return RESULT_STARTED;
    }

    private void finish(boolean success) {
        List<IRenewUserTokenAndWebToken> toCall;
        synchronized (this) {
            if (!working) {
                return;
            }
            working = false;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (IRenewUserTokenAndWebToken l : toCall) {
            if (success) {
                l.OnRenewSuccess();
            } else {
                l.OnRenewFail();
            }
        }
    }
}
