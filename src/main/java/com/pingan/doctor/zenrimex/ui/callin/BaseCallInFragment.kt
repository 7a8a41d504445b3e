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
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.zenrimex.vm.JpCallInViewModel
import com.pingan.doctor.ui.fragment.BaseFragment
import com.pingan.papd.ui.views.CircleImageView

/**
 * Shared screen for an incoming call; subclasses supply the layout and the permissions to request.
 */
abstract class BaseCallInFragment : BaseFragment() {
    lateinit var doctorAvatar: CircleImageView
    lateinit var doctorName: TextView
    lateinit var cancelCallBtn: ImageView
    lateinit var acceptCallBtn: ImageView
    var callParam: CallInfo? = null
    var jpCallVm: JpCallInViewModel? = null

    override fun onTitleBarCreated() {
    }

    override fun onViewCreated() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // Scoped to the host activity, so the activity and its other fragments get this same
            // instance.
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

    /**
     * Views are bound before they are filled or observed, and the timeout starts only once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        updateViews()
        addObservers()
        timeOutCheck()
    }

    /**
     * Kept as the fragment arguments, so the system restores it when the fragment is recreated.
     */
    fun setParam(param: Bundle?) {
        arguments = param
    }

    private fun registerMemberRespAction(activity: Activity) {
    }

    private fun parserIntent() {
    }

    private fun checkPermission() {
    }

    private fun addObservers() {
    }

    private fun initViews(view: View) {
    }

    private fun updateViews() {
    }

    abstract fun jumpCallActivity()

    abstract fun providerLayout(): Int

    abstract fun providerPermissionList(): Array<String>

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var uiHandler: Handler = Handler()

    var timeOutRunnable: Runnable = object : Runnable {
        override fun run() {
        }
    }

    private fun timeOutCheck() {
    }

    private fun getTimeOutDelay(): Long {
        return 0L
    }

    private fun exitPageDaley() {
    }
}

const val TIME_OUT = 60L
