/*
 * Video variant of the incoming-call screen. It requests the camera and the microphone and uses
 * the same layout as the audio variant, and answering passes the call info to the jump service and
 * finishes this activity.
 */
package com.pingan.doctor.zenrimex.ui.callin

import android.Manifest
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ZenriMexJumpService

class VideoCallInFragment : BaseCallInFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Answering opens the call page, which joins the room.
     */
    override fun jumpCallActivity() {
        val context = context ?: return
        val param = callParam ?: ZenrimexManager.getInstance().callInfo ?: return
        ZenriMexJumpService.sInstance.jumpInCallActivity(context, param)
        activity?.finish()
    }

    override fun providerPermissionList(): Array<String> = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )

    override fun providerLayout(): Int {
        return R.layout.jp_call_in_fragment_layout
    }
}
