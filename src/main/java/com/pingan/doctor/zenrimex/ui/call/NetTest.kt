/*
 * Ties itself to the call activity's JpCallViewModel and holds a text field and three buttons. The
 * view model comes from a ViewModelProvider keyed to the activity, so it is the same instance that
 * the activity fills in parseIntentAndUpdateView. The click listeners are attached in the init
 * block through safe calls, so a button that is still null when the object is built gets no
 * listener.
 */
package com.pingan.doctor.zenrimex.ui.call

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.pingan.doctor.zenrimex.vm.JpCallViewModel

class NetTest(var activity: ZenriMexCallActivity) {


    var jpCallVm:JpCallViewModel? = null
    var net_status_txt:EditText? = null
    var pre:Button? = null
    var me:Button? = null
    var patient:Button? = null
    init {
        // An activity-scoped provider returns the one JpCallViewModel cached in the activity's
        // ViewModelStore, so this object shares call state with the activity's own
        // ViewModelProvider(this) call.
        jpCallVm = ViewModelProvider(activity).get(JpCallViewModel::class.java)
        pre?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        me?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        patient?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })

    }


    private fun getNetStatus() : Int{
        return null!!
    }
}
