/*
 * Sends the privacy-agreement tag to the server and reports the outcome back through the
 * presenter.
 */
package com.pingan.doctor.ui.dialog;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.R;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;

class PrivacyPolicyModel extends BaseModel {

    /**
     * Result code that the dialog's onRequestReceived matches to finish after agreement.
     */
    static final int REQUEST_TYPE_TAG_USER = 0;

    private IPrivacyPolicyPresenter mPresenter;

    PrivacyPolicyModel(IPrivacyPolicyPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Builds a user.tagUser request with the agreement tag name and value, and shows loading
     * before sending it. A true response reports REQUEST_TYPE_TAG_USER; a false response or an
     * error shows the request-failed toast instead. Loading is dismissed in every outcome.
     */
    void tagUser() {
        JkRequest request = new JkRequest.Builder().apiName("user.tagUser")
                .params("tagName", PrivacyPolicyDialog.TAG_AGREE_PRIVACY_POLICY)
                .params("tagValue", PrivacyPolicyDialog.AGREE_PRIVACY_POLICY)
                .build();
        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_BoolResp.class)
                .subscribe(resp -> {
                    if(resp.value) {
                        mPresenter.onRequestReceived(REQUEST_TYPE_TAG_USER);
                    }else {
                        mPresenter.showToast(mPresenter.getAppContext().getString(R.string.privacy_policy_request_failed));
                    }
                    mPresenter.dismissLoadingView();
                }, throwable -> {
                    mPresenter.showToast(mPresenter.getAppContext().getString(R.string.privacy_policy_request_failed));
                    mPresenter.dismissLoadingView();
                });
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
