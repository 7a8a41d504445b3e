/*
 * View contract that adds an activity-context getter to IBaseView.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;

interface MainActivityIf extends IBaseView {

    Context getActivityContext();

}
