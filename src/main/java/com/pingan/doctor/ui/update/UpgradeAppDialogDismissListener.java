/*
 * Dismiss listener that takes the dialog off the default EventBus when the popup closes, so it
 * stops getting download events and the bus drops its reference. The isRegistered check skips a
 * dialog that is not registered.
 */
package com.pingan.doctor.ui.update;

import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

/**
 * 升级对话框的dismiss的事件监听.
 */

class UpgradeAppDialogDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeAppDialog mDialog;

    UpgradeAppDialogDismissListener(UpgradeAppDialog mDialog) {
        this.mDialog = mDialog;
    }

    @Override
    public void onDismiss() {
        if (EventBus.getDefault().isRegistered(mDialog)) {
            EventBus.getDefault().unregister(mDialog);
        }
    }
}
