package com.pingan.doctor.interf;

import android.content.Context;

/**
 * What a presenter asks of the screen it drives.
 */
public interface IBaseView {
    void showLoadingView();

    void dismissLoadingView();

    void showToast(String toast);

    void showToast(int resId);

    Context getAppContext();

    void finishView();

    void onRequestReceived(int requestType);
}
