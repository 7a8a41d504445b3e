/*
 * Answers a WebView page's request for the device location by checking the fine and coarse
 * location permissions and asking for them if needed. The prompt's origin and callback are stored
 * first, then answered once the permission result is known. A grant sends true; a denial sends
 * false and then shows a dialog whose button routes to the app's system settings scheme. Both
 * answers pass retain=false, so the WebView asks again on later requests.
 */
package com.pingan.doctor.ui.activities.web

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.ixrovo.support.permission.PermissionChecker
import com.ixrovo.support.permission.PermissionHelper
import com.ixrovo.support.permission.PermissionListener
import com.pingan.doctor.R

class GeolocationPermission(var context: Activity) : WebChromeClient(),
    PermissionListener {

    /**
     * Holds the latest prompt's callback; a new prompt replaces it even if the earlier one was
     * never answered.
     */
    var callback: GeolocationPermissions.Callback? = null
    var origin: String? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }


    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Stored before asking, because the answer arrives later through onAllGranted or onDeined,
        // which do not receive the prompt arguments.
        updateCallback(origin, callback);
        if (!PermissionChecker.hasLocationPermission(context)){
            requestPermission(context)
        }else{
            onAcceptGeolocationPermissions()
        }
    }

    override fun onAllGranted(allPermissions: Array<String>?) {
        onAcceptGeolocationPermissions()
    }

    /**
     * The page is told no before the settings dialog appears, so a grant made later in settings
     * only helps when the page asks again.
     */
    override fun onDeined(rationale: Boolean, dinedPermissions: Array<String>?) {
        onRejectGeolocationPermissions()
        PermissionHelper.showSettingDialog(context, context.getString(R.string.app_name), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            DialogInterface.OnClickListener{dialogInterface, i ->
                goSettings()
            })
    }
    private fun goSettings() {
        SchemeRouter.getInstance().route(SchemeRequest.create {
            // Uses the application context rather than the activity held by this object.
            setContext(BSBaseApplication.getAppContext())
            setUri(Uri.parse("healthapp://setting/system"))
        })
    }

    private fun onAcceptGeolocationPermissions() {
        // With no pending prompt the callback is null and this does nothing.
        callback?.invoke(origin, true, false)
    }

    private fun onRejectGeolocationPermissions() {
        callback?.invoke(origin,false,false)
    }

    fun requestPermission(activity: Activity){
        val permissionBuilder = PermissionHelper.Builder()
        permissionBuilder.permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registers this object as the listener, so the result comes back to onAllGranted or
        // onDeined.
        permissionBuilder.request(activity, this)
    }
    private fun updateCallback(origin: String?, callback: GeolocationPermissions.Callback?) {
        this.origin = origin
        this.callback = callback
    }

    private fun onLocationPermissionsCallback(result: Int) {
    }

}
