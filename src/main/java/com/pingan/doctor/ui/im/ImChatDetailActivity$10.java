package com.pingan.doctor.ui.im;

import com.ixrovo.component.scheme.SchemeRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the scheme request for the patient info click. It returns Unit because it is used as a
 * Kotlin function.
 */
class ImChatDetailActivity$10 implements Function1<SchemeRequest.Builder, Unit> {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$10(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public Unit invoke(SchemeRequest.Builder builder) {
        return Unit.INSTANCE;
    }
}
