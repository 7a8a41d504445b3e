package com.ixrovo.zenrimex.core

/**
 * What changed in the call, as passed to JpCallListener.update: NONE for a plain refresh, the
 * pending (unanswered) timeout, and a participant joining, leaving or updating.
 */
enum class UPDATE {
    NONE,
    PENDING_TIME_OUT,
    DELEGATE_PARTICIPANT_TYPE_JOIN,
    DELEGATE_PARTICIPANT_TYPE_LEFT,
    DELEGATE_PARTICIPANT_TYPE_UPDATE,
}
