/*
 * Observer of MemberInfo values, held against an audio call view delegate; a delivered value may
 * be null.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.pingan.doctor.zenrimex.entity.MemberInfo

/**
 * 用户信息变更(头像等)
 */
class AudioCallViewDelegateMemberObserver(
    private val delegate: AudioCallViewDelegate
) : Observer<MemberInfo> {
    override fun onChanged(member: MemberInfo?) {

    }
}
