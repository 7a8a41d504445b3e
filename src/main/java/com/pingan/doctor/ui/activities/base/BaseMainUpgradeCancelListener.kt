/*
 * Cancel callback for UpgradeAppDialog, shared as one stateless object.
 */
package com.pingan.doctor.ui.activities.base

import com.pingan.doctor.ui.update.UpgradeAppDialog

/**
 * 升级弹窗监听--取消
 */

object BaseMainUpgradeCancelListener:UpgradeAppDialog.onUpdateCancelListener{
    override fun onCancel() {}
}
