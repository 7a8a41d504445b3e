/*
 * Patient type 2 at priority level 1. It applies whenever the current doctor is an online
 * consultation doctor, whatever order id is given.
 */
package com.pingan.doctor.manager;

class ImageTextInquiry implements IPatientType {

    @Override
    public boolean isCurrentType(long orderId) {
        return DoctorInfoManager.get().isOnlineConsultationDoctor();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getPriorityLevel() {
        return 1;
    }
}
