/*
 * View contract a presenter uses to drive a fragment: loading, toasts, closing, and request
 * results identified by an int type.
 */
package com.pingan.doctor.ui.fragment;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

public interface IBaseFragment extends IBaseView
{
    void onRequestReceived(int type);

    void showLoadingView();

    void dismissLoadingView();

    void finishView();

    void showToast(String error);

    Context getAppContext();
}
