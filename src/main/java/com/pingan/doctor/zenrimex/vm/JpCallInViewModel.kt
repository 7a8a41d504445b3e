package com.pingan.doctor.zenrimex.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl

class JpCallInViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * A var, so another JpApiService can replace the default built from the application.
     */
    var apiService: JpApiService = JpApiServiceImpl(app)

    fun rejectCall() {}

    /**
     * 超时未处理
     */
    fun timeOutCall() {}
}
