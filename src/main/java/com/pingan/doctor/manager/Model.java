/*
 * Asks the server how many consultations are waiting and, when the call succeeds with a count
 * above 0, calls ManagerIf.notifyStayHandleConsultation; otherwise nothing happens.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultWaitingCountResult;
import com.ixrovo.usercenter.sdk.android.NetManager;

import io.reactivex.functions.Consumer;

class Model {
    private ManagerIf mPresenter;

    Model(ManagerIf presenter) {
        mPresenter = presenter;
    }

    void loadWaitingConsultCount(Context context) {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.getWaitingConsultCount")
                .build();
        NetManager.request(context.getApplicationContext(), request, Api_DOCPLATFORM_ConsultWaitingCountResult.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_ConsultWaitingCountResult>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_ConsultWaitingCountResult consultWaitingCountResult) throws Exception {
                        // A count of 0 or a failed baseResult sends nothing, so the presenter
                        // hears only about pending work.
                        if (consultWaitingCountResult.baseResult.isSuccess && consultWaitingCountResult.waitingConsultCount > 0) {
                            mPresenter.notifyStayHandleConsultation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed without action; supplying this consumer keeps RxJava
                    // from routing them to its global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
