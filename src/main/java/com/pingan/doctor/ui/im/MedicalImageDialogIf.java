package com.pingan.doctor.ui.im;

import android.content.Context;

import framework.core.base.mvp.BaseView;

/**
 * View contract that MedicalImageDialog passes to MedicalImagePresenter.
 */
interface MedicalImageDialogIf extends BaseView
{
    Context getAppContext();

    void onRequestReceived(int type);

    void showToast(String content);

    void showLoadingView();

    void dismissLoadingView();

    void finishView();
}
