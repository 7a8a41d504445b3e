package com.pingan.doctor.ui.view.im;

import android.app.Activity;

import common.framework.mvp.presenter.UnreadCounter;
import common.framework.mvp.view.BaseView;

class Presenter extends UnreadCounter {
    private final IImChatBottomView mView;
    /**
     * Not final and set later. It keeps the Activity reachable for as long as this presenter
     * lives.
     */
    private Activity mPermissionActivity;

    Presenter(IImChatBottomView view) {
        mView = view;
    }

    @Override
    public native BaseView getView();

    native boolean isVoiceEnabled();

    native void setPermissionActivity(Activity activity);

    native void requestRecordAudioPermission();
}
