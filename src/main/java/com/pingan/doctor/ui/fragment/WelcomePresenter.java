/*
 * Links the welcome view to WelcomeModel and decides when startup loading begins. A splash launch
 * asks the model for the privacy tag. Other launches, an agreed tag, a failed tag request and the
 * privacy dialog's listener all pass REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY to onRequestReceived,
 * which loads config and new-version info. Every request type is also passed on to the
 * superclass's onRequestReceived.
 */
package com.pingan.doctor.ui.fragment;

import android.content.Intent;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.data.AppManager;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;
import com.pingan.doctor.ui.dialog.PrivacyPolicyDialog;
import com.pingan.doctor.ui.update.UpgradeAppDialog;
import com.ixrovo.hm.sdk.android.util.Preference;

class WelcomePresenter extends BasePresenter implements WelcomePresenterIf {
    private WelcomeFragmentIf mView;
    private WelcomeModel mModel;
    private PrivacyPolicyDialog.Listener mDialogListener;

    WelcomePresenter(WelcomeFragmentIf view) {
        mView = view;
        mModel = new WelcomeModel(this);
        // Built once, so every privacy dialog gets the same listener, which reports agreement.
        mDialogListener = () -> onRequestReceived(WelcomeModel.REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY);
    }

    private void onLoadConfigAndNewVersionReceived() {
        ConfigManager.getInstance().loadConfig();
        // The new-version result drives the fragment's next step: the upgrade dialog or
        // doctor-info loading.
        AppManager.getInstance().loadNewVersionInfo();
    }

    PrivacyPolicyDialog.Listener getDialogListener() {
        return mDialogListener;
    }

    void setAboutSplash(Intent intent) {
        String action = intent.getStringExtra(Preference.EXTRA_MAIN_UI);
        // Const.isValid screens the extra before equals is called on it.
        if (Const.isValid(action)
                && action.equals(Preference.ACTION_SPLASH))
            mModel.getUserTag();
        else
            onRequestReceived(WelcomeModel.REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY);
    }

    boolean isDialogShowing(UpgradeAppDialog dialog) {
        // isShowing is called only after Const.isValid accepts the dialog.
        return Const.isValid(dialog) && dialog.isShowing();
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    @Override
    public void onRequestReceived(int requestType) {
        switch (requestType) {
            case WelcomeModel.REQUEST_TYPE_HAS_AGREED_PRIVACY_POLICY:
                onLoadConfigAndNewVersionReceived();
                break;
            case WelcomeModel.REQUEST_TYPE_HAS_NOT_AGREED_PRIVACY_POLICY:
                // Nothing loads here; the privacy dialog shown by the view reports agreement later
                // through mDialogListener.
                break;
            default:
                break;
        }
        super.onRequestReceived(requestType);
    }
}
