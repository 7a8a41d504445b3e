/*
 * MVP contract for the referral record screen. IPresenter issues three requests keyed by consult
 * order id: fetch detail, page through chat data, and change case state. IView receives a response
 * and an error callback for each request, and also exposes the title bar, the root view, a width
 * and loading-indicator toggles to the presenter side.
 */
package com.pingan.doctor.ui.activities.referral;

import android.content.Context;
import android.view.View;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.view.TitleBarView;

public interface IReferralContact<T> {

    /**
     * 逻辑层接口
     */
    interface IPresenter {
        void requestGetConsultDetail(Context context, long consultOrderId);

        /**
         * startIndex and pageSize page through the chat records; results come back through
         * responsePageQueryChatData or errorPageQueryChatData.
         */
        void requestPageQueryChatData(Context context, long consultOrderId, int startIndex, int pageSize);

        /**
         * 更改转诊状态
         */
        void requestChangeCaseState(Context context, long consultOrderId, int state);
    }

    /**
     * 视图层接口
     */
    interface IView {

        TitleBarView getTitleBarView();

        View getRootView();

        /**
         * ReferralRecordDialog returns 90% of the screen width here, the same width it gives its
         * window.
         */
        int getWidth();

        void responseGetConsultDetail(Api_DOCPLATFORM_ConsultDetailResult result);

        void errorGetConsultDetail(int errorCode, String errorMsg);

        void responsePageQueryChatData(Api_DOCPLATFORM_ConsultChatResult result);

        void errorPageQueryChatData(int errorCode, String errorMsg);

        void responseChangeCaseState(int state, Api_DOCPLATFORM_BaseResultV2 mResult);

        void errorChangeCaseState(int errorCode, String errorMsg);

        void dismissLoading();

        void showLoading();
    }
}
