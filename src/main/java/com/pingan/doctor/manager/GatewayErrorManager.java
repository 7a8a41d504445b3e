/*
 * Handles gateway API error codes for JkConfigManager. The public OnProcessError takes the request
 * and code from a response, and the private overload decides by code whether to jump to login,
 * show a toast, cancel pending requests, or renew or register the device key. It returns true when
 * it treats the error as handled. Two timestamps, updated while synchronized on this instance,
 * throttle repeated actions to one per 500 ms and are shared between the login and -4 branches.
 */
package com.pingan.doctor.manager;

import android.content.Context;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRenewDeviceKey;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.activities.login.LoginActivity;
import com.pingan.papd.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class GatewayErrorManager implements JkConfigManager.IErrorHandler {
    private static final String TAG = GatewayErrorManager.class.getSimpleName();

    private Context mAppContext;
    /**
     * Time of the last login jump or skipped login attempt. The -4 branch also reads it to hold
     * off key registration right after a login jump.
     */
    private long mLastJumpLoginScreenTime = 0;
    /**
     * Time of the last key registration attempt in the -4 branch.
     */
    private long mLastJkConfigInitTime = 0;

    public GatewayErrorManager(Context appContext) {
        // Only the application context is kept, so this long-lived handler holds no activity.
        mAppContext = appContext.getApplicationContext();
    }

    /**
     * bProcessed starts false, so unlisted codes and the toast codes return unhandled.
     */
    private boolean OnProcessError(JkRequest request, int nErrorCode) {
        boolean bProcessed = false;
        if (nErrorCode == 0) {
            bProcessed = true;
            Log.i(TAG, "Request: " + request.getApiName() + ", code = " + nErrorCode + ", message: " + ApiErrorCode.getErrorString(nErrorCode));
        } else {
            Log.i(TAG, "Request: " + request.getApiName() + ", code = " + nErrorCode + ", message: " + ApiErrorCode.getErrorString(nErrorCode));
            switch (nErrorCode) {
                case -360:
                case -340:
                case -320:
                case -180:
                    // If the login screen is already on top, the error counts as handled and no
                    // new jump is made.
                    if (ActivityManager.get().isTop(LoginActivity.class)) {
                        bProcessed = true;
                        Log.i(TAG, "Skip jumpLogin due to Login screen.");
                        break;
                    }
                    synchronized (this) {
                        long nCurrentTime = System.currentTimeMillis();
                        // A login error within 500 ms of the previous one is handled without a
                        // jump, and the timestamp still moves forward. For errors at 0, 300 and
                        // 700 ms, only the first jumps: each later one is within 500 ms of the one
                        // before.
                        if (nCurrentTime - mLastJumpLoginScreenTime < 500) {
                            bProcessed = true;
                            mLastJumpLoginScreenTime = nCurrentTime;
                            Log.i(TAG, "Skip jumpLogin due to Login time out.");


                            break;
                        }
                        mLastJumpLoginScreenTime = nCurrentTime;
                    }
                    // All pending requests are cancelled before the jump, and the error code is
                    // passed along to the login jump.
                    JkConfigManager.GetInstant().cancelAllRequest();
                    bProcessed = true;
                    Log.i(TAG, "Start to Login ...");
                    Utility.jumpToLogoActivity(ActivityManager.get().getTop(), nErrorCode);


                    break;
                case -260:
                case -2:
                case -1:
                    // 在主线程提示错误信息
                    final String message = ApiErrorCode.getErrorString(nErrorCode);
                    // These codes only show a toast, and bProcessed stays false, so the caller
                    // still sees the error as unhandled.
                    Observable.just(message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Const.showToast(mAppContext, s);
                            }
                        });
                    break;
                // 2006050 cancels all pending requests and counts as handled, with no message.
                case 2006050:
                    JkConfigManager.GetInstant().cancelAllRequest();
                    bProcessed = true;
                    break;
                case -183:
                case -182:
                    // 续期设备密钥,错误视为已处理
                    TTDeviceRenewDeviceKey.DoWork();
                    bProcessed = true;
                    break;
                case -4:
                    // Registration is throttled twice: it is skipped within 500 ms of a login
                    // jump, and within 500 ms of the previous attempt in this branch.
                    synchronized (this) {
                        long nCurrentTime = System.currentTimeMillis();
                        if (nCurrentTime - mLastJumpLoginScreenTime < 500) {
                            Log.i(TAG, "Skip JkConfigManager.Init() due to Login screen.");
                            bProcessed = true;
                            break;
                        }

                        if (nCurrentTime - mLastJkConfigInitTime < 500) {
                            Log.i(TAG, "Skip JkConfigManager.Init() due to JkConfigManager.Init().");
                            bProcessed = true;
                            break;
                        }

                        mLastJkConfigInitTime = nCurrentTime;
                    }

                    // A -4 from the registration request itself is only marked handled, so a
                    // failed registration does not start another one.
                    if (GateWayMethod.device_registerKey.compareTo(request.getApiName()) == 0) {
                        bProcessed = true;
                        break;
                    }

                    if (TTDeviceRegisterKey.IsWorking()) {
                        //当前已经在调用注册接口
                        bProcessed = true;
                        break;
                    }

                    // Pending requests are cancelled before registration starts. No break is
                    // needed because this is the last case.
                    JkConfigManager.GetInstant().cancelAllRequest();
                    TTDeviceRegisterKey.DoWork();
                    bProcessed = true;
            }
        }

        return bProcessed;
    }


    /**
     * Entry point called by JkConfigManager: it unpacks the response and delegates.
     */
    @Override
    public boolean OnProcessError(JkResponse response) {
        JkRequest request = response.getRequest();
        int nErrorCode = response.getApiCode();
        return OnProcessError(request, nErrorCode);
    }
}
