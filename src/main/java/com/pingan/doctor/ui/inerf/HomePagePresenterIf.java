/*
 * Marker interface for the home page presenter; it adds nothing beyond IBasePresenter.
 */
package com.pingan.doctor.ui.inerf;

import com.pingan.doctor.interf.IBasePresenter;

public interface HomePagePresenterIf extends IBasePresenter {

}
