/*
 * Holds one prescription record for a consult order as plain public fields, together with the
 * BaseResult returned alongside it.
 */
package com.pingan.rn.enity;

import com.pingan.doctor.zenrimex.api.model.BaseResult;

public class ConsultPrescribeInfo {

    public long id;
    public long consultOrderId;

    public String patientName;
    public String diagnosis;
    public String advice;
    public String doctorName;
    public String deptName;
    public String mainSuit;

    public boolean isInvalid; //true:无效
    public BaseResult baseResult;
}
