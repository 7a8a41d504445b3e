/*
 * Patient type 3 that matches every user id, with priority level 0.
 */
package com.pingan.doctor.manager;

class LeaveMessage implements IPatientType{
    @Override
    public boolean isCurrentType(long userId) {
        return true;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getPriorityLevel() {
        return 0;
    }
}
