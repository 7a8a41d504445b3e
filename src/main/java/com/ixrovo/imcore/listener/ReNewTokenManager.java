/*
 * Connects TokenManager's renewal to the app in two ways. addRenTokenListener adapts a
 * ReNewTokenListener to TokenManager's listener type. renewToken registers a listener that turns
 * the outcome into a local broadcast, then asks TokenManager to renew. Components that want the
 * result register with LocalBroadcastManager for the success and fail actions sent here.
 */
package com.ixrovo.imcore.listener;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.token.TokenManager;

public class ReNewTokenManager{
    public static void addRenTokenListener(ReNewTokenListener listener){
        TokenManager mobileApi = TokenManager.getInstance();
        // Each call registers a new wrapper, and this class offers no way to remove one, so
        // calling it twice with the same listener registers it twice.
        ReNewListener mReNewListener = new ReNewListener(listener);
        mobileApi.addRenewListener(mReNewListener);
    }

    public static void renewToken(final Context context){
        if(context == null){
            return;
        }

        try {
            TokenManager mobileApi = TokenManager.getInstance();
            // Registered before renewToken runs, so the outcome is caught even if renewal
            // completes synchronously. Each call adds one more listener, so earlier ones may
            // broadcast again on later renewals.
            mobileApi.addRenewListener(new TokenManager.OnRenewListener() {
                @Override
                public void OnRenewSuccess() {
                    LocalBroadcastManager broadcastManager
                            = LocalBroadcastManager.getInstance(context);
                    if(broadcastManager != null){
                        broadcastManager.sendBroadcast(new Intent("action_renew_token_success"));
                    }
                }

                @Override
                public void OnRenewFail() {
                    LocalBroadcastManager broadcastManager
                            = LocalBroadcastManager.getInstance(context);
                    if(broadcastManager != null){
                        broadcastManager.sendBroadcast(new Intent("action_renew_token_fail"));
                    }
                }
            });

            mobileApi.renewToken(false);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static class ReNewListener implements TokenManager.OnRenewListener{
        private ReNewTokenListener listener;
        private ReNewListener(ReNewTokenListener listener){
            this.listener = listener;
        }

        @Override
        public void OnRenewSuccess() {
            // The wrapped listener must be non-null; a null only fails here, with a
            // NullPointerException when TokenManager reports.
            listener.OnRenewSuccess();
        }

        @Override
        public void OnRenewFail() {
            listener.OnRenewFail();
        }
    }
}
