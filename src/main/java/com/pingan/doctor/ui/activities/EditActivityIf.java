/*
 * View contract for the quick-reply editor: close, toast, toggle loading, supply an application
 * context and receive finished request types.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

interface EditActivityIf extends IBaseView {
    void finishView();

    void dismissLoadingView();

    void showToast(String text);

    void showLoadingView();

    Context getAppContext();

    void onRequestReceived(int requestType);
}
