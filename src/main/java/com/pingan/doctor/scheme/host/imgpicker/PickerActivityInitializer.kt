package com.pingan.doctor.scheme.host.imgpicker

import android.app.Activity
import android.view.Window

/** Window setup that must run before the picker's onCreate: no title bar. */
object PickerActivityInitializer {
    @JvmStatic
    fun beforeCreate(activity: Activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
