/*
 * Life-cycle delegate for the bottom area of the referral dialog. onCreate finds the close button
 * in the view's root and makes it finish the activity passed in. The other callbacks do nothing.
 */
package com.pingan.doctor.ui.activities.referral.del;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.referral.IReferralContact;

/**
 * Bottom area of the referral record dialog: its close button ends the dialog.
 */
public class ReferralButtonDelegate implements IACLifeDelegate {

    private final IReferralContact.IView mView;
    private final long mConsultOrderId;

    public ReferralButtonDelegate(IReferralContact.IView v, long consultOrderId) {
        mView = v;
        mConsultOrderId = consultOrderId;
    }

    @Override
    public void onCreate(Context context) {
        View closeButton = mView.getRootView().findViewById(R.id.btn_referral_close);
        // No listener is set when the layout has no close button or the context is not an
        // Activity, such as an application context.
        if (closeButton != null && context instanceof Activity) {
            closeButton.setOnClickListener(v -> ((Activity) context).finish());
        }
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
    }
}
