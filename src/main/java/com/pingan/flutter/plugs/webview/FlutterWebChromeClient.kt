/*
 * WebChromeClient for the plugin's WebView: it reports page progress to instrumentation and
 * answers file inputs by starting an activity for result from the top activity. The pending
 * callback and any capture URI are stored in the helper's activity results object, so they outlive
 * the started activity.
 */
package com.pingan.flutter.plugs.webview

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation
import framework.app.activity.TopActivityTracker
import java.io.File

/**
 * Opens the camera or the file chooser for the page's file inputs from the top activity; the
 * answer comes back through WebViewHelper.activityResults().
 */
class FlutterWebChromeClient(private val helper: WebViewHelper) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        WebViewInstrumentation.setProgressChanged(view, newProgress)
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // With no top activity the chooser is refused before any stored state changes.
        val activity = TopActivityTracker.getInstance().getTopActivity() ?: return false
        val results = helper.activityResults()
        // A chooser still waiting is answered with null first, so the earlier input is cancelled
        // before the new callback replaces it.
        results.filePathCallback?.onReceiveValue(null)
        results.filePathCallback = filePathCallback
        try {
            if (fileChooserParams.isCaptureEnabled) {
                val video = fileChooserParams.acceptTypes.any { it.startsWith("video") }
                val dir = activity.getExternalFilesDir(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
                    ?: activity.filesDir
                dir.mkdirs()
                // Names differ by type and capture time, for example IMG_ plus milliseconds plus
                // .jpg for a photo.
                val file = File(dir, (if (video) "VID_" else "IMG_") + System.currentTimeMillis() + if (video) ".mp4" else ".jpg")
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider_v1", file)
                results.captureUri = uri
                val intent = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Request codes tell the three cases apart: 0 is photo capture, 1 is video capture
                // and 2 is the file chooser.
                activity.startActivityForResult(intent, if (video) 1 else 0)
            } else {
                activity.startActivityForResult(fileChooserParams.createIntent(), 2)
            }
        } catch (e: Exception) {
            // On failure, such as a file outside the provider's paths or no activity for the
            // intent, the stored state is cleared and false is returned, so no result is awaited.
            results.filePathCallback = null
            results.captureUri = null
            return false
        }
        return true
    }
}
