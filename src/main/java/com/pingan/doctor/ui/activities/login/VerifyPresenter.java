/*
 * Presenter for the SMS verification screen. It reads the ACTION extra from the view's intent
 * once, when it is built, and maps it to the label for the main button.
 */
package com.pingan.doctor.ui.activities.login;

import android.text.TextUtils;

import com.ixrovo.usercenter.R;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

class VerifyPresenter extends BasePresenter {
    private String mAction;
    private IVerifyView mView;

    VerifyPresenter(IVerifyView view) {
        super();
        mView = view;
        // mView must be assigned first, because setAction reads the intent through it.
        setAction();
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    String getAction() {
        return mAction;
    }

    private void setAction() {
        mAction = mView.getIntent().getStringExtra(Preference.ACTION);
    }

    /**
     * Returns null when the action is empty or is not one of the three handled values, so callers
     * must cope with a null label.
     */
    String getLoginText() {
        String buttonText = null;
        if (!TextUtils.isEmpty(mAction)) {
            if (mAction.equals(Preference.ACTION_LOGIN_BY_SMSPWD)) {
                buttonText = mView.getAppContext().getString(R.string.login);
            } else if (mAction.equals(Preference.ACTION_REGISTER)) {
                buttonText = mView.getAppContext().getString(R.string.register);
            } else if (mAction.equals(Preference.ACTION_FIND_PWD)) {
                buttonText = mView.getAppContext().getString(R.string.reset_password);
            }
        }
        return buttonText;
    }
}
