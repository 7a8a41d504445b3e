/*
 * Debug menu screen with two entries and a channel label. One entry opens the React Native debug
 * screen. The other routes a fixed scheme URL through the scheme router to open a local HTML test
 * page. Each lifecycle override wraps the superclass call in activity tracing calls, starting a
 * trace before super and ending it after where both exist.
 */
package com.pingan.rn.page.test

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.pingan.doctor.R
import com.pingan.doctor.ui.activities.BaseActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.harvest.crash.CrashTrail
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
public class DebugActivity : BaseActivity() {

    companion object {
        /**
         * The content query is a JSON object whose url points into the app's bundled assets.
         */
        public val TEST_H5_URL: String = "pajk://global_h5_opennewpage?content={\"url\":\"file:///android_asset/html/test.html\"}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(DebugActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_debug_layout)
        ActivityInfo.endTraceActivity(DebugActivity::class.java.name)
    }

    public override fun onTitleBarCreated() {
        super.onTitleBarCreated()
        getTitleBar().setTitle("测试管理")
    }

    public override fun onViewCreated() {
        super.onViewCreated()
        // Both click handlers report the tap to the crash trail before acting.
        findViewById<TextView>(R.id.test_item_rn).setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            CrashTrail.getInstance().onClickEventEnter(v, DebugActivity::class.java)
            startActivity(Intent().setClass(this@DebugActivity, RNDebugTestActivity::class.java))
            return
          }
        })
        findViewById<TextView>(R.id.test_item_h5).setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            CrashTrail.getInstance().onClickEventEnter(v, DebugActivity::class.java)
            SchemeRouter.getInstance().route(SchemeRequest.create {
              // getAppContext here returns this activity, not the application.
              setContext(this@DebugActivity.getAppContext())
              setUri(Uri.parse(TEST_H5_URL))
            })
            return
          }
        })
        updateAppChannel()
    }

    /**
     * Tracing records the finish only after super.finish has run.
     */
    public override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(DebugActivity::class.java.name)
    }

    public override fun getAppContext(): Context {
        return this
    }

     /**
      * Pause is traced before the superclass pause runs.
      */
     public override fun onPause() {
         ActivityInfo.pauseActivity(DebugActivity::class.java.name)
         super.onPause()
    }

    override fun onRestart() {
         super.onRestart()
         AppStaticUtils.onAppRestart(DebugActivity::class.java.name)
    }

    public override fun onResume() {
        ActivityInfo.resumeActivity(DebugActivity::class.java.name, DebugActivity::class.java.name)
        super.onResume()
        ActivityInfo.endResumeTrace(DebugActivity::class.java.name)
    }

    public override fun onStart() {
        ActivityInfo.onStartTrace(DebugActivity::class.java.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(DebugActivity::class.java.simpleName)
   }

    public override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

  /**
   * Any failure, including a missing view or a channel read error, is swallowed and leaves the
   * label unchanged.
   */
  private fun updateAppChannel(): Unit {
    try {
      // Nullable because findViewById returns null when the layout lacks this id.
      var tv: TextView? = findViewById(R.id.test_item_channel)
      tv?.setText("渠道Channel:" + ConfigReader.getChannel())
    } catch (e : Throwable) {
      // No default action
    }
    return
    }
}
