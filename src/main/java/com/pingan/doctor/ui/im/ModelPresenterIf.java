/*
 * Callbacks Model makes on its presenter: setImChatResult hands over each fetched page,
 * onRequestReceived signals completion by request type, and the BasePresenterIf members drive
 * loading, toast and finish.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultIMChatResult;

import framework.core.base.mvp.BasePresenterIf;

interface ModelPresenterIf extends BasePresenterIf {
    /**
     * Called once per successful page, just before onRequestReceived for the same page.
     */
    void setImChatResult(Api_DOCPLATFORM_ConsultIMChatResult bean);

    @Override // framework.core.base.mvp.BasePresenterIf
    void dismissLoadingView();

    @Override // framework.core.base.mvp.BasePresenterIf
    void finishView();

    @Override // framework.core.base.mvp.BasePresenterIf
    Context getAppContext();

    @Override // framework.core.base.mvp.BasePresenterIf
    void onRequestReceived(int requestType);

    @Override // framework.core.base.mvp.BasePresenterIf
    void showLoadingView();

    @Override // framework.core.base.mvp.BasePresenterIf
    void showToast(String text);
}
