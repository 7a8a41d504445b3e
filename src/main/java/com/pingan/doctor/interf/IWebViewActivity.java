package com.pingan.doctor.interf;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The web page screen as WebViewPresenter drives it.
 */
public interface IWebViewActivity extends IBaseView {
    void onAllPermissionGranted();

    void callbackRenewToken(boolean result);

    void executeJavaScript(String function);

    void syncCookie();

    Activity getActivity();

    WebView provider();
}
