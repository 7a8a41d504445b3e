/*
 * Base page for a call that reads its CallInfo, shares the activity-scoped JpCallViewModel and
 * reacts to member events. On attach it gets the view model from the host activity and registers
 * with JpSdkManager, and onDestroy unregisters it. onCreate parses the call parameter. Member
 * events with a positive status and a non-empty id update the view model, and a pending time-out
 * also posts an update value.
 */
package com.pingan.doctor.zenrimex.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.ixrovo.zenrimex.core.UPDATE
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.zenrimex.entity.MemberInfo
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.sdk.JpSdkManager
import com.pingan.doctor.zenrimex.sdk.JpUserStatus
import com.pingan.doctor.zenrimex.sdk.MemberEventCallback
import com.pingan.doctor.zenrimex.vm.JpCallViewModel
import com.pingan.doctor.ui.fragment.BaseFragment

abstract class BaseCallFragment : BaseFragment(), MemberEventCallback {

    var jpCallVm: JpCallViewModel? = null

    /**
     * This stays uninitialized when neither the arguments nor ZenrimexManager provide a call, and
     * reading it then throws.
     */
    lateinit var callParam: CallInfo

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.let {
            // The view model is scoped to the activity, so fragments in that activity share this
            // one view model.
            jpCallVm = ViewModelProvider(it).get(JpCallViewModel::class.java)
            registerMemberRespAction(it)
        }
    }

    override fun onTitleBarCreated() {
    }

    override fun onViewCreated() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parserIntent()
    }

    override fun onMemberEvent(mInfo: MemberInfo) {
        // Status 0 (NONE) or an empty id is not forwarded to the view model.
        if (mInfo.status > 0 && !TextUtils.isEmpty(mInfo.id)) {
            jpCallVm?.updateCallMemberRespStatus(mInfo)
            val message = "recv Broadcast msg 10070 ->" + "MemberInfo=" + mInfo + " "
        }

        if (mInfo.status == JpUserStatus.PENDING_TIME_OUT) {
            val value = UPDATE.PENDING_TIME_OUT
            jpCallVm?.callItemUpdate?.setValue(value)
        }

    }

    fun setParam(param: Bundle?) {
        // Call this before the fragment is created, because parserIntent reads the arguments in
        // onCreate.
        this.arguments = param
    }

    /**
     * The call comes as JSON in the arguments (see setParam); without it the manager's current
     * call is used.
     */
    private fun parserIntent() {
        val json = arguments?.getString(JpCallConsts.INTENT_CALL_PARAM)
        val parsed = if (json.isNullOrEmpty()) null else Gson().fromJson(json, CallInfo::class.java)
        val param = parsed ?: ZenrimexManager.getInstance().callInfo
        if (param != null) {
            callParam = param
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        JpSdkManager.get().removeMemberEventCallback(this)
    }

    /**
     * Member events of the call (joined, left, pending time-out) come to onMemberEvent while
     * this page lives.
     */
    private fun registerMemberRespAction(activity: Activity) {
        JpSdkManager.get().addMemberEventCallback(this)
    }


}
