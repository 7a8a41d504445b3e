package com.ixrovo.videodelegate

/**
 * State of a participant as the SDK reports it; unexpectedLeave is true when the participant
 * dropped out without leaving (network loss, crash).
 */
class ParticipantStatus(private val unexpectedLeave: Boolean = false) {
    fun isUnexpectedLeave(): Boolean = unexpectedLeave
}
