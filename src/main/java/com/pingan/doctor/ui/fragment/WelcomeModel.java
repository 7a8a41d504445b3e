/*
 * Asks the server for the user's privacy-agreement tag and reports the outcome to the presenter as
 * one of two request types. The presenter's loading view is shown while the request runs.
 */
package com.pingan.doctor.ui.fragment;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_USER_UserTagResp;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;

class WelcomeModel extends BaseModel {
    /**
     * These values are passed to onRequestReceived and handled by both the presenter and the
     * fragment.
     */
    static final int REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY = 0;
    static final int REQUEST_TYPE_HAS_NOT_AGREED_PRIVACY_POLICY = 1;
    private WelcomePresenterIf mPresenter;

    WelcomeModel(WelcomePresenterIf presenter) {
        mPresenter = presenter;
    }

    void getUserTag() {
        JkRequest request = new JkRequest.Builder()
                .apiName("user.getUserTag")
                .params("tagName", "privacy_agreement")
                .build();
        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_USER_UserTagResp.class)
                .subscribe(response -> {
                    // Only a tag value of exactly "Y" counts as agreed; an invalid or any other
                    // value reports not agreed.
                    if (Const.isValid(response.tagValue)
                            && response.tagValue.equals("Y"))
                        mPresenter.onRequestReceived(REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY);
                    else
                        mPresenter.onRequestReceived(REQUEST_TYPE_HAS_NOT_AGREED_PRIVACY_POLICY);
                    mPresenter.dismissLoadingView();
                }, throwable -> {
                    // A failed request is reported as agreed so startup loading still begins, and
                    // the error then goes to handleThrowable.
                    mPresenter.onRequestReceived(REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY);
                    handleThrowable(throwable);
                });
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
