/*
 * Patient type 4, matched through PatientTypeManager.isMedicalImage, with priority level 2.
 */
package com.pingan.doctor.manager;

class MedicalImage implements IPatientType{
    @Override
    public boolean isCurrentType(long userId) {
        return PatientTypeManager.get().isMedicalImage(userId);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getPriorityLevel() {
        return 2;
    }
}
