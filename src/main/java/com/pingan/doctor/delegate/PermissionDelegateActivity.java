/*
 * Receives permission requests and runtime permission results for a host activity and forwards
 * both to a presenter it creates in its constructor. A request goes to the presenter, which picks
 * a handler. The result comes back through onRequestPermissionsResult, where the first grant entry
 * decides between granted and denied. A denial reports the failure, shows a toast and may open the
 * app settings and close this view.
 */
package com.pingan.doctor.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.annotation.Nullable;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.abs.AbsDelegateActivity;
import com.pingan.doctor.interf.IBaseActivity;

/**
 * @description 申请权限Delegate页面
 */
public class PermissionDelegateActivity extends AbsDelegateActivity implements IPermissionDelegateView {

  private PermissionDelegatePresenter mPresenter;

  public PermissionDelegateActivity(IBaseActivity activity) {
    super(activity);
    mPresenter = new PermissionDelegatePresenter(this);
  }

  public void requestPermissions(int permissionRequestCode, String[] permissionArray) {
    mPresenter.requestPermission(permissionRequestCode, permissionArray);
  }

  @Override
  public void onRequestPermissionsResult(int permissionRequestCode, @Nullable String[] permissionArray, @Nullable int[] grantResultArray) {
    // Results the presenter judges invalid are reported as not handled and go no further, so the
    // array is never indexed for them.
    if (mPresenter.isInvalid(grantResultArray)) {
      mPresenter.onHandled(false);
      return;
    }

    // Only the first entry is read, so when several permissions were requested together, the
    // outcome of the others does not affect the result.
    int permissionResult = grantResultArray[0];
    switch (permissionResult) {
      case PackageManager.PERMISSION_GRANTED: {// 给予权限
        mPresenter.onHandled(true);
        break;
      }

      case PackageManager.PERMISSION_DENIED: {// 拒绝权限
        // 拒绝操作
        onPermissionDenied(permissionRequestCode);
        // Whether to jump to settings is decided by the shared PermissionManager state, not by
        // this request code.
        if (mPresenter.isStartSettingAndFinish()) {
          mPresenter.startSettingAndFinish();
        }
        break;
      }
    }
  }

  /**
   * Reports the failure first, then shows a toast whose text PermissionManager looks up by request
   * code.
   */
  private void onPermissionDenied(int permissionRequestCode) {
    mPresenter.onHandled(false);
    Const.showToast(getApplicationContext(), mPresenter.getToast(permissionRequestCode));
  }

  @Override
  public void showToast(int resId) {
  }

  @Override
  public void showToast(String toast) {
  }

  @Override
  public Context getAppContext() {
    return super.getApplicationContext();
  }

  @Override
  public void finishView() {
    super.finish();
  }

  @Override
  public void onRequestReceived(int requestType) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public Activity getActivity() {
    return super.getActivity();
  }
}
