/*
 * View contract that lets the logo screen's presenter reach a permission-request activity.
 */
package com.pingan.doctor.ui.activities;

import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.interf.IBaseView;

interface ILogoView extends IBaseView {

    PermissionDelegateActivity getPermissionActivity();

}
