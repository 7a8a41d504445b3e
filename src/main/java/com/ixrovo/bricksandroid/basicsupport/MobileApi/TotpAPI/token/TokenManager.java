/*
 * Keeps one shared instance whose renewToken ends in one of three ways. With no logged-in user,
 * listeners hear failure at once. Without force and with an unexpired token, they hear success at
 * once. Otherwise a renewal request is sent, and a good answer is saved into MobileApiConfig
 * before the listeners hear the result.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.token;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Renews the user token (user.renewToken, answered with token and expire) and tells the
 * registered listeners how it went.
 */
public class TokenManager {

    public interface OnRenewListener {
        void OnRenewSuccess();

        void OnRenewFail();
    }

    private static final TokenManager sInstance = new TokenManager();
    /**
     * Listeners are never removed, so each one hears every later result. The list allows
     * duplicates, so adding the same listener twice makes it hear each result twice.
     */
    private final List<OnRenewListener> mListeners = new CopyOnWriteArrayList<OnRenewListener>();

    public static TokenManager getInstance() {
        return sInstance;
    }

    public void addRenewListener(OnRenewListener listener) {
        mListeners.add(listener);
    }

    /**
     * @param force renew even while a token is stored with time left; without it a stored token
     *              that has not expired is kept and the listeners hear success.
     */
    public void renewToken(boolean force) {
        MobileApiConfig config = MobileApiConfig.getInstance();
        if (config.needLogin()) {
            notifyListeners(false);
            return;
        }
        if (!force && !config.isTokenExpired()) {
            notifyListeners(true);
            return;
        }
        JkRequest request = new JkRequest.Builder().apiName(GateWayMethod.user_renewToken).build();
        ASyncApiRequest.enqueueGateWayRequest(request, new JkCallback<Object>() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                boolean renewed = false;
                // Only apiCode 0 with content counts as success. Content that is not a JSON
                // object, or that lacks token or a numeric expire, throws inside the try and is
                // reported as failure.
                if (response.getApiCode() == 0 && response.getContent() != null) {
                    try {
                        JSONObject content = new JSONObject(response.getContent());
                        MobileApiConfig.getInstance().saveToken(content.getString("token"), content.getLong("expire"));
                        renewed = true;
                    } catch (Exception e) {
                        renewed = false;
                    }
                }
                // Notification comes after saveToken, so a success listener already sees the new
                // token in MobileApiConfig.
                notifyListeners(renewed);
                return true;
            }

            @Override
            public void onComplete(int responseCode, Object data) {
            }
        });
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so a listener added during this loop is not
     * called this round.
     */
    private void notifyListeners(boolean success) {
        for (OnRenewListener listener : mListeners) {
            if (success) {
                listener.OnRenewSuccess();
            } else {
                listener.OnRenewFail();
            }
        }
    }
}
