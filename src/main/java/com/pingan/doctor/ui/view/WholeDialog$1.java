package com.pingan.doctor.ui.view;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that keeps the WholeDialog it acts on.
 */
@Instrumented
class WholeDialog$1 implements View.OnClickListener {
    final WholeDialog wholeDialog;

    WholeDialog$1(WholeDialog wholeDialog) {
        this.wholeDialog = wholeDialog;
    }

    @Override
    public void onClick(View view) {
        WholeDialog.access$000(wholeDialog);
    }
}
