/*
 * Forwards referral requests from the screen to a ReferralPresenter it builds around the given
 * view. Each method passes its arguments through unchanged, so the presenter alone decides how
 * consult details, paged chat data and case-state changes are fetched and reported back.
 */
package com.pingan.doctor.ui.activities.referral.vm;

import android.content.Context;

import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.p.ReferralPresenter;

public class ReferralViewModel {

    private final ReferralPresenter mPresenter;

    public ReferralViewModel(IReferralContact.IView view) {
        mPresenter = new ReferralPresenter(view);
    }

    public void requestGetConsultDetail(Context pContext, long consultId) {
        mPresenter.requestGetConsultDetail(pContext, consultId);
    }

    public void requestPageQueryChatData(Context pContext, long consultId, int pageNum, int pageSize) {
        mPresenter.requestPageQueryChatData(pContext, consultId, pageNum, pageSize);
    }

    public void requestChangeCaseState(Context pContext, long consultId, int targetState) {
        mPresenter.requestChangeCaseState(pContext, consultId, targetState);
    }

}
