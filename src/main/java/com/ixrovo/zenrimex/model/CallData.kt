/*
 * Holds one call's data as Gson maps it from the JSON keys named by @SerializedName: the consult,
 * room and session IDs, the people involved, extension data and SDK fields.
 */
package com.ixrovo.zenrimex.model

import com.google.gson.annotations.SerializedName

class CallData {
    @SerializedName("consultId")
    var consultId: Long = 0  //咨询ID
    @SerializedName("roomId")
    var roomId: String = ""  //房间号
    @SerializedName("callType")
    var callType: Int = 0
    @SerializedName("promoerInfo")
    var promoerInfo: PromoerInfo? = null  //用户信息
    @SerializedName("accepterInfo")
    var accepterInfo: PromoerInfo? = null
    @SerializedName("extend")
    var extend: ExtendData? = null
    @SerializedName("sessionId")
    var sessionId: String = ""
    @SerializedName("versionCode")
    var versionCode: Int = 0
    @SerializedName("responseStrategy")
    var responseStrategy: Int = 0
    /**
     * The JSON key promoerType maps to the property promoertype, which is spelled with a
     * lower-case t.
     */
    @SerializedName("promoerType")
    var promoertype: Int = 0
    @SerializedName("skipCheckRoom")
    var skipCheckRoom: Boolean = false
    @SerializedName("pending")
    var pending: Long = 0
    @SerializedName("callSdkType")
    var callSdkType: Int = 0
    @SerializedName("imMsgType")
    var imMsgType: Int = 0
    @SerializedName("callTime")
    var callTime: Long = 0
    @SerializedName("pwd")
    var pwd: String = "" //房间密码
    /**
     * Gson builds CallData through its no-argument constructor, so keys that are absent keep the
     * defaults shown here; assistInfos stays null when it is missing.
     */
    @SerializedName("assistInfos")
    var assistInfos: List<PromoerInfo>? = null  //助手列表

    /**
     * These three are nullable even though they default to empty strings, so a JSON null is
     * accepted here.
     */
    @SerializedName("sdkSig")
    var sdkSig: String? = ""

    @SerializedName("sdkAppId")
    var sdkAppId: String? = ""

    @SerializedName("streamId")
    var streamId: String? = ""
}
