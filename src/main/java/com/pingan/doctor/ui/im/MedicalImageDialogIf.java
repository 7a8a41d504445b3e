/*
 * View contract that MedicalImagePresenter drives: loading, toasts, closing, and request results
 * identified by an int type.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;
interface MedicalImageDialogIf extends IBaseView
{
    Context getAppContext();

    void onRequestReceived(int type);

    void showToast(String content);

    void showLoadingView();

    void dismissLoadingView();

    void finishView();
}
