/*
 * Links the privacy dialog to its model: it forwards tagUser, filters back-key events and passes
 * agreement on to listeners held as weak references.
 */
package com.pingan.doctor.ui.dialog;

import android.view.KeyEvent;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class PrivacyPolicyPresenter extends BasePresenter implements IPrivacyPolicyPresenter {
    private PrivacyPolicyModel mModel;
    private IPrivacyPolicyDialog mView;

    /**
     * Weak references let listeners be collected while still registered, so a caller that keeps no
     * other reference may never be notified. Entries are never removed, and a listener added twice
     * is called twice.
     */
    private List<WeakReference<PrivacyPolicyDialog.Listener>> mWeakList = new ArrayList<>();

    PrivacyPolicyPresenter(IPrivacyPolicyDialog view) {
        mModel = new PrivacyPolicyModel(this);
        mView = view;
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    boolean isBackKey(int keyCode, KeyEvent keyEvent) {
        // Only the key-up of back counts; the dialog's key listener returns this value.
        return keyCode == KeyEvent.KEYCODE_BACK &&
                keyEvent.getAction() == KeyEvent.ACTION_UP;
    }

    void onAgreePolicy() {
        for(WeakReference<PrivacyPolicyDialog.Listener> ref : mWeakList) {
            PrivacyPolicyDialog.Listener listener = ref.get();
            // skip listeners that have already been collected
            if(Const.isInvalid(listener)) continue;
            listener.onAgreePolicy();
        }
    }

    void addListener(PrivacyPolicyDialog.Listener listener) {
        mWeakList.add(new WeakReference<>(listener));
    }

    void tagUser() {mModel.tagUser();}
}
