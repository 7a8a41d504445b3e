/*
 * Rejects an incoming call: the view model reports the rejection, then the hosting activity
 * closes.
 */
package com.pingan.doctor.zenrimex.ui.callin

import android.view.View
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
class CancelClickListener(private val fragment: BaseCallInFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.jpCallVm?.rejectCall()
        fragment.activity?.finish()
    }
}
