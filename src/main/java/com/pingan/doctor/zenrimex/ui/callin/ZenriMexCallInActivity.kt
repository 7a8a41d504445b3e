/*
 * Hosts the ringing screen for an incoming call. If the call is already connecting or talking,
 * onCreate opens the call page and finishes at once. Otherwise it registers a listener on the call
 * manager, reads the call info from the intent and places a video or audio fragment in the
 * container. The listener closes the page when the call is removed, and on most updates it
 * re-checks the state so an answered call moves to the call page.
 */
package com.pingan.doctor.zenrimex.ui.callin

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.ixrovo.zenrimex.core.JpCallListener
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.core.UPDATE
import com.google.gson.Gson
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ZenriMexJumpService
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.ui.activities.BaseActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
open class ZenriMexCallInActivity : BaseActivity() {
    var callParam: CallInfo? = null
    var jpCall: JpCallListener = object : JpCallListener {
        override fun onCallRemove(call: CallInfo) {
            // Callbacks can arrive after finish(); this guard stops a second removal and finish.
            if (isActivityDestroyed()) {
                return
            }
            ZenrimexManager.instance.removeListener(this)
            if (!isFinishing) {
                finish()
            }
        }

        override fun updateUser(info: ParticipantInfo) {
        }

        override fun onCallIn() {
        }

        override fun update(type: UPDATE) {
            if (isActivityDestroyed()) {
                return
            }
            // Participant-type updates are ignored; any other update may mean the call is now
            // connecting or talking.
            if (type == UPDATE.DELEGATE_PARTICIPANT_TYPE_UPDATE) {
                return
            }
            checkTalkStatusAndJumpCallPage()
        }
    }

    override fun getAppContext(): Context {
        return super.getApplicationContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(ZenriMexCallInActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The early exit skips the layout, the listener and the fragment, but endTraceActivity
        // still runs, so the trace is closed on both paths.
        if (checkTalkStatusAndJumpCallPage()) {
            ActivityInfo.endTraceActivity(ZenriMexCallInActivity::class.java.name)
            return
        }
        setContentView(R.layout.jp_call_activity_layout)
        ZenrimexManager.instance.addListener(jpCall)
        JpLog.apmLog("ZenriMexCallInActivity", "onCreate()")
        parseIntentAndUpdateView()
        ActivityInfo.endTraceActivity(ZenriMexCallInActivity::class.java.name)
    }

    private fun isActivityDestroyed(): Boolean {
        return isFinishing || isDestroyed
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Also runs on the early-exit path, where the listener was never added.
        ZenrimexManager.instance.removeListener(jpCall)
        super.onDestroy()
    }

    // The back key is consumed so an incoming call can't be dismissed with it.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return KeyEvent.KEYCODE_BACK == keyCode
    }

    private fun findCallFragment(): Fragment? {
        val info = findCallInfo() ?: return null
        val fragment: BaseCallInFragment =
                if (info.data.callType == JpCallConsts.CALL_TYPE_VIDEO) VideoCallInFragment() else AudioCallInFragment()
        val args = Bundle()
        // The info travels as JSON in the arguments, and the fragment's parserIntent decodes it
        // back in its onCreate.
        args.putString(JpCallConsts.INTENT_CALL_PARAM, Gson().toJson(info))
        fragment.setParam(args)
        return fragment
    }

    private fun findCallInfo(): CallInfo? {
        // Info from the intent wins over the manager's current call.
        return callParam ?: ZenrimexManager.instance.callInfo
    }

    override fun finish() {
        super.finish()
    }

    private fun parseIntentAndUpdateView() {
        parserParam(intent?.extras)
        // Without call info there is nothing to show, so the page closes.
        if (findCallInfo() == null) {
            finish()
            return
        }
        updateView()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun parserParam(data: Bundle?) {
        val json = data?.getString(JpCallConsts.INTENT_CALL_PARAM)
        // An absent or empty string keeps any earlier callParam, so findCallInfo then falls back
        // to the manager.
        if (json.isNullOrEmpty()) return
        callParam = Gson().fromJson(json, CallInfo::class.java)
    }

    private fun updateView() {
        // A fragment already in the container, such as one restored with the activity, is kept
        // rather than replaced.
        if (supportFragmentManager.findFragmentById(R.id.jp_call_container) != null) return
        val fragment = findCallFragment() ?: return
        supportFragmentManager.beginTransaction()
                .replace(R.id.jp_call_container, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * Once the call is answered (connecting or talking) this page gives way to the call page;
     * true when it did.
     */
    private fun checkTalkStatusAndJumpCallPage(): Boolean {
        val manager = ZenrimexManager.instance
        if (manager.isTalking() || manager.isConnecting()) {
            finishAndJumpCallActivity()
            return true
        }
        return false
    }

    private fun finishAndJumpCallActivity() {
        val info = findCallInfo()
        // Without call info nothing opens, but the page still finishes.
        if (info != null) {
            ZenriMexJumpService.sInstance.jumpInCallActivity(this, info)
        }
        finish()
    }

    override fun onRestart() {
        super.onRestart()
    }
}
