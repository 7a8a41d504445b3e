/*
 * Request body for the invitation overload of inviteMeeting. bizType defaults to 0, and
 * customImDataJson is a string here, not a map. toString prints every field.
 */
package com.pingan.doctor.zenrimex.api.model

class InvitationReq {
    var bizId: String? = null
    var bizType: Int = 0
    var sponsorId: String? = null
    var invitedId: String? = null
    var customImDataJson: String? = null

    override fun toString(): String {
        return "InvitationReq(bizId=$bizId, bizType=$bizType, sponsorId=$sponsorId, invitedId=$invitedId, customImDataJson=$customImDataJson)"
    }
}
