/*
 * Owned by BaseActivity, it holds the screen's delegate list and passes activity results and
 * permission results to every delegate in list order. The constructor fills the list once with a
 * single PermissionDelegateActivity built from the view's base activity, and
 * getPermissionDelegateActivity searches the list for that one.
 */
package com.pingan.doctor.ui.activities;

import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.pingan.doctor.abs.AbsDelegateActivity;
import com.pingan.doctor.delegate.PermissionDelegateActivity;

class BaseActivityPresenter {
    private boolean mIsPaused = false;
    private final List<AbsDelegateActivity> mDelegateActivityList = new ArrayList<>();
    private final IBaseActivityView mView;

    BaseActivityPresenter(IBaseActivityView view) {
        this.mView = view;
        // Runs in the constructor, so the delegate exists before any result can arrive.
        initDelegateActivity();
    }

    private void initDelegateActivity() {
        mDelegateActivityList.add(new PermissionDelegateActivity(mView.getBaseActivity()));
    }

    /**
     * The delegate that runs this screen's permission requests.
     */
    PermissionDelegateActivity getPermissionDelegateActivity() {
        for (AbsDelegateActivity item : mDelegateActivityList) {
            if (item instanceof PermissionDelegateActivity) {
                return (PermissionDelegateActivity) item;
            }
        }
        // Reached only if the list holds no permission delegate; the constructor always adds one
        // and nothing else changes the list.
        return null;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbsDelegateActivity item : this.mDelegateActivityList)
            item.onActivityResult(requestCode, resultCode, data);
    }

    void setIsPaused(boolean isPaused) {
        this.mIsPaused = isPaused;
    }

    void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        for (AbsDelegateActivity item: this.mDelegateActivityList)
            item.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
