/*
 * Patient type 1, matched through PatientTypeManager.isOfflinePatient, with priority level 2.
 */
package com.pingan.doctor.manager;

class OfflinePatient implements IPatientType{
    @Override
    public boolean isCurrentType(long userId) {
        return PatientTypeManager.get().isOfflinePatient(userId);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getPriorityLevel() {
        return 2;
    }
}
