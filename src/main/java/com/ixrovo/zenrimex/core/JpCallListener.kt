/*
 * Receives call updates by UPDATE type, participant info changes, incoming-call notices and the
 * CallInfo of a removed call.
 */
package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo

/**
 * Registered through IZenrimexState.addListener, which forwards to JpCallListenerManager.
 */
interface JpCallListener {
    fun update(type: UPDATE)
    fun updateUser(participantInfo: ParticipantInfo)
    fun onCallIn()
    fun onCallRemove(call: CallInfo)
}
