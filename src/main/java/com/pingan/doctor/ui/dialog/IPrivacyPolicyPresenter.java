/*
 * Presenter contract for the privacy policy dialog, adding nothing to IBasePresenter.
 */
package com.pingan.doctor.ui.dialog;

import com.pingan.doctor.interf.IBasePresenter;

interface IPrivacyPolicyPresenter extends IBasePresenter {

}
