/*
 * Gson maps each field to the JSON key in its annotation; keys absent from the JSON keep the zero
 * or empty defaults.
 */
package com.pingan.doctor.zenrimex.entity

import com.google.gson.annotations.SerializedName

class CallData {

    @SerializedName("callType")
    var callType: Int = 0//类型

    @SerializedName("promoertype")
    var promoertype: Int = 0//类型

    @SerializedName("time")
    var time: Long = 0//时间

    @SerializedName("roomId")
    var roomId: String = ""//房间号

    @SerializedName("sessionId")
    var sessionId: String = ""

    @SerializedName("operatorId")
    var operatorId: String = ""
}
