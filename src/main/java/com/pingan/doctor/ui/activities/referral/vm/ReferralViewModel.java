package com.pingan.doctor.ui.activities.referral.vm;

import android.content.Context;

import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.p.ReferralPresenter;

public class ReferralViewModel {

    private final ReferralPresenter mPresenter;

    /**
     * The presenter is created once from the given view and kept for the life of this view model;
     * it is never replaced.
     */
    public ReferralViewModel(IReferralContact.IView view) {
        mPresenter = new ReferralPresenter(view);
    }

    public native void requestGetConsultDetail(Context pContext, long consultId);

    public native void requestPageQueryChatData(Context pContext, long consultId, int pageNum, int pageSize);

    public native void requestChangeCaseState(Context pContext, long consultId, int targetState);

}
