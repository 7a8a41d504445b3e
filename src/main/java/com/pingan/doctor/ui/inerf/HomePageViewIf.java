/*
 * Marker interface for the home page view; it adds nothing beyond IBaseView.
 */
package com.pingan.doctor.ui.inerf;

import com.pingan.doctor.interf.IBaseView;

public interface HomePageViewIf extends IBaseView{

}
