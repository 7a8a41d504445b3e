package com.pingan.doctor.ui.activities.referral.del;

import android.content.Context;

import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.vm.ReferralViewModel;

/**
 * Builds its own ReferralViewModel for the given view, separate from the one in
 * ReferralChatDelegate.
 */
public class ReferralHeaderDelegate implements IACLifeDelegate {

  private ReferralViewModel mViewModel;
  private long mConsultOrderId;

  public ReferralHeaderDelegate(IReferralContact.IView v, long consultOrderId) {
    mConsultOrderId = consultOrderId;
    mViewModel = new ReferralViewModel(v);
  }

  @Override
  public native void onCreate(Context context);

  @Override
  public native void onResume(Context context);

  @Override
  public native void onPause(Context context);

  @Override
  public native void onDestroy(Context context);
}
