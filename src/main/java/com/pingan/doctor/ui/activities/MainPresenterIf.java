/*
 * Marker presenter contract for the main screen, adding nothing.
 */
package com.pingan.doctor.ui.activities;

import com.pingan.doctor.interf.IBasePresenter;

interface MainPresenterIf extends IBasePresenter {
}
