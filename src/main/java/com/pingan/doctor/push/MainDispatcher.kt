package com.pingan.doctor.push

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pingan.doctor.ui.activities.BaseActivity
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

    private fun handleIntent(intent: Intent?) {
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
