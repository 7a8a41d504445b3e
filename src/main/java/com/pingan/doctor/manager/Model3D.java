/*
 * Patient type 10, matched through PatientTypeManager.isModel3D, with priority level 2.
 */
package com.pingan.doctor.manager;

class Model3D implements IPatientType{
    @Override
    public boolean isCurrentType(long userId) {
        return PatientTypeManager.get().isModel3D(userId);
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int getPriorityLevel() {
        return 2;
    }
}
