/*
 * Receives each member status event that JpSdkManager forwards to its registered listeners.
 */
package com.pingan.doctor.zenrimex.sdk

import com.pingan.doctor.zenrimex.entity.MemberInfo

interface MemberEventCallback {

    fun onMemberEvent(mInfo: MemberInfo)

}
