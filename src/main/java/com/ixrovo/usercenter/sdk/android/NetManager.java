/*
 * Wraps the user-center gateway API: each do* method builds a JkRequest, runs it through request,
 * and reports to its listener as a success flag plus either result data or an error code and
 * message. request enqueues the call asynchronously and hands the raw response to parseResponse,
 * which unwraps the gateway envelope and pushes either a parsed object or an Error-derived
 * throwable to the emitter on the Android main thread. Register and SMS login also store token,
 * expiry, uid and phone in SharedPreferenceUtil and MobileApiConfig before notifying. One shared
 * instance is reached through getInstance.
 */
package com.ixrovo.usercenter.sdk.android;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_NumberResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_RegisterResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UpstreamSmsInfo;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.usercenter.sdk.android.entity.ApiState;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.ixrovo.usercenter.sdk.android.entity.GatewayState;
import com.ixrovo.usercenter.sdk.android.entity.Response;
import com.ixrovo.usercenter.sdk.android.listener.OnChangePasswordListener;
import com.ixrovo.usercenter.sdk.android.listener.OnCheckSecurityListener;
import com.ixrovo.usercenter.sdk.android.listener.OnLoginByPasswordListener;
import com.ixrovo.usercenter.sdk.android.listener.OnRequestDynamicListener;
import com.ixrovo.usercenter.sdk.android.listener.OnResetPasswordListener;
import com.ixrovo.usercenter.sdk.android.listener.OnUserRegisterListener;
import com.pingan.rn.Library.Algorithm.Md5Util;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.utils.Const;
import com.ixrovo.usercenter.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;

public class NetManager implements ManagerIf {
    /**
     * Application context, so the long-lived singleton keeps no Activity alive.
     */
    private Context mAppContext;
    private static NetManager mRssReaderInstance = null;
    private Model mModel;

    private NetManager(Context context) {
        mAppContext = context.getApplicationContext();
        mModel = new Model(this);

    }

    /**
     * Lazily creates the single instance under the class lock; contexts passed on later calls are
     * ignored, so only the first caller's application context is kept.
     */
    public static synchronized NetManager getInstance(Context context) {
        if (mRssReaderInstance == null) {
            mRssReaderInstance = new NetManager(context);
        }
        return mRssReaderInstance;
    }

    public void doCheckSecurity(String mobilePhoneNumber, String dynamicCode, final
    OnCheckSecurityListener lsn) {
        // Each parameter is added only when Const.isValid accepts it, otherwise it is left out of
        // the request entirely.
        JkRequest.Builder builder = new JkRequest.Builder().apiName("device.checkSecurity");
        if (Const.isValid(mobilePhoneNumber)) {
            builder.params("phoneNumber", mobilePhoneNumber);
        }
        if (Const.isValid(dynamicCode)) {
            builder.params("dynamic", dynamicCode);
        }

        // request only describes the call; the network call starts at this subscribe, and both
        // consumers run on the main thread because parseResponse posts its results there.
        request(mAppContext, builder.build(), Api_NumberResp.class)
                .subscribe(new Consumer<Api_NumberResp>() {
                    @Override
                    public void accept(@NonNull Api_NumberResp resp) throws Exception {
                        lsn.onComplete(true, resp.value, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = Error.get(throwable);
                        // Failures report -1 as the value, with the code and message taken from
                        // Error.get.
                        lsn.onComplete(false, -1, error.code, error.message);
                    }
                });
    }

    /**
     * Maps status bit flags to a level, testing 0x1000 before 0x800 so the higher bit wins: 0x1800
     * gives 0, 0x0800 gives 1, and 0x0400 or 0 gives 2.
     */
    public static int getResetPwdLevel(int status) {
        if ((status & 0x1000L) == 0x1000L) {
            return 0;
        }
        if ((status & 0x800L) == 0x800L) {
            return 1;
        }
        return 2;
    }

    public void clearCertificateCache() {
        SharedPreferenceUtil.clearLogStatus(mAppContext);
    }

    public void doRequestDynamic(String phoneNumber, String usage, final OnRequestDynamicListener
            lsn) {
        // usage is sent as the scenario parameter and templateId is always "0".
        JkRequest request = new JkRequest.Builder().apiName("user.requestSmsPassword")
                .params("mobile", phoneNumber)
                .params("scenario", usage)
                .params("templateId", "0")
                .build();
        request(mAppContext, request, Api_USER_UpstreamSmsInfo.class)
                .subscribe(new Consumer<Api_USER_UpstreamSmsInfo>() {
                    @Override
                    public void accept(@NonNull Api_USER_UpstreamSmsInfo resp) {
                        // Success passes the upstream SMS number and SMS content to the listener.
                        lsn.onComplete(true, resp.upstreamSmsPhoneNumber, resp.smsContent, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = null;
                        // Here the error is built by parsing the throwable's message as JSON into
                        // Error, rather than through Error.get as the other handlers do.
                        error = JSON.parseObject(throwable.getMessage(), Error.class);
                        lsn.onComplete(false, null, null, error.code, error.message);
                    }
                });
    }

    public void doUserRegister(final String phoneNumber, String dynamicCode, boolean cover,
                               final OnUserRegisterListener lsn) {

        // cover is sent as the text "true" or "false" in the force parameter.
        JkRequest request = new JkRequest.Builder().apiName("user.register")
                .params("_pn", phoneNumber)
                .params("_dyn", dynamicCode)
                .params("force", String.valueOf(cover))
                .build();
        request(mAppContext, request, Api_USER_RegisterResp.class)
                .subscribe(new Consumer<Api_USER_RegisterResp>() {
                    @Override
                    public void accept(@NonNull Api_USER_RegisterResp resp) throws Exception {
                        // Session data is stored before the listener runs, so a listener that
                        // reads the token, uid or phone already sees the new values.
                        SharedPreferenceUtil.setUserTokenAndExpireTime(mAppContext, resp
                                .token, resp
                                .expire);
                        SharedPreferenceUtil.setUid(mAppContext, resp.uid);
                        SharedPreferenceUtil.setMobilePhone(mAppContext, phoneNumber);
                        // MobileApiConfig receives the whole register response and the phone, in
                        // addition to the single fields stored above.
                        MobileApiConfig.GetInstant().saveRegisterModel(resp);
                        MobileApiConfig.GetInstant().setMobilePhone(phoneNumber);
                        lsn.onComplete(true, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = Error.get(throwable);
                        lsn.onComplete(false, error.code, error.message);
                    }
                });

    }

    public void doLoginByPassword(final String phoneNumber, String dynamic, final
    OnLoginByPasswordListener
            lsn) {
        JkRequest request = new JkRequest.Builder().apiName("user.smsPasswordLogin")
                .params("_pn", phoneNumber)
                .params("_dyn", dynamic)
                .build();
        request(mAppContext, request, Api_USER_LoginResp.class)
                .subscribe(new Consumer<Api_USER_LoginResp>() {
                    @Override
                    public void accept(@NonNull Api_USER_LoginResp resp) throws Exception {
                        SharedPreferenceUtil.setUserTokenAndExpireTime(mAppContext, resp
                                .token, resp
                                .expire);
                        SharedPreferenceUtil.setUid(mAppContext, resp.uid);
                        SharedPreferenceUtil.setMobilePhone(mAppContext, phoneNumber);
                        // Same storing order as registration, but the full login response is saved
                        // instead.
                        MobileApiConfig.GetInstant().saveLoginModel(resp);
                        MobileApiConfig.GetInstant().setMobilePhone(phoneNumber);

                        lsn.onComplete(true, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = Error.get(throwable);
                        // A locked account reports the lock time, as a string, in the message slot
                        // when the error's raw json parses into a login response; otherwise the
                        // server message is passed on as for any other error.
                        if (error.code == ApiErrorCode.USER_LOCKED) {
                            //锁定要特殊处理
                            Api_USER_LoginResp response = error.getResponse(Api_USER_LoginResp
                                    .class);
                            if (response != null) {
                                lsn.onComplete(false, error.code, String.valueOf(response.lockTime));
                            } else {
                                lsn.onComplete(false, error.code, error.message);
                            }
                        } else {
                            lsn.onComplete(false, error.code, error.message);
                        }
                    }
                });
    }

    public void doResetPassword(String phoneNumber, String dynamicCode, String newPassword, final
    OnResetPasswordListener lsn) {
        // Only the digest from getUploadPassword goes to the server, never the raw new password.
        JkRequest request = new JkRequest.Builder().apiName("user.resetPassword")
                .params("_pn", phoneNumber)
                .params("_dyn", dynamicCode)
                .params("newPass", getUploadPassword(newPassword))
                .build();

        request(mAppContext, request, Api_BoolResp.class)
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(@NonNull Api_BoolResp resp) throws Exception {
                        lsn.onComplete(true, resp.value, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = Error.get(throwable);
                        // Failures report false both as the success flag and as the result value.
                        lsn.onComplete(false, false, error.code, error.message);
                    }
                });
    }

    /**
     * Appends a fixed suffix to the raw password, encodes it as UTF-8 and returns
     * Md5Util.CalcString of those bytes; if the encoding throws, the trace is printed and null is
     * returned.
     */
    private String getUploadPassword(String rawPassword) {
        String uploadPassword = null;
        try {
            uploadPassword = Md5Util.CalcString((rawPassword + "usercenter.example").getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uploadPassword;
    }

    public void doChangePassword(String newPassword, final OnChangePasswordListener lsn) {
        // Sends only the new password digest, with no phone number or dynamic code, unlike
        // doResetPassword.
        JkRequest request = new JkRequest.Builder().apiName("user.changePassword")
                .params("newPass", getUploadPassword(newPassword))
                .build();

        request(mAppContext, request, Api_BoolResp.class)
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(@NonNull Api_BoolResp resp) throws Exception {
                        lsn.onComplete(true, resp.value, 0, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Error error = Error.get(throwable);
                        lsn.onComplete(false, false, error.code, error.message);
                    }
                });
    }

    /**
     * Re-posts a value onto the Android main thread and there emits it followed by completion, so
     * subscribers of request always get results on the main thread. Does nothing when
     * Const.isInvalid rejects the emitter; syncRequest passes null here.
     */
    private static <T> void onNextOnMainThread(final ObservableEmitter<T> e, T t) {
        if (Const.isInvalid(e)) {
            return;
        }
        Observable.just(t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(@NonNull T t) throws Exception {
                        e.onNext(t);
                        e.onComplete();
                    }
                });
    }

    /**
     * Same as onNextOnMainThread, but delivers the throwable through onError on the main thread.
     */
    private static void onErrorOnMainThread(final ObservableEmitter e, Throwable throwable) {
        if (Const.isInvalid(e)) {
            return;
        }

        Observable.just(throwable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        e.onError(throwable);
                        e.onComplete();
                    }
                });
    }

    /**
     * Unwraps the envelope in order: the whole body into Response, then the gateway stat code,
     * then the first ApiState, then the first content string into clazz. Each failing step reports
     * an error to the emitter and returns null; only a fully parsed object is emitted and
     * returned.
     */
    private static <T> T parseResponse(Context context, ObservableEmitter<T> e, JkResponse
            response, Class<T> clazz) {
        T result = null;
        Response out = null;
        try {
            // A malformed body is only logged; out stays null and the check below turns it into
            // the unknown error.
            out = JSON.parseObject(response.getResponseString(), Response.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (Const.isInvalid(out)) {
            //解析出错
            onErrorOnMainThread(e, Error.getUnknownThrowable(context));
            return null;
        }
        GatewayState gatewayState = out.stat;
        // A nonzero gateway code fails the whole call; the message comes from
        // StringUtil.getErrorMessage keyed by that code rather than from the response.
        if (gatewayState.code != 0) {
            //服务器返回错误
            Error error = new Error(gatewayState.code, StringUtil.getErrorMessage(context, gatewayState
                    .code));
            onErrorOnMainThread(e, Error.getThrowable(error));
            return null;
        }

        // Only the first API state and the first content entry are read.
        ApiState state = gatewayState.stateList.get(0);
        if (Const.isInvalid(state)) {
            onErrorOnMainThread(e, Error.getUnknownThrowable(context));
            return null;
        }

        String json = out.content.get(0);
        // For example, state.code 0 with content that parses into clazz emits and returns the
        // object; if Const.isValid rejects the parsed result, the unknown error is emitted and
        // null is returned.
        if (state.code == 0) {
            result = JSON.parseObject(json, clazz);
            if (Const.isValid(result)) {
                onNextOnMainThread(e, result);
                return result;
            } else {
                onErrorOnMainThread(e, Error.getUnknownThrowable(context));
            }
        } else {
            //后台返回了错误
            Error error = new Error(state.code, state.msg, json);
            onErrorOnMainThread(e, Error.getThrowable(error));
        }
        return result;
    }

    public static <T> Observable<T> request(final Context context, final JkRequest
            jkRequest, final Class<T> clazz) {
        // Observable.create is cold: the gateway call is enqueued each time this is subscribed,
        // and each do* method subscribes once.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<T> e) throws Exception {
                ASyncApiRequest.enqueueGateWayRequest(jkRequest, new
                        JkCallback<T>() {
                            @Override
                            public boolean onRawResponse(JkResponse response) {
                                // Results reach the emitter only through parseResponse here; the
                                // typed onComplete below is left empty.
                                parseResponse(context, e, response, clazz);
                                return true;
                            }

                            @Override
                            public void onComplete(int responseCode, T data) {

                            }
                        });
            }
        });
    }

    /**
     * Same as request, but enqueued through enqueueFailSafeGateWayRequest.
     */
    public static <T> Observable<T> failSafeRequest(final Context context, final JkRequest
            jkRequest, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<T> e) throws Exception {
                ASyncApiRequest.enqueueFailSafeGateWayRequest(jkRequest, new
                        JkCallback<T>() {
                            @Override
                            public boolean onRawResponse(JkResponse response) {
                                parseResponse(context, e, response, clazz);
                                return true;
                            }

                            @Override
                            public void onComplete(int responseCode, T data) {

                            }
                        });
            }
        });
    }


    /**
     * Blocks on performGateWayRequest and returns the parsed object, or null on any failure; with
     * no emitter, the caller gets no error code or message.
     */
    public static <T> T syncRequest(Context context, JkRequest request, Class<T> clazz) {
        JkResponse jkResponse = SyncApiRequest.performGateWayRequest(request);
        return parseResponse(context, null, jkResponse, clazz);
    }
}
