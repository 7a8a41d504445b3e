/*
 * Shared base of the ringing screen for an incoming call. In onCreate it reads the call info from
 * its arguments and requests the subclass's permissions. Once the view exists it shows the
 * caller's name, wires the accept and cancel buttons and starts a countdown on uiHandler. The
 * subclass supplies the layout, the permission list and what answering does. On timeout the
 * activity-scoped view model reports it, and the activity finishes half a second later.
 */
package com.pingan.doctor.zenrimex.ui.callin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.ixrovo.support.permission.PermissionRequester
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.vm.JpCallInViewModel
import com.pingan.doctor.ui.fragment.BaseFragment
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView

abstract class BaseCallInFragment : BaseFragment() {
    lateinit var doctorAvatar: CircleImageView
    lateinit var doctorName: TextView
    lateinit var cancelCallBtn: ImageView
    lateinit var acceptCallBtn: ImageView
    /**
     * Set by parserIntent; null only when neither the arguments nor the manager hold a call, which
     * updateViews and getTimeOutDelay both handle.
     */
    var callParam: CallInfo? = null
    var jpCallVm: JpCallInViewModel? = null

    override fun onTitleBarCreated() {
    }

    override fun onViewCreated() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // Scoped to the activity, so fragments in the same activity share this instance;
            // cancel and timeout are no-ops while it is null.
            jpCallVm = ViewModelProvider(it).get(JpCallInViewModel::class.java)
            registerMemberRespAction(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parserIntent()
        checkPermission()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(providerLayout(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        updateViews()
        addObservers()
        timeOutCheck()
    }

    fun setParam(param: Bundle?) {
        arguments = param
    }

    private fun registerMemberRespAction(activity: Activity) {
    }

    private fun parserIntent() {
        val json = arguments?.getString(JpCallConsts.INTENT_CALL_PARAM)
        // A missing or empty JSON string falls back to the manager's current call.
        callParam = if (json.isNullOrEmpty()) ZenrimexManager.getInstance().callInfo
                else Gson().fromJson(json, CallInfo::class.java)
    }

    /**
     * Asks for what the call needs; a denial closes the page (CheckPermissionCallback).
     */
    private fun checkPermission() {
        PermissionRequester.request(requireContext(), providerPermissionList(), CheckPermissionCallback(this))
    }

    private fun addObservers() {
    }

    private fun initViews(view: View) {
        // Each !! throws if the layout lacks that id, so any layout from providerLayout must
        // contain all four views.
        doctorAvatar = view.findViewById<CircleImageView>(R.id.jp_call_in_avatar)!!
        doctorName = view.findViewById<TextView>(R.id.jp_call_in_name)!!
        cancelCallBtn = view.findViewById<ImageView>(R.id.jp_call_in_cancel)!!
        acceptCallBtn = view.findViewById<ImageView>(R.id.jp_call_in_accept)!!
        cancelCallBtn.setOnClickListener(CancelClickListener(this))
        acceptCallBtn.setOnClickListener(AcceptClickListener(this))
    }

    /**
     * Shows who calls: the promoter of the call.
     */
    private fun updateViews() {
        doctorName.text = callParam?.data?.promoerInfo?.displayName ?: ""
    }

    abstract fun jumpCallActivity()

    abstract fun providerLayout(): Int

    abstract fun providerPermissionList(): Array<String>

    override fun onDestroyView() {
        super.onDestroyView()
        uiHandler.removeCallbacks(timeOutRunnable)
    }

    /**
     * The no-argument constructor binds it to the Looper of the thread that creates the fragment.
     */
    var uiHandler: Handler = Handler()

    /**
     * Nobody answered in time: the call is reported as timed out and the page closes shortly
     * after.
     */
    var timeOutRunnable: Runnable = object : Runnable {
        override fun run() {
            jpCallVm?.timeOutCall()
            exitPageDaley()
        }
    }

    private fun timeOutCheck() {
        // Removing first keeps a recreated view from stacking a second timer; since the delay is
        // derived from the call time, the countdown resumes rather than restarts.
        uiHandler.removeCallbacks(timeOutRunnable)
        uiHandler.postDelayed(timeOutRunnable, getTimeOutDelay())
    }

    /**
     * What is left of the ringing time: the call's pending seconds (TIME_OUT when it gives none)
     * counted from its call time, in ms.
     */
    private fun getTimeOutDelay(): Long {
        // Example: pending 30 and a call time 10 000 ms ago give callTime + 30 000 − now = 20 000
        // ms; pending 0 falls back to TIME_OUT, giving 60 000 ms; a call older than its pending
        // time yields 0, so the timeout runs at once.
        val data = callParam?.data ?: return TIME_OUT * 1000
        val pending = if (data.pending > 0) data.pending else TIME_OUT
        if (data.callTime <= 0) return pending * 1000
        return maxOf(0L, data.callTime + pending * 1000 - System.currentTimeMillis())
    }

    private fun exitPageDaley() {
        uiHandler.postDelayed(ExitPageRunnable(this), 500)
    }
}

/**
 * Default ringing time in seconds, used when the call gives no positive pending value.
 */
const val TIME_OUT = 60L
