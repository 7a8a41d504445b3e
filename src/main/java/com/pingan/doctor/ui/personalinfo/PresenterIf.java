/*
 * Adds nothing to IBasePresenter; it names this package's presenter contract.
 */
package com.pingan.doctor.ui.personalinfo;

import com.pingan.doctor.interf.IBasePresenter;

interface PresenterIf extends IBasePresenter {
}
