/*
 * Sends the push-related server calls for PushManager: saving the JPush registration ID as the
 * push token, invalidating that token, and clearing the badge count. Each call builds a request by
 * API name, sends it through NetManager, and subscribes with a success consumer and an error
 * consumer. Results return to the owner only through the ManagerIf callbacks, and only on success.
 * The error consumers do nothing, so after a failure the owner's flags keep their prior value and
 * the owner can call again.
 */
package com.pingan.doctor.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.push.Api_ARCHERYTOKEN_TokenOperateResponse;
import com.pingan.doctor.main.PriDocApplication;

import io.reactivex.functions.Consumer;

class Model {
    /**
     * Uses PushManager's simple name, so log lines from this model and from PushManager.initJPush
     * share one tag.
     */
    static final String TAG = PushManager.class.getSimpleName();

    /**
     * PushManager passes itself here at construction and receives the success reports.
     */
    private ManagerIf mPresenter;

    Model(ManagerIf ManagerIf) {
        mPresenter = ManagerIf;
    }

    Context getAppContext() {
        return  PriDocApplication.getAppContext();
    }

    void reset() {

    }

    /**
     * The response code is only logged and no callback flag changes, so PushManager.reset clears
     * its own flags itself.
     */
    void invalidPushToken() {
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("archerytoken.invalidPushToken")
                .build();

        NetManager.request(getAppContext(), jkRequest, Api_ARCHERYTOKEN_TokenOperateResponse.class)
                .subscribe(new Consumer<Api_ARCHERYTOKEN_TokenOperateResponse>() {
                    @Override
                    public void accept(Api_ARCHERYTOKEN_TokenOperateResponse api_pushTokenResponse) throws Exception {
                        Log.i(TAG, "invalid push token code = " + api_pushTokenResponse.code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    String getPushToken() {
        return  JPushInterface.getRegistrationID(getAppContext());
    }

    void savePushToken() {
        String token = getPushToken();
        // If Const.isInvalid rejects the registration ID, no request is sent and the save flag
        // stays false, leaving a later trigger to try again.
        if (!Const.isInvalid(token)) {
            JkRequest jkRequest = new JkRequest.Builder()
                    .apiName("archerytoken.savePushToken")
                    .params("pushToken", token)
                    .params("tokenType", String.valueOf(2))
                    .build();

            NetManager.request(getAppContext(), jkRequest, Api_ARCHERYTOKEN_TokenOperateResponse.class)
                    .subscribe(new Consumer<Api_ARCHERYTOKEN_TokenOperateResponse>() {
                        @Override
                        public void accept(Api_ARCHERYTOKEN_TokenOperateResponse api_pushTokenResponse) throws Exception {
                            // Only a response code of 200 counts as saved; any other code leaves
                            // the flag false.
                            if (api_pushTokenResponse.code == 200) {
                                mPresenter.setIsSaveTokenSuccess(true);
                                Log.i(TAG, "save push token success");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Asks the server to set the badge number to 0; only a true value in the boolean response
     * marks the badge as cleared in PushManager.
     */
    void clearBadge() {
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("archery.clearBadge")
                .params("badgeNum", String.valueOf(0))
                .build();

        NetManager.request(getAppContext(), jkRequest, Api_BoolResp.class)
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp api_boolResp) throws Exception {
                        if (api_boolResp.value) {
                            mPresenter.setIsClearBadgeSuccess(true);
                            Log.i(TAG, "clear badge success");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
