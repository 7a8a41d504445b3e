package com.pingan.doctor.zenrimex.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixrovo.zenrimex.core.ZenrimexManager
import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.ext.JpLog

class JpCallInViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * A var, so another JpApiService can replace the default built from the application.
     */
    var apiService: JpApiService = JpApiServiceImpl(app)

    /**
     * The doctor declines the ringing call.
     */
    fun rejectCall() {
        JpLog.apmLog("jp_call_step", "JpCallInViewModel.rejectCall")
        ZenrimexManager.getInstance().term()
    }

    /**
     * 超时未处理
     */
    fun timeOutCall() {
        JpLog.apmLog("jp_call_step", "JpCallInViewModel.timeOutCall")
        if (!ZenrimexManager.getInstance().isFinish()) {
            ZenrimexManager.getInstance().term()
        }
    }
}
