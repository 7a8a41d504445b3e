/*
 * Runnable posted on each BaseMainActivity resume; it holds that activity.
 */
package com.pingan.doctor.ui.activities.base

class BaseMainOnResumeRunnable internal constructor(private val activity: BaseMainActivity) : Runnable{
    override fun run(){
    }
}
