/*
 * Screen contract for the consultation-message list; getContext gives the activity itself for
 * opening URLs, unlike getAppContext.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

interface IGroupView extends IBaseView {
    void finishView();

    void dismissLoadingView();

    void showToast(String text);

    void showLoadingView();

    Context getAppContext();

    Context getContext();

    void onRequestReceived(int requestType);
}
