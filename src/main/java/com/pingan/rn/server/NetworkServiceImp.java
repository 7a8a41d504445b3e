/*
 * Implements NetworkService with two paths. The untyped sendRequest overloads forward to
 * HttpUrlUtil and report nothing back. The typed overloads share sendRequestInner, which builds a
 * JkRequest, sends it through ApiClient on the RxJava io scheduler and reports to the
 * OnResponseListener. The isCheckLogin flag only picks the thread for that report: the io
 * scheduler for sendRequestReturnInIO, and the Android main thread for the typed sendRequest.
 */
package com.pingan.rn.server;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixrovo.component.log.AppLogger;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.component.network.ApiClient;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mobileapi.api.exception.ResponseException;

import framework.internal.logging.base.Logger;

import java.util.Map;

public class NetworkServiceImp implements NetworkService {


    @Override
    public void sendRequest(String httpUrl) {
        HttpUrlUtil.sendRequest(httpUrl);
    }


    /**
     * The Disposable from subscribe is not kept, which the CheckResult suppression covers, so a
     * request once sent cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public <T> void sendRequestInner(final Context context, final String httpUrl, final Map<String, String> headers,
                                     final int timeout, final Class<T> clazz, final boolean isCheckLogin,
                                     final NetworkService.OnResponseListener getter) {
        Logger.info("rion StartupAdsResquest real api send");

        JkRequest.Builder builder = new JkRequest.Builder();

        builder.setApiName(httpUrl);
        builder.setParams(headers);
        builder.setSecurityType(timeout);
        final JkRequest request = builder.build();
        AppLogger.get("apireq").info("send http req=" + request.toString());
        ApiClient.send(request, clazz)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(isCheckLogin ? io.reactivex.schedulers.Schedulers.io()
                        : io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppLogger.get("apireq").info("send http req=" + request.toString() + " ,and resp=" + String.valueOf((Object) response.content));
                    if (getter != null) {
                        getter.onComplete(true, response.content, 0, null);
                    }
                }, e -> {
                    AppLogger.get("apireq").info("send http req=" + request.toString() + " ,and error=" + e.getMessage());
                    // Errors that are not a ResponseException keep -100, so an IOException reaches
                    // onComplete with code -100 and its message.
                    int code = -100;
                    if (e instanceof ResponseException) {
                        code = ((ResponseException) e).getErrorCode();
                    }

                    // Only error code -1 goes to onInernError. Any other code, such as 401 from a
                    // ResponseException, goes to onComplete with success false, null content and
                    // the error message, while success uses onComplete with code 0.
                    switch (code) {
                    case -1:
                        if (getter != null) {
                            getter.onInernError(code, e.getMessage());
                        }
                        break;
                    default:
                        if (getter != null) {
                            getter.onComplete(false, null, code, null != e ? e.getMessage() : "");
                        }
                        break;
                    }
                });
    }


    @Override
    public <T> void sendRequestReturnInIO(Context context, String httpUrl, Map<String, String> headers,
                                          int timeout, Class<T> clazz, NetworkService.OnResponseListener getter) {
        sendRequestInner(context, httpUrl, headers, timeout, clazz, true, getter);
    }

    @Override
    public void sendRequest(String httpUrl, Map<String, String> headers) {
        // A null map takes the plain overload because the header overload iterates the map and
        // would fail on null.
        if (headers == null){
            HttpUrlUtil.sendRequest(httpUrl);
        }else {
            HttpUrlUtil.sendRequest(httpUrl,headers);
        }
    }

    @Override
    public <T> void sendRequest(Context context, String httpUrl, Map<String, String> headers, int timeout,
                                Class<T> clazz, NetworkService.OnResponseListener getter) {

        sendRequestInner(context, httpUrl, headers, timeout, clazz, false, getter);

    }

}
