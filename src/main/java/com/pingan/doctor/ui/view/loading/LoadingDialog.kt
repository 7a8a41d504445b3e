/*
 * Shows and hides one modal loading dialog for an activity, posting each request to the main
 * looper so either method can be called from any thread. The dialog is created on the first show
 * and reused after that, and dismissal acts only while the dialog is showing. Exceptions from
 * showing or dismissing are swallowed.
 */
package com.pingan.doctor.ui.view.loading

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper

import com.pingan.doctor.R

class LoadingDialog {
        var activity: Activity
        private var mLoadingDialog: Dialog? = null


        constructor(activity: Activity) {
            this.activity = activity
        }

        fun showLoadingView() {
            handler.post(ShowLoadingViewRunnable())
        }

        fun dismissLoadingView() {
            handler.post(DismissLoadingViewRunnable())
        }


        /**
         * Posts run in call order, so a show followed by a dismiss ends with the dialog hidden.
         */
        private var handler = Handler(Looper.getMainLooper())

        private inner class ShowLoadingViewRunnable : Runnable {
            override fun run() {
                try {
                    // Created once and reused; touches outside the dialog do not cancel it.
                    if (mLoadingDialog == null) {
                        mLoadingDialog =
                            Dialog(activity, R.style.style_common_loading)
                        mLoadingDialog!!.setCanceledOnTouchOutside(false)
                    }
                    mLoadingDialog!!.show()
                    mLoadingDialog!!.setOnDismissListener {
                        handler.removeCallbacks(
                            DismissLoadingViewRunnable()
                        )
                    }
                } catch (ignore: Exception) {
                }
            }
        }


        private inner class DismissLoadingViewRunnable : Runnable {
            override fun run() {
                try {
                    if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                        mLoadingDialog!!.dismiss()
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }
