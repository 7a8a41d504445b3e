/*
 * Tracking record for IM actions: message type and subtype, text and audio lengths, patient id,
 * function and top-bar item codes, memo name and description. The constructor is private, so
 * instances come only from the nested Builder. Each Builder setter writes one field and returns
 * the builder for chaining. Fields that are never set keep their defaults of 0 or null, so new
 * Builder().build() yields an all-default record.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.data.BaseData;

/**
 * IM核心链路埋点数据
 */

public class ImApmData extends BaseData {
    /**
     * 消息类型
     */
    public int messageType;
    /**
     * 消息的子类型
     */
    public int messageSubType;
    /**
     * 消息长度
     */
    public int textLength;
    /**
     * 音频消息的长度
     */
    public int audioLength;
    /**
     * 患者ID
     */
    public long patientId;
    /**
     * 功能项
     */
    public int functionItemType;
    /**
     * 顶部栏功能项
     */
    public int topBarItemType;
    /**
     * 当前问诊图文的备注名称
     */
    public String patientMemo;

    public String description;

    private ImApmData() {

    }

    public static class Builder {
        private final ImApmData mData;

        public Builder() {
            mData = new ImApmData();
        }

        public Builder setMessageType(int messageType) {
            mData.messageType = messageType;
            return this;
        }

        public Builder setMessageSubType(int messageSubType) {
            mData.messageSubType = messageSubType;
            return this;
        }

        public Builder setTextLength(int textLength) {
            mData.textLength = textLength;
            return this;
        }

        public Builder setPatientId(long patientId) {
            mData.patientId = patientId;
            return this;
        }

        public Builder setFunctionItemType(int functionItemType) {
            mData.functionItemType = functionItemType;
            return this;
        }

        public Builder setTopBarItemType(int topBarItemType) {
            mData.topBarItemType = topBarItemType;
            return this;
        }

        public Builder setPatientMemo(String patientMemo) {
            mData.patientMemo = patientMemo;
            return this;
        }

        public Builder setAudioLength(int audioLength) {
            mData.audioLength = audioLength;
            return this;
        }

        public Builder setDescription(String des) {
            mData.description = des;
            return this;
        }

        /**
         * Returns the one instance this builder created, so calling build twice gives the same
         * object, and setters called after build modify it.
         */
        public ImApmData build() {
            return mData;
        }
    }
}
