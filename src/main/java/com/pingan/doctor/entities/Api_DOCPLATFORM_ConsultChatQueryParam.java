/*
 * Parameter holder with only a consult order id.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultChatQueryParam {

    public long consultOrderId;
}
