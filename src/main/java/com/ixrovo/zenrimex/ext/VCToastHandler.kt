package com.ixrovo.zenrimex.ext

interface VCToastHandler {
    /**
     * VideoCallStatusToast passes this result through and returns false when no handler is set.
     */
    fun handleToast(sCode: Int, msg: String?): Boolean

    companion object {
        /**
         * On call removal a toast kept for that moment is shown.
         */
        fun handleCallRemoveToast() {
            if (VideoCallStatusToast.isShowToastAfterCallRemove()) {
                VideoCallStatusToast.handleTalkMsg()
            }
        }
    }
}
