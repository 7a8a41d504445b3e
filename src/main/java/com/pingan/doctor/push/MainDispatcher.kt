package com.pingan.doctor.push

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixrovo.usercenter.manager.ActivityManager
import com.pingan.doctor.manager.SchemeManager
import com.pingan.doctor.ui.activities.BaseActivity
import com.pingan.doctor.ui.activities.MainActivity
import com.pingan.doctor.ui.activities.SplashActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented

/**
 * 应用内跳转落地页.
 */
@Instrumented
class MainDispatcher : BaseActivity() {

    private val oppoSchema = "com.pingan.docplatform.schema.oppo"
    private val deepLinkBase = "doctorplatform://deeplink.example/deeplink"
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(MainDispatcher::class.java.name)
        super.onCreate(savedInstanceState)
        handleIntent(intent)
        ActivityInfo.endTraceActivity(MainDispatcher::class.java.name)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Takes the pajk:// link the deep link (or the OPPO push click) carries: the link itself, or
     * for the web deep link and the OPPO action, the query value that is a pajk:// link. With the
     * main screen open the link opens at once; otherwise it is kept and the app starts, and the
     * main screen opens it when it is up.
     */
    private fun handleIntent(intent: Intent?) {
        val data = intent?.data
        var url: String? = data?.toString()
        if (data != null && data.isHierarchical && (url!!.startsWith(deepLinkBase) || oppoSchema == intent?.action)) {
            url = data.queryParameterNames.map { data.getQueryParameter(it) }
                    .firstOrNull { SchemeManager.isPlatformScheme(it) }
        }
        if (SchemeManager.isPlatformScheme(url)) {
            if (ActivityManager.get().isActivityOpened(MainActivity::class.java)) {
                SchemeManager.operateUrl(this, url)
            } else {
                SchemeManager.get().setPlatformSchemeUrl(url)
                startActivity(Intent(this, SplashActivity::class.java))
            }
        }
        finish()
    }

    override fun finish() {
        super.finish()
    }

    override fun getAppContext(): Context {
        return this;
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
