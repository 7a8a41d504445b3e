package com.ixrovo.videodelegate

/**
 * A participant of a call: the SDK user id (also as uid), its status and the extra data the
 * backend attaches.
 */
class ParticipantInfo(
    val userId: String,
    var status: ParticipantStatus? = null,
    var extra: Extra? = null,
) {
    val uid: String
        get() = userId

    /**
     * Extra data of a participant; record true means the call is recorded when it leaves.
     */
    class Extra(private val record: Boolean) {
        fun needRecord(): Boolean = record
    }
}
