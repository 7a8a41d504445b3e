/*
 * Holds one income entry for display and fills it from an account record returned by the doctor
 * API.
 */
package com.pingan.doctor.entities;

import com.ixrovo.library.net.Api_DOCTOR_AccountRecord;

import java.io.Serializable;

/**
 * 收益条目实体
 */
public class IncomeEntity implements Serializable {

    private static final long serialVersionUID = 6798271754934108417L;

    public long id;
    public long gmtModified;
    public long recordType;
    public double amount;
    public String bizType;
    public String outTradeNo;
    public String subject;
    public String status;
    public long payTime;

    public IncomeEntity() {

    }

    /**
     * Copies fields into this instance. A null record leaves every field unchanged. id and
     * gmtModified are never set here, so they stay 0 unless assigned elsewhere.
     */
    public void from(Api_DOCTOR_AccountRecord accountRecord) {
        if (accountRecord != null) {
            // The record's direction becomes recordType, and its order type, order number and
            // order time become bizType, outTradeNo and payTime.
            this.recordType = accountRecord.direction;
            this.amount = accountRecord.totalFee;
            this.bizType = accountRecord.orderType;
            this.outTradeNo = accountRecord.outOrderNo;
            this.subject = accountRecord.subject;
            this.payTime = accountRecord.outOrderTime;
            this.status = accountRecord.status;
        }
    }

    @Override
    public String toString() {
        return "IncomeEntity [id=" + id + ", recordType=" + recordType
                + ", amount=" + amount + ", bizType=" + bizType
                + ", outTradeNo=" + outTradeNo + ", subject=" + subject
                + ", status=" + status + ", payTime=" + payTime + "]";
    }

}
