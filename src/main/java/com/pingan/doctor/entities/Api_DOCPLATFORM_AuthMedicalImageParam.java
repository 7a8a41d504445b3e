/*
 * Parameter holder carrying the user, patient, day, image and report identifiers.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_AuthMedicalImageParam {

    public long userId;
    public long patientId;
    public int day;
    public String imageId;
    public String reportId;
}
