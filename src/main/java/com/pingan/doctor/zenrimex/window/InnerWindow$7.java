package com.pingan.doctor.zenrimex.window;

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

    @Override
    public native Unit invoke(String name, Boolean value);
}
