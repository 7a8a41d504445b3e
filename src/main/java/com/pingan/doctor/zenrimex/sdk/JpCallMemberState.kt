package com.pingan.doctor.zenrimex.sdk

/**
 * Values of MemberInfo.status: a call member's state as the call SDK reports it.
 */
object JpCallMemberState {
    const val POSTAGE = 0
    const val JOINING = 1
    const val JOINED = 2
    const val LEFT = 3
    const val MUTE = 4
    const val UNMUTE = 5
    const val CURRENT_USER_IN_HIGH_PRIORITY_CALL = 6
    const val OTHER_USER_IN_HIGH_PRIORITY_CALL = 7
    const val TALKING = 8
    const val NOT_TALKING = 9
}
