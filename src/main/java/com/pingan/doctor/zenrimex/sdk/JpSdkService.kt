/*
 * Declares the call data a service supplies: patient and room ids, getPreDoctorId, member status
 * lookup, updates and resets, and teardown.
 */
package com.pingan.doctor.zenrimex.sdk

import com.pingan.doctor.zenrimex.entity.MemberInfo

interface JpSdkService {

    fun getPatientId(): String?

    fun getRoomId(): String?

    fun getJpMemberStatus(memberId: String): Int

    fun getPreDoctorId(): String?

    fun updateMemberStatus(memberInfo: MemberInfo)

    fun updateAllMemberLeaveStatus()

    fun resetMemberStatus(memberId: String)

    fun onDestroy()

}
