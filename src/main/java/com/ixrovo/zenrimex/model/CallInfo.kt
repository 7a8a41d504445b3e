/*
 * Pairs a control code with its CallData, which is read from the JSON key bizData, and names the
 * values used for responseStrategy, callSdkType and imMsgType.
 */
package com.ixrovo.zenrimex.model

import com.google.gson.annotations.SerializedName

class CallInfo(@SerializedName("controlCode") var controlCode: String,
               @SerializedName("bizData") var data: CallData) {
    companion object {
        const val RESPONSE_STRATEGY_NORMAL = 0
        const val RESPONSE_STRATEGY_AUTO_ANSWER_CALL = 1

        const val CALL_SDK_TYPE_JUHOOP = 0
        const val CALL_SDK_TYPE_TENCENT = 1

        const val IM_MSG_TYPE_10069 = 10069
        const val IM_MSG_TYPE_10091 = 10091
    }

    /**
     * Not set by the constructor; it starts at 0.
     */
    var reason = 0
}
