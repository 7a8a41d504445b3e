/*
 * View contract a presenter uses to drive the chat record activity, including request results by
 * int type and switching pull-to-load-more on or off.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;
interface ActivityIf extends IBaseView {

    Context getAppContext();

    void showLoadingView();

    void dismissLoadingView();

    void showToast(String resId);

    void finishView();

    void setPullToLoadMoreEnabled(boolean enabled);

    void onRequestReceived(int type);

}
