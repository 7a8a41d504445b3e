/*
 * Presenter contract WelcomeModel reports to, adding nothing to IBasePresenter.
 */
package com.pingan.doctor.ui.fragment;

import com.pingan.doctor.interf.IBasePresenter;

interface WelcomePresenterIf extends IBasePresenter {
}
