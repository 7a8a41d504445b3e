/*
 * Parameter object carrying only a consult order id.
 */
package com.pingan.doctor.entities.scheme;

public class ConsultParam {
    /**
     * 问诊订单ID
     */
    public long consultOrderId;
}
