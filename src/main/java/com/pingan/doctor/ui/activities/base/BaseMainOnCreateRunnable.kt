/*
 * Runnable posted at the end of BaseMainActivity.onCreate; it invokes BaseMainOnCreateAction.
 */
package com.pingan.doctor.ui.activities.base

object BaseMainOnCreateRunnable:Runnable{
    override fun run(){
        BaseMainOnCreateAction()
    }
}
