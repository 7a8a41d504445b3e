package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBasePresenter;

/**
 * Position arguments range from 0 to getCount() - 1.
 */
interface IGroupAdapterPresenter extends IBasePresenter {
    int getCount();

    String getTime(int paramInt);

    String getContent(int paramInt);

    void operateUrl(int paramInt);

    String getTipMsg(int paramInt);

    String getTitle(int paramInt);

    String getJumpTitle(int paramInt);

    void finishView();

    void dismissLoadingView();

    void showToast(String paramString);

    void showLoadingView();

    Context getAppContext();

    void onRequestReceived(int paramInt);
}
