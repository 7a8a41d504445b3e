package com.pingan.doctor.zenrimex.ui.call.video

import android.view.View

import com.ixreza.agent.android.instrumentation.Instrumented

/**
 * As a singleton, one instance can be set on any number of views.
 */
@Instrumented
internal object NarrowClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
