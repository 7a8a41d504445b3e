/*
 * Parameter holder pairing a consult order id with an int state.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultCaseChangeParam {

    public long consultOrderId;
    public int state;
}
