package com.ixrovo.zenrimex.core

private enum class UserRoomState {
    /**
     * States a user's room entry can be in.
     */
    INIT, JOINING, REJECTED
}
