/*
 * Base activity that wraps the base context and Resources through ContextHelper. In onCreate it
 * draws the layout under a transparent status bar. It sends a tracker event from onCreate and from
 * onResume, and it replaces any open loading dialog before showing a new one. Subclasses may
 * override setImmersiveStyle and the loading methods.
 */
package com.ixrovo.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixrovo.component.tracker.EventTracker
import com.ixrovo.ui.context.ContextHelper
import com.ixrovo.widgetutil.DialogUtil
import com.ixrovo.widgetutil.LoadingDialog

/**
 * 1. 统一设置沉浸式状态栏
 * 2. 添加显示进度框方法
 **/


open class BaseActivity : AppCompatActivity() {
    private var mLoadingDialog : LoadingDialog? = null

    override fun attachBaseContext(newBase: Context?) {
        // Only a non-null base context is wrapped; a null one is passed on unchanged.
        super.attachBaseContext(if (newBase != null) ContextHelper.wrapContext(newBase) else newBase)
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Wrapped again on every call and not cached, so each resource lookup through this
        // activity sees ContextHelper's view.
        return ContextHelper.wrapResources(this, res)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveStyle()
        spmEvent("onCreate", 0)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * The layout runs under a transparent status bar.
     */
    open fun setImmersiveStyle() {
        // statusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn, so both flags are set before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN extends content under the status bar; LAYOUT_STABLE keeps the insets
        // fixed when system bars change.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onResume() {
        super.onResume()
        spmEvent("onResume", 0)
    }

    open fun showLoadingView(msg: String?) {
        try {
            // Dismisses the previous dialog first, so a second call does not leave two dialogs on
            // screen.
            this.hideLoadingView()
            this.mLoadingDialog = null
            this.mLoadingDialog = DialogUtil.showLoadingDialog(this, msg, true)
            // Any exception from building or showing the dialog is caught and dropped, so callers
            // get no error.
            this.mLoadingDialog!!.show()
        } catch (e: Exception) {
        }
    }
    open fun hideLoadingView() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = null
    }

    protected fun spmEvent(eventID: String, index: Int) {
        val builder: EventTracker = EventTracker.Companion.create()
        builder.setPageName(javaClass.simpleName)
        builder.setEventId(eventID)
        builder.setTime(System.currentTimeMillis())
        // The page name is the runtime subclass name. For a subclass MainActivity in onResume this
        // gives social_doctor.MainActivity.onResume.0.
        builder.setSpm("social_doctor." + javaClass.simpleName.toString() + "." + eventID + "." + index)
        builder.send()
    }
}
