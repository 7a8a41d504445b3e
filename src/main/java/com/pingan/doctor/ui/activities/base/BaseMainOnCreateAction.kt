package com.pingan.doctor.ui.activities.base

import com.pingan.doctor.main.manager.ResultCallback

/**
 * Starts the ResultCallback singleton. It runs from the runnable posted at the end of onCreate.
 */
object BaseMainOnCreateAction:()->Unit{
    override fun invoke(){
        ResultCallback.getInstance().start()
    }
}
