package com.ixrovo.zenrimex.ext

import java.lang.ref.WeakReference

const val ERROR_NO_RESP = 100  //没有响应
const val ERROR_RESP_TIME_OUT = 101  //响应超时
const val ERROR_CALL_FAILED = 102  //呼叫失败
const val ERROR_ANSWER_FAILED = 103  //接听失败
const val ERROR_CALL_REJECT = 104  //拒绝

const val STATE_CANCEL_BY_OTHER = 200  //对方取消
const val STATE_CONNECTED = 201  //连接成功
const val STATE_CALL_FINISH = 202  //通话结束

object VideoCallStatusToast : VCToastHandler {
    /**
     * Held weakly, so a collected handler makes toasts fall through as unhandled.
     */
    private var mVCToastHandler: WeakReference<VCToastHandler> = WeakReference<VCToastHandler>(null)

    /**
     * Only one handler is kept; each call replaces the previous one.
     */
    fun setVCToastHandler(handler: VCToastHandler) {
        mVCToastHandler = WeakReference(handler)
    }

    override fun handleToast(sCode: Int, msg: String?): Boolean {
        mVCToastHandler.get()?.let { return it.handleToast(sCode, msg) }
        return false
    }

    /**
     * Whether the call failure has been looked at (by mCallFailedStatusRunnable).
     */
    class CallStatusInfo {
        var callFailedChecked: Boolean = false
    }

    var mCallStatusInfo = CallStatusInfo()

    /**
     * Why the talk ended, for handleTalkMsg; -1000 means there is nothing to tell.
     */
    var mTalkFailedStatus: Int = -1000

    private var toastAfterCallRemove = false

    /**
     * The other side did not answer: the toast is shown now, or, with showAfterCallRemove, kept
     * for handleTalkMsg once the call is removed.
     */
    fun requestToastDoctorNotAnswer(showAfterCallRemove: Boolean) {
        mTalkFailedStatus = ERROR_NO_RESP
        toastAfterCallRemove = showAfterCallRemove
        if (!showAfterCallRemove) {
            handleTalkMsg()
        }
    }

    /**
     * Marks the call failure as checked and reports a failed call to the handler.
     */
    val mCallFailedStatusRunnable = Runnable {
        mCallStatusInfo.callFailedChecked = true
        handleToast(ERROR_CALL_FAILED, "呼叫失败")
    }

    fun isShowToastAfterCallRemove(): Boolean = toastAfterCallRemove

    /**
     * Shows the message for mTalkFailedStatus once (nothing for -1000) and clears it.
     */
    fun handleTalkMsg() {
        val status = mTalkFailedStatus
        toastAfterCallRemove = false
        if (status == -1000) return
        mTalkFailedStatus = -1000
        val msg = when (status) {
            ERROR_NO_RESP -> "对方无应答"
            ERROR_RESP_TIME_OUT -> "应答超时"
            ERROR_CALL_FAILED -> "呼叫失败"
            ERROR_ANSWER_FAILED -> "接听失败"
            ERROR_CALL_REJECT -> "对方已拒绝"
            else -> "通话异常结束"
        }
        handleToast(status, msg)
    }
}
