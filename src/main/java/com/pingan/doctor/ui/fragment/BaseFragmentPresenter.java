/*
 * Presenter behind BaseFragment: it keeps the fragment as its IBaseView and sends page events to
 * EventHelper together with the presenter's application context.
 */
package com.pingan.doctor.ui.fragment;

import com.pingan.common.EventHelper;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

class BaseFragmentPresenter extends BasePresenter {

    private final boolean mIsFirstResume = true;

    private final IBaseFragment mView;

    BaseFragmentPresenter(IBaseFragment view) {
        mView = view;
    }

    protected void onEvent(String event) {
        EventHelper.onEvent(getAppContext(), event);
    }

    @Override
    public IBaseView getView() {
        return mView;
    }
}
