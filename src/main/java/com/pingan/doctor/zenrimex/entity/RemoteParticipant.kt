/*
 * Pairs a remote participant's info with a SurfaceView that may be null.
 */
package com.pingan.doctor.zenrimex.entity

import android.view.SurfaceView

import com.ixrovo.videodelegate.ParticipantInfo

data class RemoteParticipant(
    var pInfo: ParticipantInfo,
    var sView: SurfaceView?
)
