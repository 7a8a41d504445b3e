/*
 * Runs the referral screen's three network calls (consult detail, case-state change and paged chat
 * history) through QuickReplyApi and hands each result or error back to the view. Each request
 * first checks that its id is above 0. Detail and case-state requests show a loading view first
 * and dismiss it on success or error, while chat paging shows none. Error handlers turn a
 * ResponseException into a code and message for the view.
 */
package com.pingan.doctor.ui.activities.referral.p;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.mobileapi.api.exception.ResponseException;
import com.pingan.doctor.data.net.api.QuickReplyApi;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.activities.referral.IReferralContact;

public class ReferralPresenter implements IReferralContact.IPresenter {

    private final IReferralContact.IView mView;

    public ReferralPresenter(IReferralContact.IView view) {
        mView = view;
    }

    /**
     * Ids of 0 or below are rejected before any network call, so an order id of 0 returns at once.
     */
    private boolean checkable(long id) {
        return id > 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void requestGetConsultDetail(Context context, long orderId) {
        if (!checkable(orderId)) {
            return;
        }
        // Loading is shown only after the id passes, so a rejected id shows no spinner and needs
        // no dismiss.
        showLoadingView();
        QuickReplyApi.INSTANCE.getConsultDetail(orderId)
                .compose(RxSchedulers.io())
                .subscribe(this::onConsultDetailSuccess, this::onConsultDetailError);
    }

    @Override
    @SuppressLint("CheckResult")
    public void requestChangeCaseState(Context context, long consultOrderId, int caseState) {
        if (!checkable(consultOrderId)) {
            return;
        }
        showLoadingView();
        QuickReplyApi.INSTANCE.changeCaseState(consultOrderId, caseState)
                .compose(RxSchedulers.io())
                .subscribe(data -> onChangeCaseStateSuccess(caseState, data), this::onChangeCaseStateError);
    }

    public void onConsultDetailSuccess(Api_DOCPLATFORM_ConsultDetailResult data) throws Exception {
        if (mView != null) {
            dismissLoadingView();
            mView.responseGetConsultDetail(data);
        }
    }

    public void onConsultDetailError(Throwable e) throws Exception {
        if (mView == null) {
            return;
        }
        dismissLoadingView();
        // A ResponseException passes its code and message to the view; any other error reaches the
        // view as code 0 with an empty message.
        if (e instanceof ResponseException) {
            ResponseException ee = (ResponseException) e;
            int code = ee.getErrorCode();
            String errorMessage = ee.getErrorCodeString();
            mView.errorGetConsultDetail(code, errorMessage);
        } else {
            mView.errorGetConsultDetail(0, "");
        }
    }

    public void onChangeCaseStateSuccess(int caseState, Api_DOCPLATFORM_BaseResultV2 data) throws Exception {
        if (mView != null) {
            dismissLoadingView();
            mView.responseChangeCaseState(caseState, data);
        }
    }

    public void onChangeCaseStateError(Throwable e) throws Exception {
        if (mView != null) {
            dismissLoadingView();
            // Only a ResponseException reaches the view here, with getMessage rather than
            // getErrorCodeString; other errors just dismiss the loading view.
            if (e instanceof ResponseException) {
                ResponseException ee = (ResponseException) e;
                int code = ee.getErrorCode();
                String errorMessage = e.getMessage();
                mView.errorChangeCaseState(code, errorMessage);
            }
        }
    }

    /**
     * Chat paging never showed a loading view, so neither paging handler dismisses one.
     */
    public void onPageQueryChatDataError(Throwable e) throws Exception {
        if (e instanceof ResponseException) {
            ResponseException ee = (ResponseException) e;
            int code = ee.getErrorCode();
            String errorMessage = ee.getErrorCodeString();
            mView.errorPageQueryChatData(code, errorMessage);
        } else if (mView != null) {
            mView.errorPageQueryChatData(0, "");
        }
    }

    public void onPageQueryChatDataSuccess(Api_DOCPLATFORM_ConsultChatResult data) throws Exception {
        if (mView != null) {
            mView.responsePageQueryChatData(data);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void requestPageQueryChatData(Context context, long orderId, int pageNo, int pageSize) {
        // An invalid id is reported to the view as error code 0 with an empty message, so the
        // caller's page-failure path runs instead of waiting for a response.
        if (!checkable(orderId)) {
            if (mView != null) {
                mView.errorPageQueryChatData(0, "");
            }
            return;
        }
        QuickReplyApi.INSTANCE.pageQueryChatData(orderId, pageNo, pageSize)
                .compose(RxSchedulers.io())
                .subscribe(this::onPageQueryChatDataSuccess, this::onPageQueryChatDataError);
    }

    /**
     * Skips the call when there is no view.
     */
    private void dismissLoadingView() {
        if (mView != null) {
            mView.dismissLoading();
        }
    }

    /**
     * Skips the call when there is no view.
     */
    private void showLoadingView() {
        if (mView != null) {
            mView.showLoading();
        }
    }
}
