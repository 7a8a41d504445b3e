/*
 * Pairs a status with an int count of waiting consults.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultWaitingCountResult {

    public Api_DOCPLATFORM_Result baseResult;
    public int waitingConsultCount;
}
