package com.pingan.rn.third.reactnativecommunity.picker;

/**
 * The community dialog picker ("RNCAndroidDialogPicker"), drawn by React Native's own picker.
 */
public class ReactDialogPickerManager extends com.facebook.react.views.picker.ReactDialogPickerManager {
    @Override
    public String getName() {
        return "RNCAndroidDialogPicker";
    }
}
