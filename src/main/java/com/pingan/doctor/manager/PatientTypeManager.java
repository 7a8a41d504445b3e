package com.pingan.doctor.manager;

import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;

import java.util.Arrays;
import java.util.List;

/**
 * Decides a patient's type for the tag on the patient list. A patient's nature (PatientEntity's
 * property, "客户性质") holds the type code of an offline patient (1), a medical-image patient (4)
 * or a 3D-model patient (10); of the types that match, the one with the highest priority level
 * wins.
 */
public class PatientTypeManager {
    private static final PatientTypeManager INSTANCE = new PatientTypeManager();

    private final List<IPatientType> mTypes = Arrays.asList(
            new OfflinePatient(), new MedicalImage(), new Model3D(),
            new ImageTextInquiry(), new LeaveMessage());

    private PatientTypeManager() {
    }

    public static PatientTypeManager get() {
        return INSTANCE;
    }

    public int getPatientType(long friendId) {
        IPatientType best = null;
        for (IPatientType type : mTypes) {
            if ((best == null || type.getPriorityLevel() > best.getPriorityLevel()) && type.isCurrentType(friendId)) {
                best = type;
            }
        }
        return best == null ? 0 : best.getType();
    }

    boolean isOfflinePatient(long userId) {
        return propertyOf(userId) == 1;
    }

    boolean isMedicalImage(long userId) {
        return propertyOf(userId) == 4;
    }

    boolean isModel3D(long userId) {
        return propertyOf(userId) == 10;
    }

    private int propertyOf(long userId) {
        PatientEntity patient = PatientManager.getInstance().get(userId);
        return patient == null ? 0 : patient.property;
    }
}
