/*
 * Hosts the Flutter home page in a fragment, opening it on the tab passed in the launching intent,
 * and starts session, push, routing, quick-reply and upgrade work when created. Flutter views
 * register through ObserverRegistry and are held by weak references, and each activity result is
 * passed to the ones still alive. Back is a two-press exit: the first press shows a toast and arms
 * a timer that forgets the press, and a second press within that window finishes the activity and
 * exits the app. A new intent only reselects the home tab.
 */
package com.pingan.doctor.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.WindowManager
import com.idlefish.flutterboost.containers.FlutterFragment
import com.ixrovo.component.stack.ActivityStackManager
import com.ixrovo.component.rx.RxSchedulers
import com.ixrovo.login.ui.state.LoginStateManager
import com.pingan.doctor.R
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.pingan.doctor.data.remote.api.doctor.QuickReplyApi
import com.pingan.doctor.entities.NewAppVersionEntity
import com.pingan.doctor.main.task.StartupTaskManager
import com.pingan.doctor.push.PushManager
import com.pingan.doctor.ui.update.UpgradeAppDialog
import com.pingan.rn.upgrade.RnUpgradeChecker
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import common.core.flutter.home.HomeTabController
import framework.hybrid.common.flutter.FlutterObserver
import framework.hybrid.common.flutter.ObserverRegistry
import common.core.router.entry.EPRouter
import framework.common.base.screenshot.ScreenshotManager
import app.doctor.base.session.DoctorSessionManager
import com.ixrovo.im.core.xmpp.util.ToastUtil
import java.lang.ref.WeakReference

@Instrumented
class FlutterMainActivity : BaseActivity(),ObserverRegistry {


    /**
     * Counts back presses in the current exit window; 0 means the next press only warns, and
     * exitResetCounter sets the count back to 0.
     */
    private var clickBackCount: Int = 0

    private val exitResetCounter = Runnable { clickBackCount = 0 }

    private lateinit var mToastUtil: ToastUtil

    var tabIndex: Int = 0

    private var mUpgradeAppDialog: UpgradeAppDialog? = null


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(FlutterMainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        LoginStateManager.getInstance().setEnabled(true)
        DoctorSessionManager.getInstance().refresh()
        ScreenshotManager.getInstance().reset()
        mToastUtil = ToastUtil(this)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        // Both extras default to 0 when absent, and are passed to the Flutter page as its index
        // and _NativeStartPageTime parameters.
        val nativeStartPageTime = intent.getLongExtra(PARAM_NativeStartPageTime, 0)

        tabIndex = intent.getIntExtra(PARAM_TAB_INDEX, 0)
       setContentView(R.layout.activity_main_flutter)
       // The fragment opens the doctor_home_page route and replaces whatever sits in
       // R.id.flutter_sub, so the layout must be set before this point.
       val newEngine = FlutterFragment.createDefault().apply {
            url("doctor_home_page")
            params(mapOf("index" to tabIndex,"_NativeStartPageTime" to nativeStartPageTime))
        }.build<FlutterFragment>()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flutter_sub, newEngine)
        transaction.commit()

        EPRouter.init(this)
        PushManager.get().initJPush(true)
        PushManager.get().onMainPageNext()
        PushManager.get().onReceiverNext()
        // Loads the doctor info and then the quick-reply index for that doctor id; the result is
        // discarded, and the empty error handler keeps a failure from surfacing as an unhandled Rx
        // error.
        DoctorSessionManager.getInstance().getDoctorInfo().flatMap {
            QuickReplyApi.getIndexInfo(it.doctorInfo.doctorId)
        }.compose(RxSchedulers.applySchedulers())
            .subscribe({}, {})
        RnUpgradeChecker.check(this)

        // Posted rather than called directly, so the startup tasks run after onCreate returns
        // instead of inside it.
        Handler().post { StartupTaskManager.getInstance().execute() }
        ActivityInfo.endTraceActivity(FlutterMainActivity::class.java.name)
    }

    override fun getAppContext(): Context = this

    /** Every live observer (a Flutter view of this page) gets the result. */
    private fun postOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Copies the live observers under the lock and calls them outside it, so an observer may
        // add or remove itself during the callback; cleared references are skipped.
        val observers = synchronized(mFlutterObservers) { mFlutterObservers.mapNotNull { it.get() } }
        observers.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    private var mFlutterObservers = mutableListOf<WeakReference<FlutterObserver>>()

    override fun addObserver(observer: FlutterObserver) {
        // Held weakly so that registering does not keep a Flutter view alive through this
        // activity.
        synchronized(mFlutterObservers) { mFlutterObservers.add(WeakReference(observer)) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        postOnActivityResult(requestCode, resultCode, data)
    }


    fun onEventMainThread(event: NewAppVersionEntity?) {
        // Shows the upgrade dialog only for a non-null event, when login is not required and the
        // activity is not finishing.
        if (event != null && !MobileApiConfig.GetInstant().needLogin()) {
            if (isFinishing) return
            showAppUpgradeDialog()
        }
    }

    private fun showAppUpgradeDialog() {

    }

    override fun removeObserver(observer: FlutterObserver) {
        // Matches by identity (===), so an equal but distinct observer is not removed.
        synchronized(mFlutterObservers) { mFlutterObservers.removeAll { it.get() === observer } }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // 屏蔽back返回按钮
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // Example with the 3000 ms window: a press at 0 s warns and sets the count to 1. A
            // second press at 2 s exits, while a press at 4 s finds the count reset and warns
            // again.
            if (clickBackCount == 0) {
                mToastUtil.show(R.string.back_twice_exit)
                // Drops any earlier pending reset, so only one timer runs per window.
                mHandler.removeCallbacks(exitResetCounter)
                mHandler.postDelayed(exitResetCounter, EXIT_PAGE_TIMER_DELAY)
                clickBackCount++
            } else {
                finish()
                ActivityStackManager.getInstance().exitApp(this)
            }
            // Back key-up is always consumed here, so super never handles it.
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent or a missing extra selects tab 0.
        tabIndex = intent?.getIntExtra(PARAM_TAB_INDEX, 0) ?: 0

        // Initialize predefine tab index
        HomeTabController.getInstance().selectTab(tabIndex)
    }

    override fun finish() {
        super.finish()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
