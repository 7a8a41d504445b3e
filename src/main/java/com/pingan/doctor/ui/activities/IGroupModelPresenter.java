/*
 * What GroupModel reads from its presenter, chiefly the action id that selects which notifications
 * to load.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBasePresenter;

interface IGroupModelPresenter extends IBasePresenter {
    int getActionId();

    void finishView();

    void dismissLoadingView();

    void showToast(String text);

    void showLoadingView();

    Context getAppContext();

    void onRequestReceived(int requestType);
}
