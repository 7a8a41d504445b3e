/*
 * Pairs a control code with CallData; Gson uses the JSON key bizData for data.
 */
package com.pingan.doctor.zenrimex.entity

import com.google.gson.annotations.SerializedName

class MemberRespInfo(controlCode: String, data: CallData) {

    @SerializedName("controlCode")
    var controlCode: String = controlCode

    @SerializedName("bizData")
    var data: CallData = data

    var reason: Int = 0//拒绝状态

}
