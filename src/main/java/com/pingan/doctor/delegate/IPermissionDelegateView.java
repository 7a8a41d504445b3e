/*
 * View contract for the permission presenter, adding access to the hosting Activity.
 */
package com.pingan.doctor.delegate;

import android.app.Activity;

import com.pingan.doctor.interf.IBaseView;

/**
 * @description 申请权限Delegate页面
 */
interface IPermissionDelegateView extends IBaseView {

  Activity getActivity();
}
