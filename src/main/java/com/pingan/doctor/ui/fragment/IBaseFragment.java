package com.pingan.doctor.ui.fragment;

import android.content.Context;

import framework.core.base.mvp.BaseView;

/**
 * View contract that BaseFragment hands to its presenter.
 */
public interface IBaseFragment extends BaseView
{
    void onRequestReceived(int type);

    void showLoadingView();

    void dismissLoadingView();

    void finishView();

    void showToast(String error);

    Context getAppContext();
}
