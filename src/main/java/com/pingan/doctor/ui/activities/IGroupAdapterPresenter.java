/*
 * What the message adapter reads from its presenter: the row count, each row's time, content, tip,
 * title and jump title by position, and an action that opens a row's URL, plus the shared view
 * actions.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBasePresenter;

interface IGroupAdapterPresenter extends IBasePresenter {
    int getCount();

    String getTime(int position);

    String getContent(int position);

    void operateUrl(int position);

    String getTipMsg(int position);

    String getTitle(int position);

    String getJumpTitle(int position);

    void finishView();

    void dismissLoadingView();

    void showToast(String text);

    void showLoadingView();

    Context getAppContext();

    void onRequestReceived(int requestType);
}
