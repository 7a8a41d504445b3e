/*
 * Hosts a FlutterBoost page with transparent system bars, passes activity results on to registered
 * observers, secures and covers the window while screenshots are disabled, and requests runtime
 * permissions on behalf of a callback. onCreate registers the activity with the ScreenshotManager
 * singleton and onDestroy unregisters it, so screenshot changes reach changeScreenshotState only
 * between those two calls. requestPermission fills mNeedRequestList and stores the callback, and
 * onRequestPermissionsResult reads both for REQUEST_CODE before clearing them. Because of this
 * shared state, only one permission request can be pending at a time.
 */
package com.pingan.doctor.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.ixrovo.support.permission.PermissionHelper
import com.pingan.doctor.BuildConfig
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import framework.common.base.screenshot.ScreenshotListener
import framework.common.base.screenshot.ScreenshotManager
import java.util.Observable
import java.util.Observer

@Instrumented
class FlutterActivity : BoostFlutterActivity(), ScreenshotListener {

    /**
     * Fan-out point for onActivityResult: each observer receives an Array<Any?> holding
     * requestCode, resultCode and the possibly null Intent, in that order.
     */
    private val activityResultListeners = ActivityResultObservable()

    /**
     * A null observer is ignored rather than added.
     */
    fun addActivityResultObserver(observer: Observer?) {
        observer?.let {
            activityResultListeners.addObserver(it)
        }
    }

    fun removeActivityResultObserve(observer: Observer?) {
        observer?.let {
            activityResultListeners.deleteObserver(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super, so the container sees the result first; observers then unpack the
        // three-element array.
        activityResultListeners.notifyObservers(arrayOf(requestCode, resultCode, data))
    }

    /**
     * java.util.Observable notifies only when its changed flag is set, and clears the flag on each
     * notify, so setting it here makes every notifyObservers call reach the observers.
     */
    private class ActivityResultObservable : Observable() {
        override fun notifyObservers(arg: Any?) {
            this.setChanged()
            super.notifyObservers(arg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(FlutterActivity::class.java.name)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared and then added again together with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which leaves both bars translucent with
            // transparent colors.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Uses reflection on the platform DecorView to set its semi-transparent status bar
                // color to transparent; any failure, such as a missing field, is swallowed and the
                // bar keeps the system color.
                val decorViewClazz = Class.forName("com.android.internal.policy.DecorView")
                val field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible = true
                field.setInt(window.decorView, Color.TRANSPARENT)
            } catch (e: Exception) {
            }
        }
        val screenshotManager = ScreenshotManager.getInstance()
        screenshotManager.addListener(this)
        // Applies the manager's current state immediately instead of waiting for a change
        // callback.
        changeScreenshotState(screenshotManager.isScreenshotDisabled())

        ActivityInfo.endTraceActivity(FlutterActivity::class.java.name)
    }


    /**
     * 设置secure标记，阻止截屏
     *
     * @param disable
     */
    private fun changeScreenshotState(disable: Boolean) {
        // Debug builds never set FLAG_SECURE or the cover, so screenshots keep working there.
        if (BuildConfig.DEBUG) {
            return
        }
        if (disable) {
            (findViewById<ViewGroup>(android.R.id.content)).foreground = ColorDrawable(-0x1000000)
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            (findViewById<ViewGroup>(android.R.id.content)).foreground = null
        }
    }

    override fun onScreenshotValueChange(canScreenShot: Boolean) {
        // The listener reports whether screenshots are allowed, which is the opposite of
        // changeScreenshotState's flag: true here clears the secure state.
        changeScreenshotState(!canScreenShot)
    }

    override fun onDestroy() {
        ScreenshotManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            // 从第一个未授权的权限开始的所有权限
            val unAgreeList = mNeedRequestList
                    .dropWhile { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            // dropWhile stops at the first denied permission, so the list is empty only when every
            // requested permission is now granted. For example, [A, B, C] with B denied gives [B,
            // C] and the callback gets 1; if all are granted it gets 0.
            callback?.apply {
                if (unAgreeList.isEmpty()) {
                    invoke(0)
                } else {
                    invoke(1)
                }
            }
        }
        // Runs for every request code, so any permission result ends the pending request and drops
        // the callback.
        mNeedRequestList.clear()
        callback = null
    }

    var mNeedRequestList: MutableList<String> = ArrayList()
    var mNeedShowRequestPermissionRational: MutableList<String> = ArrayList()
    var callback: ((Int) -> Unit)? = null

    val REQUEST_CODE = 0x1012
    /**
     * Reports 0 through the callback at once when no permission is given or every permission is
     * already granted; otherwise only the missing ones go to PermissionHelper, and the callback is
     * kept for onRequestPermissionsResult.
     */
    fun requestPermission(callback:(Int) -> Unit, vararg permission: String) {
        mNeedRequestList.clear()
        mNeedShowRequestPermissionRational.clear()
        this.callback = callback
        if (permission.isEmpty()) {
            callback.invoke(0)
            return
        }

        for (k in permission) {
            if (ContextCompat.checkSelfPermission(this, k) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestList.add(k)
                // Permissions the user has refused before are also recorded in
                // mNeedShowRequestPermissionRational.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, k)) {
                    mNeedShowRequestPermissionRational.add(k)
                }
            }
        }

        if (mNeedRequestList.isEmpty()) {
            callback.invoke(0)
            return
        }
        val permArray = mNeedRequestList.toTypedArray()
        PermissionHelper.requestPermissions(this, permArray
        ) {
                _, _ ->

        }
    }

}
