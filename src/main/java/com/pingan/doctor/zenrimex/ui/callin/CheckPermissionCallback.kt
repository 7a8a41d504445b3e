/*
 * Closes the hosting activity when a requested permission is denied; when everything is granted
 * nothing happens and the ringing page stays.
 */
package com.pingan.doctor.zenrimex.ui.callin

import com.ixrovo.support.permission.PermissionCallback
import org.jetbrains.annotations.Nullable

class CheckPermissionCallback(private val fragment: BaseCallInFragment) : PermissionCallback {

    override fun onDeined(rationale: Boolean, @Nullable dinedPermissions: Array<out String>?) {
        fragment.activity?.finish()
    }

    override fun onAllGranted(@Nullable allPermissions: Array<out String>?) {
    }

}
