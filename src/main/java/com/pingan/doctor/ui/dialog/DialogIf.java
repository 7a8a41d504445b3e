/*
 * View side of the consultation-result dialog; the presenter calls it for toasts, loading state,
 * closing and request results.
 */
package com.pingan.doctor.ui.dialog;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

interface DialogIf extends IBaseView {
    void showToast(String strToastMsg);

    void finishView();

    Context getAppContext();

    void showLoadingView();

    void dismissLoadingView();

    void onRequestReceived(int requestType);
}
