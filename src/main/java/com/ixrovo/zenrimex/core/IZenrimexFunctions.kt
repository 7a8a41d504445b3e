/*
 * Exposes remote surface views and participant info in string-keyed maps, the local surface view,
 * and timing figures for when members were added and for the call. It also offers mute, camera and
 * speaker toggles, each paired with a query of its current state, plus a remote camera state
 * listener and the nullable callInfo.
 */
package com.ixrovo.zenrimex.core

import android.util.ArrayMap
import android.view.View

import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo

/**
 * Media and view controls for the current call; call state and listeners are in IZenrimexState.
 */
interface IZenrimexFunctions {
    fun getRemoteSurfaceView(): ArrayMap<String, View>
    fun getLocalSurfaceView(): View?
    fun getRemotes(): ArrayMap<String, ParticipantInfo>
    fun isMemberAlreadyAdded(): Boolean
    fun getFirstMemberAddedDuration(): Long
    fun getAccepterMemberAddedDuration(): Long
    fun getDuration(): Long
    fun addRemoteCameraStateListener(index: ((String, Boolean) -> Unit)?)
    fun mute(enabled: Boolean)
    fun isMute(): Boolean
    fun switchCamera()
    fun isCameraOn(): Boolean
    fun closeCamera()
    fun openCamera()
    fun stopLocalSurfaceView()
    fun enableSpeaker(enabled: Boolean)
    fun isSpeakerOn(): Boolean
    val callInfo: CallInfo?
}
