/*
 * Numeric reasons a message send failed, each with an English description.
 */
package com.ixrovo.consult.im.internal.send

object MessageSendErrorCode {
    //用户主动停止发送消息
    const val ERROR_CODE_USER_STOP = 1

    //医生APP发送消息时没有设置 entranceDoctorId
    const val ERROR_CODE_DOCTOR_WITHOUT_ENTRANCE_DOCTOR_ID = 2

    //消息发出后没有收到 Ack
    const val ERROR_CODE_NOT_RECEIVE_ACK = 3

    //消息收到 Ack 后没有msgId
    const val ERROR_CODE_RECEIVE_ACK_WITHOUT_MSG_ID = 4


    @JvmStatic
    fun getErrorMsgByCode(errorCode: Int): String {
        // Any code without a constant, including 0 or negative values, maps to "Unknown"; for
        // example, 3 maps to the missing-Ack text.
        return when (errorCode) {
            ERROR_CODE_USER_STOP -> {
                "User stop send Message"
            }
            ERROR_CODE_DOCTOR_WITHOUT_ENTRANCE_DOCTOR_ID -> {
                "Doctor app message without entrance doctor ID"
            }
            ERROR_CODE_NOT_RECEIVE_ACK -> {
                "Send message time out without Ack"
            }
            ERROR_CODE_RECEIVE_ACK_WITHOUT_MSG_ID -> {
                "Receive send message ack without msgId"
            }
            else -> "Unknown"
        }
    }
}
