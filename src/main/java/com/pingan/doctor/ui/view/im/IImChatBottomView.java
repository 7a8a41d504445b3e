/*
 * Chat bottom-bar view type that redeclares, each with @Override, six IBaseView methods and adds
 * none of its own.
 */
package com.pingan.doctor.ui.view.im;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

public interface IImChatBottomView extends IBaseView {
    @Override
    void dismissLoadingView();

    @Override
    void finishView();

    @Override
    Context getAppContext();

    @Override
    void onRequestReceived(int requestCode);

    @Override
    void showLoadingView();

    @Override
    void showToast(String message);
}
