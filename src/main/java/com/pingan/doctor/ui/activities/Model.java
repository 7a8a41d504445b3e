/*
 * Fetches the doctor's WeChat QR code URL through NetManager and reports the result to an
 * IMaxCardPresenter.
 */
package com.pingan.doctor.ui.activities;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_DOCPLATFORM_DoctorWeiXinQrcodeResult;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;

class Model extends BaseModel{

    static final int REQUEST_TYPE_GET_WE_CHAT_QR_CODE = 0;

    private IMaxCardPresenter mPresenter;
    static final int TAB_INDEX_WE_CHAT = 0;
    static final int TAB_INDEX_PING_AN = 1;
    static final int IMAGE_HALF_WIDTH = 20;

    Model(IMaxCardPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shows loading before the request starts. On success it stores the URL, notifies the
     * presenter with request type 0 and then dismisses loading. Failures go to BaseModel's
     * handleThrowable.
     */
    void requestWeChatQrCode() {
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getDoctorWeiXinQrcode")
                .build();
        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), jkRequest, Api_DOCPLATFORM_DoctorWeiXinQrcodeResult.class)
                .subscribe(doctorWeiXinQrCodeResult -> {
                    mPresenter.setWeChatQrCodeUrl(doctorWeiXinQrCodeResult.weiXinQrcodeUrl);
                    mPresenter.onRequestReceived(REQUEST_TYPE_GET_WE_CHAT_QR_CODE);
                    mPresenter.dismissLoadingView();
                }, this::handleThrowable);
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
