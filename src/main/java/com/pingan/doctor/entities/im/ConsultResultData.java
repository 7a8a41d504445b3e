/*
 * Consult-result form data, created only through the nested Builder. Each setter writes one field
 * on a single shared instance and returns the builder for chaining. descriptionList has no builder
 * setter, so it stays null until it is assigned directly on the built object.
 */
package com.pingan.doctor.entities.im;

import com.pingan.doctor.ui.view.CommonResultView;

import java.util.List;

import framework.app.base.data.BaseData;

/**
 * 填写问诊结果数据
 */

public class ConsultResultData extends BaseData {
    /**
     * 问诊订单ID
     */
    public long consultOrderId;
    /**
     * 问诊描述
     */
    public String description;
    /**
     * 疾病结果
     */
    public String result;
    /**
     * 检查建议
     */
    public String advice;
    /**
     * 问诊描述条目（标题和内容）
     */
    public List<CommonResultView.TextData> descriptionList;

    /**
     * Private, so outside this class instances come only from Builder.
     */
    private ConsultResultData() {

    }

    public static class Builder {
        ConsultResultData mBuilder;

        public Builder() {
            mBuilder = new ConsultResultData();
        }

        public Builder setConsultOrderId(long consultOrderId) {
            mBuilder.consultOrderId = consultOrderId;
            return this;
        }

        public Builder setDescription(String description) {
            mBuilder.description = description;
            return this;
        }

        public Builder setResult(String result) {
            mBuilder.result = result;
            return this;
        }

        public Builder setAdvice(String advice) {
            mBuilder.advice = advice;
            return this;
        }

        /**
         * Returns the same object on every call, so later setter calls still change it.
         */
        public ConsultResultData build() {
            return mBuilder;
        }
    }
}
