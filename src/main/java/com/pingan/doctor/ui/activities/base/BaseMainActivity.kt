/*
 * Base for the app's main screen. onCreate enables LoginUiManager, refreshes the doctor session,
 * enables ScreenshotManager, builds the toast helper, lets the subclass set window flags and then
 * its content view, sets up the status bar, starts push handling and the RN upgrade check, and
 * finally posts the startup tasks. Back presses follow a two-press rule: the first shows a hint
 * and starts a reset timer, and a second press inside the window finishes the screen and exits the
 * app.
 */
package com.pingan.doctor.ui.activities.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import com.ixrovo.component.stack.ActivityStackManager
import com.ixrovo.login.ui.manager.LoginUiManager
import com.pingan.doctor.R
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.pingan.doctor.entities.NewAppVersionEntity
import com.pingan.doctor.push.PushManager
import com.pingan.doctor.ui.activities.BaseActivity
import com.pingan.doctor.ui.update.UpgradeAppDialog
import com.pingan.rn.upgrade.RnUpgradeChecker
import com.ixrovo.im.core.xmpp.util.ToastUtil
import framework.common.base.screenshot.ScreenshotManager
import app.doctor.base.session.DoctorSessionManager
import foundation.core.support.statusbar.StatusBarUtil

abstract class BaseMainActivity : BaseActivity() {
    /**
     * Back presses counted in the current window; 0 means the next press only shows the hint.
     */
    private var clickBackCount: Int = 0
    var tabIndex = 0

    private lateinit var mToastUtil: ToastUtil

    /**
     * Milliseconds before the count returns to 0, so the second press must come within three
     * seconds of the first.
     */
    val EXIT_PAGE_TIMER_DELAY: Long = 3000

    /* 超时后重置返回键计数 */
    private val exitResetCounter = Runnable { clickBackCount = 0 }

    /**
     * 升级弹窗
     */
    private var mUpgradeAppDialog: UpgradeAppDialog? = null


    override fun getAppContext(): Context = this

    abstract fun onCreateContentView()

    open fun onWindowFlagSetting() {}

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoginUiManager.getInstance().setEnabled(true)
        DoctorSessionManager.getInstance().refresh()
        ScreenshotManager.getInstance().enable()
        /* 初始化Toast */
        mToastUtil = ToastUtil(this)
        // Window flags are applied before the subclass builds its content view.
        onWindowFlagSetting()
        onCreateContentView()
        StatusBarUtil.setup(this)
        /* 初始化推送消息 */
        PushManager.get().initJPush(true)
        PushManager.get().onReceiverNext()
        PushManager.get().onMainPageNext()
        RnUpgradeChecker.check(this)
        // Posting makes the startup tasks run after onCreate has returned, on this thread's looper.
        Handler().post(BaseMainOnCreateRunnable)
    }

    open fun darkTextMode(isDark: Boolean) {}

    fun onEventMainThread(event: NewAppVersionEntity?) {
        // The dialog is offered only for a non-null event, when MobileApiConfig reports no login
        // is needed and the activity is not finishing.
        if (event != null && !MobileApiConfig.GetInstant().needLogin() && !isFinishing) {
            /* 如果接收到升级通知：弹出升级Dialog */
            showAppUpgradeDialog()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (clickBackCount == 0) {
                mToastUtil.show(R.string.back_twice_exit)
                // Removing first leaves one pending reset at a time. Example: a press at 0 ms
                // shows the hint, and another at 2000 ms exits; a press at 3500 ms instead finds
                // the count back at 0 and shows the hint again.
                mHandler.removeCallbacks(exitResetCounter)
                mHandler.postDelayed(exitResetCounter, EXIT_PAGE_TIMER_DELAY)
                clickBackCount++
            } else {
                finish()
                ActivityStackManager.getInstance().exitApp(this)
            }
            // The back key-up is consumed here in both branches, so the superclass never handles
            // it.
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        mHandler.post(BaseMainOnResumeRunnable(this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 显示升级弹窗
     */
    private fun showAppUpgradeDialog() {}


}
