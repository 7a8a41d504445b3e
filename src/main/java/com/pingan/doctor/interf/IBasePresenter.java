package com.pingan.doctor.interf;

import android.content.Context;

/**
 * What a model asks of its presenter; the presenter passes each call on to its view.
 */
public interface IBasePresenter {
    void showLoadingView();

    void dismissLoadingView();

    void showToast(String toast);

    Context getAppContext();

    void finishView();

    void onRequestReceived(int requestType);
}
