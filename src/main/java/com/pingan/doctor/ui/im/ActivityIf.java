package com.pingan.doctor.ui.im;

import android.content.Context;

import framework.core.base.mvp.BaseView;

/**
 * View contract for the chat record screen, implemented by ConsultChatRecordActivity.
 */
interface ActivityIf extends BaseView {

    Context getAppContext();

    void showLoadingView();

    void dismissLoadingView();

    void showToast(String resId);

    void finishView();

    void setPullToLoadMoreEnabled(boolean enabled);

    void onRequestReceived(int type);

}
