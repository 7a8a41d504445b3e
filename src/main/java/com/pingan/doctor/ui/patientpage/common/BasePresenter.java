/*
 * Lifecycle contract for presenters: start begins work and destroy releases it.
 */
package com.pingan.doctor.ui.patientpage.common;

public interface BasePresenter {

	void start();

	void destroy();

}
