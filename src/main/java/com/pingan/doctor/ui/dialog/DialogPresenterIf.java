/*
 * Presenter contract that mirrors the view's calls so the model can drive the UI through it, plus
 * apm for debug logging.
 */
package com.pingan.doctor.ui.dialog;

import android.content.Context;

import framework.common.base.mvp.PresenterIf;

interface DialogPresenterIf extends PresenterIf {
    void showToast(String strToastMsg);

    void finishView();

    Context getAppContext();

    void showLoadingView();

    void dismissLoadingView();

    void onRequestReceived(int requestType);

    void apm(String message);
}
