/*
 * Callback a Model uses to report waiting consultations to its owner.
 */
package com.pingan.doctor.manager;

interface ManagerIf {
	void notifyStayHandleConsultation();
}
