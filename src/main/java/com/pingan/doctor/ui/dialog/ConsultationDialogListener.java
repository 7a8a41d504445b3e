/*
 * Handles the buttons of the exit confirmation. The left button closes only the confirmation and
 * leaves the consultation dialog open. The right button closes both, without saving and without
 * notifying the result listener.
 */
package com.pingan.doctor.ui.dialog;

import com.pingan.doctor.ui.view.CircularDialog;

class ConsultationDialogListener implements CircularDialog.OnDialogListener {

    final CircularDialog dialog;

    final SimulationConsultationDialog consultationDialog;

    ConsultationDialogListener(SimulationConsultationDialog consultationDialog, CircularDialog dialog) {
        this.consultationDialog = consultationDialog;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClicked() {
        dialog.dismiss();
    }

    @Override
    public void onRightClicked(String text) {
        dialog.dismiss();
        consultationDialog.dismiss();
    }
}
