/*
 * View contract that adds access to the screen's launching Intent.
 */
package com.pingan.doctor.ui.activities.login;

import android.content.Intent;

import com.pingan.doctor.interf.IBaseView;

interface IVerifyView extends IBaseView {
    Intent getIntent();
}
