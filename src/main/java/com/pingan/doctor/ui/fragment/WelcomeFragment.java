/*
 * Decides where the app goes after the welcome screen. onCreate builds a presenter that either
 * checks privacy agreement or starts config and new-version loading at once. Results arrive as
 * EventBus events on the main thread. A NewAppVersionEntity event shows an upgrade dialog or
 * starts loading doctor info, and a WelcomeLaunchEvent then routes to MainActivity, the protocol
 * page or an error dialog. needStart covers doctor info arriving before the config that
 * isAllowedToProtocol needs, so the decision waits for CONFIG_INFO_LOADED_SUCCESS.
 */
package com.pingan.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.doctor.R;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.data.AppManager;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.WelcomeLaunchEvent;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.activities.ProtocolWebViewActivity;
import com.pingan.doctor.ui.activities.WelcomeActivity;
import com.pingan.doctor.ui.dialog.PrivacyPolicyDialog;
import com.pingan.doctor.ui.update.UpgradeAppDialog;
import com.pingan.doctor.ui.view.CircularDialog;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.wrapper.EventBusWrapper;

public class WelcomeFragment extends BaseFragment implements WelcomeFragmentIf {

    private WelcomePresenter mPresenter;

    /**
     * Result codes carried in WelcomeLaunchEvent.dataLoadResult and compared in onEventMainThread.
     */
    public static final int DOCTOR_INFO_LOADED_FAIL = 0x1001;
    public static final int DOCTOR_INFO_LOADED_SUCCESS = 0x1002;
    public static final int CONFIG_INFO_LOADED_SUCCESS = 0x1003;

    private UpgradeAppDialog mUpgradeAppDialog;
    private View rootView;

    private static final String TAG = "WelcomeFragment";
    /**
     * Set when doctor info needs the protocol check but it cannot pass yet; it keeps the activity
     * open until the config event arrives.
     */
    private boolean needStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WelcomePresenter(this);
        // Reads the hosting activity's intent, so the fragment must already be attached here.
        mPresenter.setAboutSplash(getActivity().getIntent());
        // Lets both onEventMainThread methods receive launch and version events until onDestroy
        // unregisters.
        EventBusWrapper.register(this);
    }

    public boolean isDialogShowing() {
        // Delegates so the presenter's validity check runs before isShowing, which covers the case
        // where no upgrade dialog has been created yet.
        return mPresenter.isDialogShowing(mUpgradeAppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        return rootView;
    }

    @Override
    public void onTitleBarCreated() {

    }

    @Override
    public void onViewCreated() {
        // Initialize database.
        DatabaseManager.init(mContext, false);
    }

    /**
     * Loads the doctor's information.
     */
    private void loadDoctorInfo() {
        DoctorInfoManager.get().loadDoctorInfo();
    }

    public void onEventMainThread(WelcomeLaunchEvent event) {
        // A success result with a null obj matches none of the three branches and only hides the
        // loading view.
        if (event.obj != null && event.dataLoadResult == DOCTOR_INFO_LOADED_SUCCESS) {// success
            DoctorInfo info = DoctorInfoManager.get().getDoctorInfo();
            // With info null, isAllowedToProtocol returns false, so this path sets needStart and
            // keeps the activity open rather than navigating.
            if (info == null || (!info.isBasicInfoOK() && info.canEditInfo())) {
                // 1. Doctor does not upload his basic info. Go to Protocol Page
                // 2. Doctor can edit info. Go to Protocol Page
                if (isAllowedToProtocol()) {
                    goToProtocol();
                } else {
                    needStart = true;
                }
            } else {
                // 1. Doctor cannot edit info.
                // 2. Doctor upload his basic info.
                Intent intent = new Intent(mContext, MainActivity.class);
                // mContext must be the WelcomeActivity for this cast; form_type is forwarded only
                // when positive, and 103 also carries the start time, defaulting to 0.
                int formType = ((WelcomeActivity) mContext).getIntent().getIntExtra("form_type", 0);
                if (formType > 0) {
                    intent.putExtra("form_type", formType);
                    if (formType == 103) {
                        long consultStartTime = ((WelcomeActivity) mContext).getIntent().getLongExtra(Preference.START_TIME, 0);
                        intent.putExtra(Preference.START_TIME, consultStartTime);
                    }
                }
                startActivity(intent);
            }
            // Finishing is skipped only while waiting for config, so the activity survives to
            // receive that event.
            if (!needStart) {
                getActivity().finish();
            }
        } else if (event.dataLoadResult == DOCTOR_INFO_LOADED_FAIL) {
            //fail why : 1.network failed.
            showErrorDialog();
        } else if (event.dataLoadResult == CONFIG_INFO_LOADED_SUCCESS && needStart) {
            // Config has now arrived, so the GenderEnums check is made again; the activity
            // finishes and needStart resets whether or not the protocol page opens.
            if (isAllowedToProtocol()) {
                goToProtocol();
            }
            needStart = false;
            getActivity().finish();
        }
        // Runs after every event, including ones that match no branch.
        hideLoadingView();
    }

    private void showErrorDialog() {
        final CircularDialog dialog = new CircularDialog(mContext);
        // The left button logs a logout event and leaves for the logo activity; the right button
        // retries loadDoctorInfo. Each one dismisses the dialog.
        dialog.showTextDialog(mContext, "提示", "网络异常，请点击刷新或返回", new CircularDialog.OnDialogListener() {
            @Override
            public void onLeftClicked() {
                TrackerEventWrapper.onLogoutEvent(mContext, 6);
                Utility.jumpToLogoActivity(getActivity());
                dialog.dismiss();
            }

            @Override
            public void onRightClicked(String editTxt) {
                loadDoctorInfo();
                dialog.dismiss();
            }
        });
        dialog.setRightText("刷新");
        dialog.setLeftText("返回");
    }

    private boolean isAllowedToProtocol() {
        DoctorInfo info = DoctorInfoManager.get().getDoctorInfo();
        ConfigEntity entity = ConfigManager.getInstance().getConfig();
        // True only when doctor info exists, its basic info is incomplete, and the loaded config
        // has a non-empty GenderEnums list.
        return info != null && !info.isBasicInfoOK() && entity != null && entity.GenderEnums != null && entity.GenderEnums.size() > 0;
    }

    private void goToProtocol() {
        Intent intent = ProtocolWebViewActivity.getIntent(mContext, "file:///android_asset/protocal_online_reference.html", getString(R.string.text_protocol));
        startActivity(intent);
    }

    public void onEventMainThread(NewAppVersionEntity e) {
        if (e != null) {
            // A null event is ignored. Otherwise the upgrade dialog appears only when an upgrade
            // is needed and the activity is not finishing, and every other case goes straight to
            // doctor-info loading.
            if (AppManager.getInstance().needUpgradeApp()
                    && !getActivity().isFinishing()) {    //check if app need to be upgraded. If need, show upgrade dialog.
                showAppUpgradeDialog();
            } else {
                loadDoctorInfo();
            }
        }
    }

    /**
     * show app upgrade dialog
     */
    private void showAppUpgradeDialog() {
        // Created once and reused. Its cancel listener resumes doctor-info loading, so declining
        // the upgrade still continues the launch.
        if (mUpgradeAppDialog == null) {
            mUpgradeAppDialog = new UpgradeAppDialog(getActivity(), new UpgradeAppDialog.onUpdateCancelListener() {
                @Override
                public void onCancel() {
                    loadDoctorInfo();
                }
            });
        }

        // Prevents showing the same popup twice when a second version event arrives.
        if (!mUpgradeAppDialog.isShowing()) {
            mUpgradeAppDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unregister(this);
    }

    private void onHasNotAgreedPrivacyPolicy() {
        final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getContext());
        dialog.show();
        // The presenter's listener reports agreement, which starts config and version loading.
        dialog.addListener(mPresenter.getDialogListener());
    }

    @Override
    public void onRequestReceived(int requestType) {
        // Only the not-agreed type needs view work here; the presenter handles the agreed type.
        switch (requestType) {
            case WelcomeModel.REQUEST_TYPE_HAS_NOT_AGREED_PRIVACY_POLICY:
                onHasNotAgreedPrivacyPolicy();
                break;
            default:
                break;
        }
    }
}
