/*
 * Requests the consult detail for the order id it was built with when the activity is created,
 * through its own ReferralViewModel. onDestroy clears that model, and the other lifecycle
 * callbacks do nothing.
 */
package com.pingan.doctor.ui.activities.referral.del;

import android.content.Context;

import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.vm.ReferralViewModel;

public class ReferralHeaderDelegate implements IACLifeDelegate {

  private ReferralViewModel mViewModel;
  private long mConsultOrderId;

  public ReferralHeaderDelegate(IReferralContact.IView v, long consultOrderId) {
    mConsultOrderId = consultOrderId;
    mViewModel = new ReferralViewModel(v);
  }

  @Override
  public void onCreate(Context context) {
      // 打开时请求转诊单详情
      if (mViewModel != null) {
          // The null check lets a call after onDestroy pass without a request.
          mViewModel.requestGetConsultDetail(context, mConsultOrderId);
      }
  }

  @Override
  public void onResume(Context context) {
      // 无需处理
  }

  @Override
  public void onPause(Context context) {
      // 无需处理
  }

  @Override
  public void onDestroy(Context context) {
      mViewModel = null;
  }
}
