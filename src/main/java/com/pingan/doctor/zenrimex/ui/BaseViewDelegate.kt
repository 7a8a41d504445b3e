/*
 * Base for a call screen's view logic, tied to a view model, a root view and a call fragment.
 * initDelegate runs initViews and then addObservers. startTimeTask starts a task that calls
 * updateViews and reposts itself every second until stopTimeTask removes it.
 */
package com.pingan.doctor.zenrimex.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.pingan.doctor.zenrimex.ext.CallLog
import com.pingan.doctor.zenrimex.vm.JpCallViewModel

abstract class BaseViewDelegate(var vm: JpCallViewModel,
                                var rootView: View,
                                var callFragment: BaseCallFragment) {
    var context: Context = rootView.context
    /**
     * The no-argument Handler uses the looper of the thread that constructs the delegate, so the
     * ticks run on that thread.
     */
    var handler = Handler()

    fun startTimeTask(delay: Long = 1000) {
        // Removing first keeps a single pending tick when startTimeTask is called again.
        handler.removeCallbacks(jpCallTimeTask)
        handler.postDelayed(jpCallTimeTask, delay)
        startTimeOutCounter()
        CallLog.d("Jp--启动计时器")
    }

    fun initDelegate() {
        initViews()
        addObservers()
    }

    abstract fun initViews()

    abstract fun updateViews()

    private var jpCallTimeTask: Runnable =
            object : Runnable {
                override fun run() {
                    updateViews()
                    // Only the first delay comes from startTimeTask; every later tick waits a
                    // fixed 1000 ms.
                    handler.postDelayed(this, 1000)
                }
            }

    fun removeTimeOutTask() {
    }

    fun stopTimeTask() {
        handler.removeCallbacks(jpCallTimeTask)
        CallLog.d("Jp--移除计时器")
    }

    fun startTimeOutCounter() {
        removeTimeOutTask()
    }

    abstract fun destory()

    fun dettachView(view: View?) {
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    abstract fun connecting()

    abstract fun calling()

    abstract fun addObservers()

    abstract fun callIn()

}
