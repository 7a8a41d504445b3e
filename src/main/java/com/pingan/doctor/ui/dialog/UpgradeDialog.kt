/*
 * Shows a bottom-anchored, non-cancelable upgrade prompt built from a NewAppVersionEntity and
 * drives the update. The flow checks permission, reuses an already downloaded APK when its MD5
 * matches, and otherwise downloads with progress before handing the file to the system installer.
 * show must be called first, since it sets the context and content view that every later step
 * uses. Download callbacks and permission grants are posted to a main-looper handler before
 * touching views. While a download runs, the buttons are hidden or disabled, and downloadFailed
 * restores them.
 */
package com.pingan.doctor.ui.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ixrovo.component.rx.RxSchedulers
import com.ixrovo.support.permission.PermissionHelper
import com.ixrovo.support.permission.PermissionListener
import com.pingan.rn.Library.Algorithm.Md5Util
import com.pingan.doctor.R
import com.pingan.doctor.entities.NewAppVersionEntity
import foundation.core.support.download.DownloadListener
import foundation.core.support.download.FileDownloader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

class UpgradeDialog(data: NewAppVersionEntity) {
    private val REQUEST_PERMISSION_CODE_INSTALL_APK = 0x00010010
    private var disposable: Disposable? = null
    private var data = data
    private var contentView: View? = null
    private var dialog: Dialog? = null
    /**
     * Main-looper handler used to move listener callbacks onto the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set only by show; any method reaching it before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private val permissionListener = object : PermissionListener {
        override fun onAllGranted(allPermissions: Array<out String>?) {
            // Posted to the handler because downloadOrInstall changes views.
            handler.post { downloadOrInstall() }
        }

        // A denial just closes the dialog, ending the upgrade flow.
        override fun onDeined(rationale: Boolean, dinedPermissions: Array<out String>?) {
            dialog?.dismiss()
        }
    }

    /**
     * True only if the file exists, is a regular file, data.md5 is non-empty and exactly equals
     * the file's computed MD5; an empty md5 always gives false.
     */
    internal fun checkFile(file: File): Observable<Boolean> {
        return Observable.just(file)
            .map (Function<File, Boolean> {
                return@Function file.exists() && file.isFile
                        && !TextUtils.isEmpty(data.md5)
                        && data.md5 == Md5Util.getMd5(file)
            })
    }

    fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    fun show(context: Context) {
        this.context = context
        val dialog = Dialog(context, R.style.permissionDialogTheme)
        dialog.setContentView(R.layout.dialog_setting_update_layout_)
        val window = dialog.window
        if (window != null) {
            contentView = window.decorView.findViewById(R.id.dialog_root)
            initView()
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setBackgroundDrawable( ColorDrawable(Color.WHITE))
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        // Not cancelable, so it closes only through the not-now button, a denied permission or a
        // started install.
        dialog.setCancelable(false)
        dialog.show()
        this.dialog = dialog
    }

    private fun initView() {
        contentView?.let { it ->
            it.findViewById<TextView>(R.id.title).text = data.title

         val btnFirst =    it.findViewById<TextView>(R.id.btnFirst)
            // The second button always shows data.button; the first appears only when notNow.show
            // is true.
            if (data.notNow.show) {
                it.findViewById<TextView>(R.id.btnSecond).text = data.button
                btnFirst.visibility = View.VISIBLE
                btnFirst.text = data.notNow.title
            } else {
                it.findViewById<TextView>(R.id.btnSecond).text = data.button
                btnFirst.visibility = View.GONE
            }
            (it.findViewById<View>(R.id.progress) as ProgressBar).max = 100
            it.findViewById<View>(R.id.btnSecond).setOnClickListener {
                checkPermission()
            }
            it.findViewById<View>(R.id.btnFirst).setOnClickListener {
                // Casts context to Activity, so show must be given an Activity or this click
                // throws ClassCastException.
                if (!(context as Activity).isFinishing) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        }
    }

    private fun downloadOrInstall() {
        // The file sits in the app-specific external Downloads directory under
        // data.fileNameWithVersion, so a file left by an earlier attempt is found here.
        val apkFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), data.fileNameWithVersion)
        // A cheap pre-check so the MD5 is computed only when it could pass; a mismatch or an error
        // in checkFile falls back to a fresh download.
        if (apkFile.exists() && apkFile.isFile && !TextUtils.isEmpty(data.md5)) {
            checkFile(apkFile).compose(RxSchedulers.applySchedulers()).subscribe(Consumer<Boolean> { valid ->
                if (valid) {
                    installApk(apkFile)
                } else {
                    download(apkFile, data.url)
                }
            }, Consumer<Throwable> {
                download(apkFile, data.url)
            })
        } else {
            download(apkFile, data.url)
        }
    }

    private fun download(file: File, url: String) {
        // Hides not-now and disables the main button so no second download can start while this
        // one runs.
        contentView?.let { it ->
            it.findViewById<View>(R.id.btnFirst).visibility = View.GONE
            it.findViewById<TextView>(R.id.btnSecond).isEnabled = false
        }
        FileDownloader.getInstance().download(url, file.parent, file.name, object : DownloadListener {

            // A failure is posted to the handler; on success the MD5 is checked again, so a file
            // that does not match is never installed.
            override fun onFinish(path: String?, isSuccess: Boolean) {
                if (!isSuccess) {
                    handler.post { downloadFailed() }
                    return
                }
                checkFile(file).compose(RxSchedulers.applySchedulers()).subscribe(Consumer<Boolean> { valid ->
                    if (valid) {
                        installApk(file)
                    } else {
                        downloadFailed()
                    }
                }, Consumer<Throwable> { downloadFailed() })
            }

            // Only _progress is used; size and total are ignored.
            override fun onProgress(_progress: Int, size: Long, total: Long) {
                handler.post {
                    contentView?.findViewById<ProgressBar>(R.id.progress)?.progress = _progress
                }
            }
        })
    }

    /** Says the download failed and gives the buttons back, so the user can try again. */
    private fun downloadFailed() {
        toast("文件下载失败")
        contentView?.let { it ->
            if (data.notNow.show) {
                it.findViewById<View>(R.id.btnFirst).visibility = View.VISIBLE
            }
            it.findViewById<TextView>(R.id.btnSecond).isEnabled = true
        }
    }

    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android 7, file URIs cannot be passed to another app, so the APK goes through a
        // FileProvider content URI with read access granted; the authority must match a provider
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(
                context, context.packageName + ".fileProvider_v1",
                file
            )
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
        // Dismissed once the install intent is handed off.
        dialog?.dismiss()
    }

    private fun checkPermission() {
        // Below Android 7 no runtime request is made here and the flow goes straight on; from 7
        // up, WRITE_EXTERNAL_STORAGE is requested and a grant resumes the flow through the
        // handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val permissionBuilder = PermissionHelper.Builder()
            permissionBuilder.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionBuilder.request(context as Activity, permissionListener)
        } else {
            downloadOrInstall()
        }
    }
}
