/*
 * Parameter holder with an identity code string and a doctor id.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultPageQueryParam {

    public String identityCode;
    public long doctorId;
}
