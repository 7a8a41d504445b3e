/*
 * View side of the upgrade flow: start loading or installing, and show toasts.
 */
package com.pingan.doctor.ui.update

interface IUpgradeView {
    fun startLoadOrInstall()
    fun showToast(message: String?)
}
