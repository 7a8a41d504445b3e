/*
 * Holds call session data with nested participant and extension types; bizType and callType
 * default to one, other numbers to zero, and references to null.
 */
package com.pingan.doctor.zenrimex.entity

class VideoCallInfo {

    var errorCode: Int = 0
    var errorMessage: String? = null
    var bizId: String? = null
    var bizType: Int = 1
    var sessionId: String? = null
    var callType: Int = 1
    var createTime: Long = 0
    var controlEventCode: String? = null
    var channel: String? = null
    var extend: ExtendData? = null
    var roomId: String? = null
    var sdkAppId: String? = null
    var pending: Int = 0

    var pwd: String? = null
    var ext: Map<String, Any>? = null


    /**
     * Null until a list is set, so callers must check before iterating.
     */
    var participantList: List<Participant>? = null

    class Participant {

        var participantId: String? = null
        var participantType: Int = 0
        var participantName: String? = null
        var participantAvatar: String? = null
    }

    /**
     * Its bizId is a separate field from the outer bizId.
     */
    class ExtendData {

        var appId: String? = null
        var bizId: String? = null
        var url: String? = null
    }
}
