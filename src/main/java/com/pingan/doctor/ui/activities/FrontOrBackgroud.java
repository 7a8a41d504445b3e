/*
 * Carries one mutable boolean, set at construction, that says whether something is in the
 * background.
 */
package com.pingan.doctor.ui.activities;

public final class FrontOrBackgroud {
    public boolean isBackgroud;

    public FrontOrBackgroud(boolean isBackgroud) {
        this.isBackgroud = isBackgroud;
    }
}
