/*
 * View contract a presenter calls to redraw, report a finished request by type, close, toast and
 * toggle loading.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

interface ActivityIf extends IBaseView {
    void updateUI();

    void onRequestReceived(int requestType);

    void finishView();

    void showToast(String text);

    void dismissLoadingView();

    void showLoadingView();

    Context getAppContext();
}
