/*
 * Presenter contract EditModel uses: read the text and reply id, hand back the server's reply, and
 * forward view actions such as loading, toasts and request results.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;

import com.pingan.doctor.interf.IBasePresenter;

interface EditPresenterIf extends IBasePresenter {
    String getEditingText();

    long getQuickReplyId();

    void setReceivedQuickReply(Api_DOCPLATFORM_QuickReply quickReply);

    void finishView();

    void dismissLoadingView();

    void showToast(String text);

    void showLoadingView();

    Context getAppContext();

    void onRequestReceived(int requestType);
}
