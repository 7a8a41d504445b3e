/*
 * Parameter holder tying a diagnosis result and a treatment suggestion to a consult order id.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_AddConsultResultParam {

    public long consultOrderId;
    public String diagnosisResult;
    public String treatmentSuggest;
}
