/*
 * Fans out member status events to callbacks held through weak references, so a registered page
 * does not stay reachable through this list. onReceiveMemberEvent first runs a pre-processing step
 * unless the call is a prescription call. It then hands the same MemberInfo to each live callback
 * in registration order. The manager also keeps the speaker-on flag set by updateSpeakOn, and its
 * single instance is created lazily on the first get().
 */
package com.pingan.doctor.zenrimex.sdk

import com.pingan.doctor.zenrimex.entity.MemberInfo
import com.pingan.doctor.zenrimex.ext.CallLog
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog

class JpSdkManager private constructor() {

    //监听所有成员的变化的事件
    private var memberCallbacks: MutableList<WeakReferenceWrapper> = mutableListOf()

    fun addMemberEventCallback(cb: MemberEventCallback) {
        val wrapper = WeakReferenceWrapper(cb)
        // The duplicate check relies on WeakReferenceWrapper.equals, which compares referents by
        // identity, so adding the same callback twice keeps one entry.
        if (!memberCallbacks.contains(wrapper)) {
            memberCallbacks.add(wrapper)
        }
    }

    fun onReceiveMemberEvent(mInfo: MemberInfo) {

        if (!JpCallUtils.isPrescriptionCall()) {
            preProcessMemberInfo(mInfo)
        }
        JpLog.apmLog("jp_call_step", "Receive member status event  =" + memberCallbacks)
        memberCallbacks.forEach {
            // A wrapper whose callback was collected returns null and is skipped, but it stays in
            // the list.
            it.get()?.onMemberEvent(mInfo)
        }
    }

    fun removeMemberEventCallback(cb: MemberEventCallback) {
        val wrapper = WeakReferenceWrapper(cb)
        // A fresh wrapper matches a stored one only while both point at the same live callback.
        if (memberCallbacks.contains(wrapper)) {
            memberCallbacks.remove(wrapper)
        }

    }


    /**
     * 预处理MemberInfo
     */
    private fun preProcessMemberInfo(mInfo: MemberInfo) {
        CallLog.d(" 预处理 preProcessMemberInfo mInfo = $mInfo")
        // Only LEFT is routed on, to callLeft; every other state passes through unchanged.
        when (mInfo.status) {
            JpCallMemberState.POSTAGE -> {
            }

            JpCallMemberState.JOINING -> {
            }

            JpCallMemberState.JOINED -> {
            }

            JpCallMemberState.LEFT -> {
                callLeft(mInfo)
            }

            JpCallMemberState.MUTE -> {
            }

            JpCallMemberState.UNMUTE -> {
            }

            JpCallMemberState.CURRENT_USER_IN_HIGH_PRIORITY_CALL -> {

            }

            JpCallMemberState.OTHER_USER_IN_HIGH_PRIORITY_CALL -> {

            }
            JpCallMemberState.TALKING -> {
            }

            JpCallMemberState.NOT_TALKING -> {
            }
            else -> {
            }
        }
    }


    private fun callLeft(mInfo: MemberInfo) {


    }


    var isSpeakOn = false
        private set

    fun updateSpeakOn(isSpeakOn: Boolean) {
        this.isSpeakOn = isSpeakOn
    }


    fun resetStatus() {


    }

    companion object {

        /**
         * The getter creates the manager on first read, so get() does not see null here.
         */
        private var instance: JpSdkManager? = null
            get() {
                if (field == null) {
                    field = JpSdkManager()
                }
                return field
            }

        fun get(): JpSdkManager {
            return instance!!
        }
    }
}
