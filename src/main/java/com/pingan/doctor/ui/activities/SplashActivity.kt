/*
 * Shows a full-screen splash, records any platform scheme URI from the launching intent, and after
 * JUMP_DELAY_TIME opens LogoActivity and finishes. If the intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, it finishes at once without showing anything. onDestroy removes
 * every pending message on mHandler, so a splash destroyed before the delay never starts
 * LogoActivity.
 */
package com.pingan.doctor.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixrovo.component.log.AppLogger
import com.ixrovo.login.ui.trace.LoginTracer
import com.pingan.doctor.R
import com.pingan.doctor.manager.SchemeManager
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
class SplashActivity : com.ixrovo.ui.BaseActivity() {

    var startTime: Long = 0
    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(SplashActivity::class.java.name)
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)

        // Runs before the brought-to-front check, so a scheme URI is recorded even when the
        // activity closes immediately.
        checkPlatformScheme()
        // 已有任务被带到前台时直接关闭
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            // The trace is closed on this early return too, matching the start at the top of
            // onCreate.
            ActivityInfo.endTraceActivity(SplashActivity::class.java.name)
            return
        }

        startTime = System.currentTimeMillis()
        LoginTracer.trace("SplashActivity.onCreate")
        setContentView(R.layout.ac_splash_layout)

        jump2LogoLater()
        AppLogger.getLogger("login_step").e("SplashActivity.onCreate")
        ActivityInfo.endTraceActivity(SplashActivity::class.java.name)
    }

    private fun setPlatformSchemeUrl(platformSchemeUrl: String) {
        SchemeManager.get().setPlatformSchemeUrl(platformSchemeUrl)
    }

    private fun isPlatformScheme(schemeUrl: String): Boolean {
        return SchemeManager.isPlatformScheme(schemeUrl)
    }

    private fun checkPlatformScheme() {
        try {
            // Only a non-empty data URI that SchemeManager accepts as a platform scheme is stored;
            // any exception is printed and the splash carries on.
            if (intent.data != null && !intent.data.toString().isEmpty()) {
                if (isPlatformScheme(intent.data.toString())) {
                    setPlatformSchemeUrl(intent.data.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun jump2LogoLater(delay: Long = JUMP_DELAY_TIME) {
        // Posts to the main-looper handler, so the jump runs on the UI thread, by default after
        // 500 ms.
        mHandler.postDelayed(Jump2LogoLaterRunnable(), delay)
    }

    /**
     * An inner class captures the activity, so the activity stays reachable until the posted
     * runnable runs or is removed.
     */
    private inner class Jump2LogoLaterRunnable : Runnable {
        override fun run() {
            startActivity(Intent(this@SplashActivity, LogoActivity::class.java))
            finish()
        }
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
        // Passing null removes every callback and message, including a pending
        // Jump2LogoLaterRunnable.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
