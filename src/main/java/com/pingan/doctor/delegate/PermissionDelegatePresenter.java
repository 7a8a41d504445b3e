/*
 * Routes a permission request code to one of several request handlers and relays outcomes to the
 * PermissionManager singleton. requestPermission converts the handler list through Const.getSpare,
 * walks the result from the last index down and stops at the first handler that accepts the code
 * and reports it handled. The other methods pass straight through to PermissionManager. One
 * exception is a delayed jump to the app settings screen, which then finishes the view.
 */
package com.pingan.doctor.delegate;

import androidx.annotation.NonNull;
import android.util.SparseArray;

import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.abs.AbsPermissionRequest;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.presenter.BasePresenter;
import com.pingan.doctor.task.CommonPermissionRequest;
import com.pingan.doctor.task.FloatWindowPermissionRequest;
import com.pingan.doctor.task.InstallApkPermissionRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class PermissionDelegatePresenter extends BasePresenter {

  // 请勿修改此list的顺序，此list为handle的顺序，此处倒序遍历
  private List<AbsPermissionRequest> mRequestList = new ArrayList<AbsPermissionRequest>() {{
    add(new CommonPermissionRequest());
    add(new InstallApkPermissionRequest());
    add(new FloatWindowPermissionRequest());
  }};
  private IPermissionDelegateView mView;

  PermissionDelegatePresenter(IPermissionDelegateView iPermissionDelegateView) {
    mView = iPermissionDelegateView;
  }

  void requestPermission(int permissionRequestCode, @NonNull String[] permissionArray) {
    SparseArray<AbsPermissionRequest> requestSparseArray = Const.getSpare(mRequestList);
    // If no handler accepts the code, or every accepting handler returns false, the method returns
    // without any further call, so nothing reaches PermissionManager from here.
    for (int i = requestSparseArray.size() - 1; i >= 0; i--) {
      AbsPermissionRequest request = requestSparseArray.valueAt(i);
      if (request.canHandle(permissionRequestCode)) {
        // A handler that accepts the code but returns false lets the search continue toward lower
        // indexes.
        if (request.handle(mView.getActivity(), permissionRequestCode, permissionArray)) {
          return;
        }
      }
    }

  }

  void startSettingAndFinish() {
    // After a two-second RxJava timer, opens this app's settings page through the view's
    // application context and then finishes the view. The subscription handle is not kept.
    Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
      PermissionHelper.openCurrentAppSetting(mView.getAppContext());
      mView.finishView();
    });
  }

  void onHandled(boolean onHandled) {
    // Reports a single permission outcome to the shared manager, which owns the rest of the
    // request flow.
    PermissionManager.get().onOnePermissionHandled(onHandled);
  }

  boolean isStartSettingAndFinish() {
    return PermissionManager.get().isStartSettingAndFinish();
  }

  String getToast(int permissionRequestCode) {
    return PermissionManager.get().getToast(permissionRequestCode);
  }

  @Override
  public IBaseView getView() {
    return mView;
  }
}
