/*
 * Hosts the call screen. onCreate keeps the display awake, sets the layout, and resolves the call
 * info from intent JSON or else from the ZenrimexManager's current call. It hands that info to the
 * activity-scoped JpCallViewModel and places a video or audio fragment in the container. The call
 * info passes from intent to callParam to the view model, and then, serialized back to JSON, to
 * the fragment's arguments. onCreate also registers the headset listener, logs the current volume
 * and resets JpCallUtils.leaveType, and the back key is swallowed while the page is shown.
 */
package com.pingan.doctor.zenrimex.ui.call

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.call.audio.AudioCallFragment
import com.pingan.doctor.zenrimex.ui.call.video.VideoCallFragment
import com.pingan.doctor.zenrimex.vm.JpCallViewModel
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ext.VolumeChangeManager
import com.pingan.doctor.zenrimex.sdk.JpCallHeadSetManager
import com.pingan.doctor.ui.activities.BaseActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
open class ZenriMexCallActivity : BaseActivity(){


    /**
     * Filled by parserParam from the intent, or else from the manager. It is left null only on the
     * path where the page finishes.
     */
    var callParam:CallInfo?= null

    override fun getAppContext(): Context {
        return super.getApplicationContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // startTraceActivity and endTraceActivity bracket the whole onCreate body under this class
        // name.
        ActivityInfo.startTraceActivity(ZenriMexCallActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // FLAG_KEEP_SCREEN_ON keeps the display from sleeping while this window is visible during
        // the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.jp_call_activity_layout)
        JpLog.apmLog("jp_call_step", "ZenriMexCallActivity.onCreate->")
        // Must follow setContentView, because updateView puts the fragment into
        // R.id.jp_call_container from this layout.
        parseIntentAndUpdateView()
        JpCallHeadSetManager.instance.registerHeadSetListener()
        VolumeChangeManager.logCurrentVolume()
        // Resets the value that openLeaveDialog reads (2 skips the dialog, 1 passes true to
        // WholeDialog), so a value left from an earlier call does not steer the new one.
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


    /**
     * The call comes in the intent (JSON under INTENT_CALL_PARAM), or else is the manager's
     * current call; with neither there is nothing to show and the page closes.
     */
    private fun parseIntentAndUpdateView() {
        // parserParam leaves callParam null when the JSON is missing, empty or unparsable, so the
        // manager fallback below covers all three cases.
        intent?.extras?.let { parserParam(it) }
        if (callParam == null) {
            callParam = ZenrimexManager.getInstance().callInfo
        }
        val param = callParam
        if (param == null) {
            JpLog.apmLog("jp_call_step", "ZenriMexCallActivity no call param, finish")
            finish()
            return
        }
        // The view model is stored per activity, so every holder that gets JpCallViewModel from
        // this activity, NetTest among them, sees this param.
        ViewModelProvider(this).get(JpCallViewModel::class.java).setJpCallParam(param)
        updateView()
    }

    private fun findCallFragment() : Fragment{
        // Uses callType when it is present. Only a null callParam, data or callType falls back to
        // isVideoCall. For example, a non-null callType other than CALL_TYPE_VIDEO gives the audio
        // fragment whatever the manager reports.
        val video = callParam?.data?.callType?.let { it == JpCallConsts.CALL_TYPE_VIDEO }
                ?: ZenrimexManager.getInstance().isVideoCall()
        val fragment: BaseCallFragment = if (video) VideoCallFragment() else AudioCallFragment()
        val args = Bundle()
        // Re-serializes callParam under the same INTENT_CALL_PARAM key that parserParam reads, so
        // the fragment receives the same JSON form.
        args.putString(JpCallConsts.INTENT_CALL_PARAM, Gson().toJson(callParam))
        fragment.setParam(args)
        return fragment
    }

    private fun parserParam(data: Bundle) {
        val json = data.getString(JpCallConsts.INTENT_CALL_PARAM)
        // A null or empty string returns early and leaves callParam as it was.
        if (json.isNullOrEmpty()) return
        // Any parse exception is logged and turned into null rather than crashing onCreate.
        callParam = try {
            Gson().fromJson(json, CallInfo::class.java)
        } catch (e: Exception) {
            JpLog.apmLog("jp_call_step", "ZenriMexCallActivity bad call param: ${e.message}")
            null
        }
    }

    private fun updateView() {
        // If the container already holds a fragment, for example one the FragmentManager restored
        // after recreation, that fragment and its state are kept instead of being replaced.
        if (supportFragmentManager.findFragmentById(R.id.jp_call_container) != null) return
        // commitAllowingStateLoss does not throw if the activity state is already saved; the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.jp_call_container, findCallFragment())
                .commitAllowingStateLoss()
    }


    // Swallows the back key so the call screen cannot be left with it
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every other key returns false without calling super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
