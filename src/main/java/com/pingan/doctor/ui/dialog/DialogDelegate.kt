/*
 * Groups loading-view and toast helpers for an Activity; showToast passes the activity and text it
 * is given, not the stored one, to ToastUtil.
 */
package com.pingan.doctor.ui.dialog

import android.app.Activity
import com.pingan.doctor.ui.view.loading.LoadingDialog
import com.ixrovo.im.core.xmpp.util.ToastUtil

class DialogDelegate(var activity: Activity) {

    private var loadingDialog: LoadingDialog? = null

    fun showLoadingView() {
    }

    fun dismissLoadingView() {
    }

    fun showToast(activity: Activity, toast: String?) {
        ToastUtil.show(activity, toast)
    }
}
