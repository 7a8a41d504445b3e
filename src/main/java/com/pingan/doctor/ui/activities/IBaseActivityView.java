/*
 * What BaseActivityPresenter needs from its screen: the base activity and an application context.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

import com.pingan.doctor.interf.IBaseActivity;

public interface IBaseActivityView {
    IBaseActivity getBaseActivity();

    Context getAppContext();
}
