/*
 * APM record for a message-send acknowledgement, holding a message id, a patient id and an ack
 * type. The nested Builder fills one instance and build hands it out. The two constants name the
 * ack types, but setAckType stores any string without checking it.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.data.BaseData;

/**
 * 消息发送ACK APM统计
 */

public class AckApmData extends BaseData {
    /**
     * 消息ID
     */
    public long messageId;
    /**
     * 患者ID
     */
    public long patientId;
    /**
     * 点击消息发送后，收到服务器Ack的时间
     */
    public static final String SEND_MESSAGE_ACK = "send_message_ack";
    /**
     * 进入IM的最后一条消息
     */
    public static final String SEND_LAST_MESSAGE_ACK = "send_last_message_ack";
    /**
     * Ack类型
     */
    public String ackType;

    public static class Builder {
        private final AckApmData mData;

        public Builder() {
            mData = new AckApmData();
        }

        public Builder setMessageId(long messageId) {
            mData.messageId = messageId;
            return this;
        }

        public Builder setPatientId(long patientId) {
            mData.patientId = patientId;
            return this;
        }

        public Builder setAckType(String ackType) {
            mData.ackType = ackType;
            return this;
        }

        /**
         * Returns the same instance on every call, so a setter called after build still changes an
         * object that was already handed out.
         */
        public AckApmData build() {
            return mData;
        }

    }
}
