/*
 * Holds the picker screen's three buttons, looked up in attach, and lets the screen set their
 * click handlers and enabled state. attach must run after the layout is set and before the
 * setters; until then each setter does nothing, since the views are still null.
 */
package com.pingan.doctor.scheme.host.imgpicker

import android.app.Activity
import android.view.View
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.pingan.doctor.R

/**
 * The picker's buttons (take photo, pick from gallery, cancel). Status 0 (uploading) disables the
 * two pick buttons, status 1 (waiting for a pick) enables them.
 */
class PickerView {
    private var activity: Activity? = null
    private var cameraView: View? = null
    private var galleryView: View? = null
    private var cancelView: View? = null

    fun attach(activity: Activity) {
        this.activity = activity
        cameraView = activity.findViewById(R.id.btn_take_photo)
        galleryView = activity.findViewById(R.id.btn_pick_photo)
        cancelView = activity.findViewById(R.id.btn_cancel)
    }

    fun setOnCameraClickListener(listener: View.OnClickListener) {
        cameraView?.setOnClickListener(listener)
    }

    fun setOnGalleryClickListener(listener: View.OnClickListener) {
        galleryView?.setOnClickListener(listener)
    }

    fun setOnCancelClickListener(listener: View.OnClickListener) {
        cancelView?.setOnClickListener(listener)
    }

    fun setStatus(status: Int) {
        // Any status other than 0 enables them, not only 1; cancel stays enabled whatever the
        // status.
        val enabled = status != 0
        cameraView?.isEnabled = enabled
        galleryView?.isEnabled = enabled
    }

    fun onCameraPermissionDenied() {
        // Without an attached activity no toast is shown.
        activity?.let { ToastUtil.showToast(it, "相机权限未开通，无法拍照") }
    }

    fun onGalleryPermissionDenied() {
        activity?.let { ToastUtil.showToast(it, "存储权限未开通，无法打开相册") }
    }
}
