package com.pingan.doctor.ui.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class MedicalImageDialog$2$1 implements View.OnClickListener {

    final int i;

    final MedicalImageDialog$2 parent;

    MedicalImageDialog$2$1(MedicalImageDialog$2 parent, int i) {
        this.parent = parent;
        this.i = i;
    }

    @Override
    public native void onClick(View view);
}
