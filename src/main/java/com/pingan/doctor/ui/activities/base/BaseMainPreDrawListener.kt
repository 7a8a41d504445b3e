/*
 * Pre-draw listener bound to a BaseMainActivity; returning false asks the view tree to skip the
 * pending draw pass.
 */
package com.pingan.doctor.ui.activities.base

import android.view.ViewTreeObserver

class BaseMainPreDrawListener internal constructor(private val activity: BaseMainActivity) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        return false
    }

}
