/*
 * A user's progress toward a room: initial, joining or rejected.
 */
package com.ixrovo.zenrimex.core

internal enum class UserRoomState {
    INIT, JOINING, REJECTED
}
