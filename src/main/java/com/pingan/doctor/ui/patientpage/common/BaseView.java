/*
 * Contract for views that receive their presenter through setPresenter.
 */
package com.pingan.doctor.ui.patientpage.common;

public interface BaseView<T extends BasePresenter> {
	
	void setPresenter(T presenter);
	
}
