/*
 * Tracks one member's call state, turning Pending into LEFT once it has lasted the call's pending
 * seconds.
 */
package com.ixrovo.zenrimex.core

// 成员状态
data class MemberState(
    var userId: String?
) {
    var pendingTime = 0L
    var state: IMemberState.State? = null
        get() {
            // 处于 Pending 超过 pending 秒后视为已离开
            val diff = System.currentTimeMillis() - pendingTime
            val info = ZenrimexManager.getInstance().callInfo
            val data = info?.data
            // Without call info or data the limit is 60 seconds; e.g. with pending 30 set at time
            // t, reads from t+30s return LEFT, and it stays LEFT because the field is overwritten.
            val pen = if (info == null || data == null) 60 else data.pending
            if (diff >= pen * 1000 && field == IMemberState.State.Pending) {
                field = IMemberState.State.LEFT
            }
            return field
        }
        set(value) {
            field = value
            if (value == IMemberState.State.Pending) {
                pendingTime = System.currentTimeMillis()
            }
        }

    constructor(userId: String?, state: IMemberState.State?) : this(userId) {
        this.state = state
    }
}
