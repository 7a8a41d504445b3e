/*
 * Shows an update prompt screen: its update button asks AppManager to load new-version info, and
 * its close button finishes the activity. The activity registers on the event bus in onCreate and
 * unregisters in onDestroy. A NewAppVersionEntity event shows the upgrade dialog when AppManager
 * reports an upgrade is needed; otherwise it shows a toast saying no new version was found. The
 * dialog is created lazily, shown from a one-shot pre-draw listener and dismissed on destroy. Each
 * lifecycle override wraps the framework call in ActivityInfo and page-tracking calls.
 */
package com.pingan.rn.download

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.pingan.doctor.R
import com.pingan.doctor.data.AppManager
import com.pingan.doctor.entities.NewAppVersionEntity
import com.pingan.doctor.ui.update.UpgradeAppDialog
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.harvest.crash.CrashTrail
import com.ixreza.agent.android.instrumentation.Instrumented

import com.ixrovo.im.core.xmpp.util.ToastUtil
import framework.common.event.page.PageTracker
import com.pingan.papd.wrapper.EventBusWrapper

@Instrumented
class UpdateTipActivity : Activity() {
    /**
     * Created on first use in showAppUpgradeDialog, reused by later calls and set back to null in
     * onDestroy.
     */
    private var mUpgradeAppDialog: UpgradeAppDialog? = null

    private fun initView() {
        // Both lookups are cast straight to TextView, so the pop_update layout must contain both
        // ids as TextViews or the cast throws.
        val mBtnUpdate = findViewById<View?>(R.id.btn_update_app) as TextView
        val mBtnNotNow = findViewById<View?>(R.id.btn_close_pop) as TextView
        mBtnUpdate.setOnClickListener { view ->
            CrashTrail.getInstance().onClickEventEnter(view, UpdateTipActivity::class.java)
            AppManager.getInstance().loadNewVersionInfo()
        }
        mBtnNotNow.setOnClickListener { view ->
            CrashTrail.getInstance().onClickEventEnter(view, UpdateTipActivity::class.java)
            finish()
        }
    }

    private fun showAppUpgradeDialog() {
        if (null == mUpgradeAppDialog) {
            mUpgradeAppDialog = UpgradeAppDialog(this, UpgradeAppDialog.onUpdateCancelListener { })
        }
        val window = window
        val decorView = window.decorView
        // Each call adds a new listener that removes itself on its first pre-draw. The dialog is
        // therefore attempted once per call, after the decor view is laid out and ready to anchor
        // to.
        decorView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // show the dialog once the decor view is about to be drawn, then stop listening
                if (!mUpgradeAppDialog!!.isShowing && !isFinishing) {
                    val window = window
                    mUpgradeAppDialog!!.showAtLocation(
                        window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
                    )
                }
                val window = window
                val decorView = window.decorView
                decorView.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning false cancels the drawing pass this listener was called for.
                return false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(UpdateTipActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_update)
        initView()
        EventBusWrapper.register(this)
        ActivityInfo.endTraceActivity(UpdateTipActivity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusWrapper.unregister(this)
        // Dismissing here keeps the popup from staying attached to the destroyed activity's
        // window.
        if (null != mUpgradeAppDialog) {
            if (mUpgradeAppDialog!!.isShowing) {
                mUpgradeAppDialog!!.dismiss()
            }
            mUpgradeAppDialog = null
        }
    }

    /**
     * Ignores null events; the upgrade decision comes from AppManager, not from the event. The
     * dialog is skipped while the activity is finishing.
     */
    fun onEventMainThread(event: NewAppVersionEntity?) {
        if (null != event) {
            //接收到消息后处理
            if (AppManager.getInstance().needUpgradeApp()) {
                if (!isFinishing) {
                    showAppUpgradeDialog()
                }
            } else {
                ToastUtil.show(
                    this@UpdateTipActivity,
                    "暂未检测到新版本"
                )
            }
        }
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(UpdateTipActivity::class.java.name)
        super.onPause()
        PageTracker.onPagePause(this)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(
            UpdateTipActivity::class.java.name,
            UpdateTipActivity::class.java.name
        )
        super.onResume()
        PageTracker.onPageResume(this)
        ActivityInfo.endResumeTrace(UpdateTipActivity::class.java.name)
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(UpdateTipActivity::class.java.name)
    }

    override fun onRestart() {
        super.onRestart()
        AppStaticUtils.onAppRestart(UpdateTipActivity::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(UpdateTipActivity::class.java.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(UpdateTipActivity::class.java.simpleName)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
