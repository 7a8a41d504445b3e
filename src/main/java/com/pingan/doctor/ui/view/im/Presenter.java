/*
 * Presenter for the chat bottom bar that handles the record-audio permission. isVoiceEnabled
 * checks the grant against the view's app context. requestRecordAudioPermission asks for the
 * permission from the activity given to setPermissionActivity and does nothing until one is set.
 * The request uses code 1, which the activity's permission result callback receives.
 */
package com.pingan.doctor.ui.view.im;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.Activity;

import com.pingan.doctor.presenter.BasePresenter;
import com.pingan.doctor.interf.IBaseView;
class Presenter extends BasePresenter {
    private static final int REQUEST_CODE_RECORD_AUDIO = 1;
    private final IImChatBottomView mView;
    private Activity mPermissionActivity;

    Presenter(IImChatBottomView view) {
        mView = view;
    }

    @Override
    public IBaseView getView() {
        // The view given to the constructor is cast to IBaseView here.
        return (IBaseView) mView;
    }

    boolean isVoiceEnabled() {
        return ContextCompat.checkSelfPermission(mView.getAppContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    void setPermissionActivity(Activity activity) {
        mPermissionActivity = activity;
    }

    void requestRecordAudioPermission() {
        if (mPermissionActivity != null) {
            ActivityCompat.requestPermissions(mPermissionActivity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
        }
    }
}
