package com.ixrovo.zenrimex.ext

interface VCToastHandler {
    /**
     * VideoCallStatusToast passes this result through and returns false when no handler is set.
     */
    fun handleToast(sCode: Int, msg: String?): Boolean
}
