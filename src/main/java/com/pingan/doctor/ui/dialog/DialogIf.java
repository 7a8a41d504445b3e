package com.pingan.doctor.ui.dialog;

import android.content.Context;

import framework.common.base.mvp.ViewIf;

/**
 * View callbacks that the consultation dialog implements for the save request.
 */
interface DialogIf extends ViewIf {
    void showToast(String strToastMsg);

    void finishView();

    Context getAppContext();

    void showLoadingView();

    void dismissLoadingView();

    void onRequestReceived(int requestType);
}
