/*
 * Debug screen for React Native plugins with a persisted debug switch and a QR-code scanner. The
 * switch state lives in a boolean shared preference, and turning it off also deletes a bundled
 * plugin. Scanning first requests camera permission, then starts CaptureActivity for a result.
 * onActivityResult tries the scanned text as a React Native page and, when that fails, routes it
 * as a URL scheme. A successful page open turns the switch on and stores that state.
 */
package com.pingan.rn.page.test

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import com.ixrovo.component.scheme.SchemeRouter
import com.ixrovo.support.permission.PermissionListener
import com.ixrovo.support.permission.PermissionManager
import com.ixrovo.support.util.SharedPreferenceUtils
import com.pingan.doctor.R
import com.pingan.doctor.ui.activities.BaseActivity
import com.pingan.rn.RNDebugHelper
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.harvest.crash.CrashTrail
import com.ixreza.agent.android.instrumentation.Instrumented

import framework.common.biz.scheme.UrlSchemeHelper
import rnbundle.plugin.file.util.PluginFileUtils

@Instrumented
public class RNDebugTestActivity : BaseActivity() {
    companion object {
        /**
         * Preference file and key for the switch; the stored value defaults to false.
         */
        const val DEBUG_SP_FILE_NAME: String = "sp_file_rn_doc_debug_manager"
        const val DEBUG_STATUS_OPEN: String = "sp_key_rn_doc_debug_open"
        const val RC_PERMISSION_CAMERA_DEBUG_RN: Int = 1000
        const val ZXING_SCAN_QRCODE_REQUEST: Int = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(RNDebugTestActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rn_debug_test_layout)
        ActivityInfo.endTraceActivity(RNDebugTestActivity::class.java.name)
    }

    public override fun onTitleBarCreated() {
        super.onTitleBarCreated()
        getTitleBar().setTitle("Rn 插件管理")
    }

    public override fun onViewCreated() {
        super.onViewCreated()
        findViewById<ToggleButton>(R.id.rn_debug_open_btn).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
          override fun onCheckedChanged(buttonView : CompoundButton?, isChecked : Boolean) {
            // Plugin data is removed only when switching off, while switching on only stores the
            // flag.
            if (!isChecked) {
              cleanDebugData()
            }
            updateDebugStatus(isChecked)
          }
        })
        // The listener is attached first, so if restoring the stored state changes the button, the
        // listener runs. It then writes the same value back, and also deletes the plugin when that
        // value is false.
        var debugBtn : ToggleButton = findViewById(R.id.rn_debug_open_btn)
        debugBtn.setChecked(isDebugStatusOpen())
        findViewById<TextView>(R.id.rn_debug_qrcode_scan).setOnClickListener(object : View.OnClickListener {
          override fun onClick(v:View?) {
            CrashTrail.getInstance().onClickEventEnter(v, RNDebugTestActivity::class.java)
            goZXigScanActivity()
            return
          }
        })
    }

    public override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(RNDebugTestActivity::class.java.name)
    }

    public override fun getAppContext(): android.content.Context {
        return this
    }

     public override fun onPause() {
         ActivityInfo.pauseActivity(RNDebugTestActivity::class.java.name)
         super.onPause()
    }

    override fun onRestart() {
         super.onRestart()
         AppStaticUtils.onAppRestart(RNDebugTestActivity::class.java.name)
    }

    public override fun onResume() {
        ActivityInfo.resumeActivity(RNDebugTestActivity::class.java.name, RNDebugTestActivity::class.java.name)
        super.onResume()
        ActivityInfo.endResumeTrace(RNDebugTestActivity::class.java.name)
    }

    public override fun onStart() {
        ActivityInfo.onStartTrace(RNDebugTestActivity::class.java.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(RNDebugTestActivity::class.java.simpleName)
   }

    public override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

  private fun cleanDebugData(): Unit {
    // Called on each switch-off, so the plugin files are removed every time debugging is disabled.
    PluginFileUtils.deletePlugin(this, "RN_PADP_Medical_Pictor")
    return
    }

  private fun goZXigScanActivity(): Unit {
    // The scanner starts only from onAllGranted. If the camera is refused, onDeined does nothing
    // and no scan runs.
    var helper : PermissionManager.Builder = PermissionManager.Builder()
    helper.addPermission(Manifest.permission.CAMERA)
    helper.request(this,mPermissionListener)
    return
    }

  private val mPermissionListener : PermissionListener = object : PermissionListener {
    override fun onAllGranted(permissions:Array<out String>?) {
      var intent : Intent = Intent(getAppContext(), CaptureActivity::class.java)
      // The request code lets onActivityResult tell the scan result apart from other results.
      startActivityForResult(intent, ZXING_SCAN_QRCODE_REQUEST)
      return
    }

    override fun onDeined(showRequestBtn:Boolean, list:Array<out String>?) {
      return
    }
  }

  override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
    super.onActivityResult(requestCode,resultCode,data)
    // Results with another request code or without data are ignored.
    if (requestCode == ZXING_SCAN_QRCODE_REQUEST && data != null) {
      var extras : Bundle? = data.extras
      if (extras != null) {
        // Type 1 carries the scanned string and type 2 shows the failure toast. Any other type,
        // including 0 for a missing key, does nothing.
        var resultType : Int = extras.getInt("result_type")
        if (resultType == 1) {
          var resultStr : String? = extras.getString("result_string")
          if (resultStr != null) {
            // If openRnPage returns true, the switch is forced on. Otherwise the same text is
            // routed as a URL scheme.
            if (RNDebugHelper.openRnPage(getAppContext(), resultStr)) {
              updateDebugSwitcher(true)
            } else {
              SchemeRouter.getInstance().route(UrlSchemeHelper.create(mContext, resultStr))
            }

          } else {
            Toast.makeText(getAppContext(), "解析二维码失败", Toast.LENGTH_LONG).show()
          }

        } else if (resultType == 2) {
          Toast.makeText(getAppContext(), "解析二维码失败", Toast.LENGTH_LONG).show()
        }

      }

    }

    return
  }

  private fun isDebugStatusOpen(): Boolean {
    return SharedPreferenceUtils.getBoolean(getAppContext(), DEBUG_SP_FILE_NAME, DEBUG_STATUS_OPEN, false)
  }

  private fun updateDebugSwitcher(isOpen:Boolean): Unit {
    // setChecked fires the listener only when the state changes, so updateDebugStatus is also
    // called directly to store the value when the button was already on.
    var debugBtn : ToggleButton = findViewById(R.id.rn_debug_open_btn)
    debugBtn.setChecked(isOpen)
    updateDebugStatus(isOpen)
  }

  private fun updateDebugStatus(isOpen:Boolean): Unit {
    SharedPreferenceUtils.putBoolean(getAppContext(), DEBUG_SP_FILE_NAME,DEBUG_STATUS_OPEN,isOpen)
  }
}
