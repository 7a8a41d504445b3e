package com.pingan.doctor.interf;

import com.pingan.doctor.db.entities.PatientEntity;

/**
 * What the chat screen's model and database helper ask of its presenter.
 */
public interface ImChatDetailPresenterIf extends IBasePresenter {
    long getPatientId();

    long getDoctorUserId();

    PatientEntity getPatientEntity();

    void updatePatientDb(boolean isFriend);

    String getPatientDomainId();

    void setPrescribeUrl(String prescribeUrl);
}
