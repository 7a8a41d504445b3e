/*
 * Re-declares the IBasePresenter methods, giving QuickModel a presenter type to call for request
 * results and loading views.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBasePresenter;

interface PresenterIf extends IBasePresenter {
    @Override
    void onRequestReceived(int type);

    @Override
    Context getAppContext();

    @Override
    void finishView();

    @Override
    void showToast(String msg);

    @Override
    void dismissLoadingView();

    @Override
    void showLoadingView();
}
