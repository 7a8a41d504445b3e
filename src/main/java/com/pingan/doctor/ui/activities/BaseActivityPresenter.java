package com.pingan.doctor.ui.activities;

import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import framework.common.base.delegate.IActivityDelegate;

/**
 * Holds the activity delegates and passes activity callbacks on to them.
 */
class BaseActivityPresenter {
    private boolean mIsPaused = false;
    private final List<IActivityDelegate> mDelegateActivityList = new ArrayList<>();
    private final IBaseActivityView mView;

    BaseActivityPresenter(IBaseActivityView view) {
        this.mView = view;
        // Delegates are collected once, during construction, into a list whose field is final.
        initDelegateActivity();
    }

    private native void initDelegateActivity();

    native void onActivityResult(int requestCode, int resultCode, Intent data);

    native void setIsPaused(boolean isPaused);

    void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // Delegates run in list order. With no delegates this does nothing, and null arrays are
        // passed on as received.
        for (IActivityDelegate item: this.mDelegateActivityList)
            item.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
