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
}
