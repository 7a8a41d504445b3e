/*
 * Launch screen that decides where the app goes on start. onCreate records any platform scheme URL
 * from the intent data, shows the layout, asks LogoPresenter for two permissions and finishes
 * every other activity. start runs only once all permissions are granted; it sets up work
 * directories, APM and push, then sends a first launch to PreLoginActivity, a splash action to
 * WelcomeActivity, and any other launch to login or welcome depending on whether login is needed.
 * Every route finishes this activity.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.ui.activities.login.LoginActivity;
import com.pingan.doctor.ui.login.PreLoginActivity;
import com.ixrovo.hm.sdk.android.util.Preference;

public class LogoActivity extends BaseActivity implements PermissionManager.Listener, ILogoView {

    private static final String TAG = LogoActivity.class.getSimpleName();

    private LogoPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before handlePlatformScheme, which calls it.
        mPresenter = new LogoPresenter(this);
        handlePlatformScheme();

        setContentView(R.layout.activity_logo);
        // Results come back through the PermissionManager.Listener methods below, and start is
        // reached only from onAllPermissionsGranted.
        mPresenter.requestPermission(LogoActivity.this);
        mPresenter.finishAllActivitiesExcept(this);
    }

    private void start() {
        mPresenter.initWorkDirs();
        mPresenter.initApm();
        mPresenter.initJPush();

        // The first launch is marked at once, so later launches skip this branch.
        if (Preference.isAppFirstStart(this)) {
            Preference.setAppFirstStart(this);
            startActivity(new Intent(this, PreLoginActivity.class));
            finish();
        } else if (getIntent() != null && getIntent().getAction() != null
            && getIntent().getAction().equals(Preference.ACTION_SPLASH)) {
            // A splash launch sets the certificate path and passes the splash flag on to
            // WelcomeActivity.
            SharedPreferenceUtil.setCurrentCertificatePath(this);
            gotoWelcome(true);
        } else {
            checkLoginInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        mCanShowAd = false;
        super.onResume();
    }

    public void checkLoginInfo() {
        // When login is required, stored login info is cleared and a logout event is tracked
        // before the login screen opens.
        if (mPresenter.isNeedLogin()) {
            ApiContextHelper.clearLoginInfo(mContext);
            TrackerEventWrapper.onLogoutEvent(this, 4);
            startLoginActivity();
            finish();
        } else {
            gotoWelcome(false);
        }
    }

    private void startLoginActivity() {
        Class<? extends Activity> loginGotoTargetCls = LoginActivity.class;
        Intent intent = new Intent(this, loginGotoTargetCls);
        // Tags the login launch with the splash and start-app values under the main UI and action
        // keys.
        intent.putExtra(Preference.EXTRA_MAIN_UI, Preference.ACTION_SPLASH);
        intent.putExtra(Preference.ACTION, Preference.ACTION_START_APP);
        this.startActivity(intent);
    }

    /**
     * Opens WelcomeActivity, adding the splash extra only when isSplash is true, and finishes this
     * screen.
     */
    void gotoWelcome(boolean isSplash) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        if (isSplash) {
            intent.putExtra(Preference.EXTRA_MAIN_UI, Preference.ACTION_SPLASH);
        }
        startActivity(intent);
        finish();
    }


    private void handlePlatformScheme() {
        Intent intent = getIntent();
        if (intent != null) {
            String schemeUrl = intent.getDataString();
            // Only URLs that SchemeManager recognises are kept; an intent with no data passes a
            // null string to the check.
            if (mPresenter.isPlatformScheme(schemeUrl)) {
                mPresenter.setPlatformSchemeUrl(schemeUrl);
            }
        }
    }

    @Override
    public void onAllPermissionsGranted(int requestCode) {
        start();
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onRequestReceived(int requestType) {

    }

    @Override
    public void showLoadingView() {
        // Bridges the view interface to BaseActivity's loading view, passing no message.
        super.showLoadingView(null);
    }

    @Override
    public void dismissLoadingView() {
        super.hideLoadingView();
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public Context getAppContext() {
        return super.getApplicationContext();
    }

    @Override
    public void finishView() {
        finish();
    }
}
