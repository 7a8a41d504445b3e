/*
 * Declares what MedicalImagePresenter offers its model: the BasePresenterIf callbacks for loading
 * indicators, toasts, finishing and request completion, plus setImageUrl for storing the image
 * address.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;

import framework.core.base.mvp.BasePresenterIf;

interface MedicalImagePresenterIf extends BasePresenterIf {
    @Override // framework.core.base.mvp.BasePresenterIf
    void dismissLoadingView();

    @Override // framework.core.base.mvp.BasePresenterIf
    void finishView();

    @Override // framework.core.base.mvp.BasePresenterIf
    Context getAppContext();

    @Override // framework.core.base.mvp.BasePresenterIf
    void onRequestReceived(int requestType);

    /**
     * The only member here that BasePresenterIf does not declare.
     */
    void setImageUrl(String imageUrl);

    @Override // framework.core.base.mvp.BasePresenterIf
    void showLoadingView();

    @Override // framework.core.base.mvp.BasePresenterIf
    void showToast(String text);
}
