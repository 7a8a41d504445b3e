package com.ixrovo.videodelegate

/**
 * A call channel as the SDK reports it: its id and the user ids in it.
 */
class ChannelInfo(
    val channelId: String,
    val members: List<String> = emptyList(),
)
