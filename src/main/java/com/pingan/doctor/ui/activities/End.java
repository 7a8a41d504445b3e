package com.pingan.doctor.ui.activities;

/**
 * EventBus event posted when an offline-message sync has ended; RN modules forward it to JS.
 */
public class End {

    public final boolean isEnd;

    public End(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
