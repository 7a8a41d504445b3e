package com.pingan.rn.third.reactnativecommunity.picker;

/**
 * The community dropdown picker ("RNCAndroidDropdownPicker"), drawn by React Native's own picker.
 */
public class ReactDropdownPickerManager extends com.facebook.react.views.picker.ReactDropdownPickerManager {
    @Override
    public String getName() {
        return "RNCAndroidDropdownPicker";
    }
}
