/*
 * Looks up a friend's patient type code in PatientTypeManager for UserItemView's tag.
 */
package com.pingan.doctor.ui.adapter.admissions.items;

import com.pingan.doctor.manager.PatientTypeManager;

class Presenter {
    int getPatientType(long friendId) {
        return PatientTypeManager.get().getPatientType(friendId);
    }


}
