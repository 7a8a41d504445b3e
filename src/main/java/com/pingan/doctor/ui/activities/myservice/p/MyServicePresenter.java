/*
 * Fetches the doctor's service list through DocplatformService and reports the outcome to the
 * view. A loading indicator is shown before the request and dismissed on both the success path and
 * the error path. A successful response passes its services list to updateListView. Errors go to
 * errorLoadConsultStatus with the code and message.
 */
package com.pingan.doctor.ui.activities.myservice.p;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultServiceResult;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;
import com.pingan.doctor.ui.activities.myservice.IMyServiceContact;
import com.pingan.papd.api.DocplatformService;

import java.util.List;

public class MyServicePresenter implements IMyServiceContact.IPresenter {
    private IMyServiceContact.IView mView;

    public MyServicePresenter(IMyServiceContact.IView view) {
        mView = view;
    }

    @Override
    public void loadConsultStatus(Context context, long doctorId) {
        // mView is null after onDestroy, and each callback checks it again because the response
        // may arrive after the screen is gone.
        if (mView != null) {
            mView.showLoading();
        }

        DocplatformService docplatformService = new DocplatformService();
        docplatformService.loadMyService(context, doctorId, new OnResponseListener<Api_DOCPLATFORM_ConsultServiceResult>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_ConsultServiceResult result) {
                if (mView != null) {
                    mView.dismissLoading();
                }

                // A null result, or a missing or unsuccessful baseResult, ends here without
                // notice: the spinner is already dismissed, but neither updateListView nor the
                // error callback runs.
                if (result == null) {
                    return;
                }
                Api_DOCPLATFORM_Result baseResult = result.baseResult;
                if (baseResult == null || !baseResult.isSuccess) {
                    return;
                }

                List<Api_DOCPLATFORM_ServicesDTO> servicesDTOs = result.services;
                if (mView != null) {
                    mView.updateListView(servicesDTOs);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.errorLoadConsultStatus(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void onDestroy(Context context) {
        mView = null;
    }
}
