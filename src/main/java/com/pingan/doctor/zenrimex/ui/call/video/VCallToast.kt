/*
 * Holds call-state messages and shows them as short toasts through ToastUtil, using the
 * application context so no Activity is needed.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import android.widget.Toast
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.im.core.xmpp.util.ToastUtil

const val ERROR = "操作超时或异常，已自动撤销接诊"

const val CANCEL = "已取消"

const val CONNECTED = "已接通"

const val FINISH = "视频已结束"

const val ERROR_PARAM = "音视频参数错误"

object VCallToast {

    /**
     * Any string works here, not only the constants above.
     */
    fun showToast(stateMsg: String){
        ToastUtil.show(BSBaseApplication.getAppContext(),stateMsg, Toast.LENGTH_SHORT)
    }
}
