package com.pingan.doctor.ui.fragment;

import framework.core.base.mvp.BaseView;
import framework.core.base.presenter.UnreadCounter;

/**
 * Presenter for BaseFragment. It sees the fragment only through the IBaseFragment contract.
 */
class BaseFragmentPresenter extends UnreadCounter {

    private final boolean mIsFirstResume = true;

    private final IBaseFragment mView;

    BaseFragmentPresenter(IBaseFragment view) {
        mView = view;
    }

    protected native void onEvent(String event);

    @Override
    public native BaseView getView();
}
