package com.pingan.doctor.interf;

import android.app.Activity;

/**
 * What page-driven actions (scheme handlers) need from the web page's presenter.
 */
public interface IWebViewPresenter {
    void callbackRenewToken(boolean isSuccess);

    void executeJavaScript(String function);

    void syncCookie();

    Activity getActivity();
}
