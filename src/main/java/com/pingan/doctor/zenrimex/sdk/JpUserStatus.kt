/*
 * Holds integer member status codes and the broadcast action and extra keys for member responses.
 * The failure codes 100–103 sit apart from the 0–4 lifecycle states.
 */
package com.pingan.doctor.zenrimex.sdk

object JpUserStatus {

    @JvmStatic val NONE = 0
    @JvmStatic val PENDING = 1
    @JvmStatic val EXISTS = 2
    @JvmStatic val LEAVE = 3
    @JvmStatic val PENDING_TIME_OUT = 4
    @JvmStatic val ACTION_CALL_MEMBER_RESP_STATUS = "com.pingan.doctor.zenrimex.ACT_RESP_STATUS"
    val Key_CALL_MEMBER_RESP_ID = "act_resp_id"
    val Key_CALL_MEMBER_RESP_STATUS = "act_resp_status"
    @JvmStatic val BUSY = 100
    @JvmStatic val TIME_OUT = 101
    @JvmStatic val REJECT = 102
    @JvmStatic val JOIN_FAILED = 103
}
