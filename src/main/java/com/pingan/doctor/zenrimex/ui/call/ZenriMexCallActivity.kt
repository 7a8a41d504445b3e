package com.pingan.doctor.zenrimex.ui.call

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ext.VolumeChangeManager
import com.pingan.doctor.zenrimex.sdk.JpCallHeadSetManager
import com.pingan.doctor.ui.activities.BaseActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
open class ZenriMexCallActivity : BaseActivity(){


    var callParam:CallInfo?= null

    /**
     * Returns the application context, not this activity.
     */
    override fun getAppContext(): Context {
        return super.getApplicationContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends as the last step, so the whole setup below
        // is inside the trace.
        ActivityInfo.startTraceActivity(ZenriMexCallActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this call window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.jp_call_activity_layout)
        JpLog.apmLog("jp_call_step", "ZenriMexCallActivity.onCreate->")
        parseIntentAndUpdateView()
        // The headset listener is registered once per create.
        JpCallHeadSetManager.getInstance().registerHeadSetListener()
        VolumeChangeManager.logCurrentVolume()
        // Reset to -1 on each create. That matches neither 2 (silent return) nor 1 (dialog flag
        // true) in the leave-dialog checks.
        JpCallUtils.leaveType = -1
        ActivityInfo.endTraceActivity(ZenriMexCallActivity::class.java.name)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onStart(){
        super.onStart()
    }
    public override fun onStop() {
        super.onStop()
    }

    override fun finish() {
        super.finish()
    }


    private fun parseIntentAndUpdateView() {


    }
    private fun findCallFragment() : Fragment{
        return null!!
    }

    private fun parserParam(data: Bundle) {

    }

    private fun updateView() {}


    // Swallows the back key so the call screen cannot be left with it
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
