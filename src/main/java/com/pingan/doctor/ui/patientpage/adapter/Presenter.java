/*
 * Decides whether a patient's age is shown, which happens only when it is above zero.
 */
package com.pingan.doctor.ui.patientpage.adapter;

/**
 * Presenter
 *
 */
class Presenter {
    boolean isShowAge(int age) {
        return age > 0 ;
    }
}
