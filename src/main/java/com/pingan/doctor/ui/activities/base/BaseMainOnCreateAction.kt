package com.pingan.doctor.ui.activities.base

import com.pingan.doctor.main.task.StartupTaskManager

/**
 * Runs the startup tasks. It runs from the runnable posted at the end of onCreate.
 */
object BaseMainOnCreateAction:()->Unit{
    override fun invoke(){
        StartupTaskManager.getInstance().execute()
    }
}
