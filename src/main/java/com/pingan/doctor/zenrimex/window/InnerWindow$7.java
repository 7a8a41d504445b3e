package com.pingan.doctor.zenrimex.window;

import android.view.View;

import com.pingan.doctor.zenrimex.ext.JpCallUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin callback taking a String and a Boolean and returning Unit.
 */
class InnerWindow$7 implements Function2<String, Boolean, Unit> {
    final InnerWindow this$0;

    InnerWindow$7(InnerWindow window) {
        this.this$0 = window;
    }

    /**
     * The patient's camera going off shows the audio view instead of the video, and back.
     */
    @Override
    public Unit invoke(String name, Boolean value) {
        if (JpCallUtils.INSTANCE.isPatientMember(name)) {
            final boolean open = Boolean.TRUE.equals(value);
            JpCallUtils.INSTANCE.setRemoteCameraState(open);
            this$0.rootView.post(() -> {
                this$0.videoView.setVisibility(open ? View.VISIBLE : View.GONE);
                this$0.audioView.setVisibility(open ? View.GONE : View.VISIBLE);
            });
        }
        return Unit.INSTANCE;
    }
}
