/*
 * Builds a settings screen with rows for the gesture password toggle, the service protocol, the
 * about page, a test-only debug row and a logout button. onViewCreated binds each row and routes
 * most clicks to this fragment's onClick, which dispatches by view id. onResume reloads the doctor
 * info and syncs the toggle with the stored gesture state, so the status check in onClick relies
 * on onResume having run. The fragment is registered on the event bus between onCreate and
 * onDestroy, so NewAppVersionEntity events reach onEventMainThread. A toggle click opens
 * SudokuActivity only for an "ACTIVE" doctor; otherwise it shows a notice and puts the toggle
 * back.
 */
package com.pingan.doctor.ui.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.R;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.data.AppManager;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.SimpleWebViewActivity;
import com.pingan.doctor.ui.activities.SudokuActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.utils.SudokuHelper;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.wrapper.EventBusWrapper;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built lazily on first use and then reused for every later notice.
     */
    private AlertDialog certifyDialog;
    private ToggleButton gestureToggleButton;
    /**
     * presenter
     */
    private MorePresenter mPresenter;
    private TextView mExitTv;
    /**
     * Reloaded in each onResume; onClick reads its status when the gesture toggle is tapped.
     */
    private DoctorInfo doctorInfo;

    public static MoreFragment newInstance() {
        MoreFragment mFragment = new MoreFragment();
        Bundle bundle = new Bundle();
        // The only argument stored is "index" set to 0.
        bundle.putInt("index", 0);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MorePresenter();
        // Paired with the unregister in onDestroy, so events are delivered for the whole fragment
        // lifetime and not only while the view exists.
        EventBusWrapper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_more, container, false);
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.more);
    }

    @Override
    public void onViewCreated() {
        /**
         * gesture
         */
        View twoView = findViewById(R.id.two_alert);
        // The rows reuse child ids such as title_tv, so each lookup is scoped to its own row
        // layout.
        LinearLayout gestureSetLayout = (LinearLayout) twoView.findViewById(R.id.alert_item);
        View imageView = gestureSetLayout.findViewById(R.id.selected_iv);
        // This row shows a toggle in place of the selection icon.
        imageView.setVisibility(View.GONE);
        gestureToggleButton = (ToggleButton) gestureSetLayout.findViewById(R.id.notice_button);
        gestureToggleButton.setVisibility(View.VISIBLE);
        gestureToggleButton.setOnClickListener(this);
        TextView gestureSettingTextView = (TextView) gestureSetLayout.findViewById(R.id.title_tv);
        gestureSettingTextView.setText(R.string.more_gesturepsw_set_title);

        /**
         * service protocol
         */
        LinearLayout serviceProtocolLayout = (LinearLayout) twoView.findViewById(
                R.id.servicer_protocol);
        // Handled by the servicer_protocol case in onClick.
        serviceProtocolLayout.setOnClickListener(this);
        TextView serviceProtocolTextView = (TextView) serviceProtocolLayout.findViewById(
                R.id.title_tv);
        serviceProtocolTextView.setText(R.string.service_protocol);

        /**
         * about
         */
        LinearLayout aboutLayout = (LinearLayout) twoView.findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        TextView aboutTextView = (TextView) aboutLayout.findViewById(R.id.title_tv);
        aboutTextView.setText(R.string.about);

        /**
         * debug
         */
        if (Utility.isTestEnvironment()) {
            // The click listener is attached only here, so the clear case in onClick can fire only
            // in a test environment.
            LinearLayout clearLayout = (LinearLayout) findViewById(R.id.clear);
            clearLayout.setVisibility(View.VISIBLE);
            clearLayout.setOnClickListener(this);
            TextView debugTextView = (TextView) clearLayout.findViewById(R.id.title_tv);
            debugTextView.setText(R.string.more_debug_title);
        }

        /**
         * exit bottom
         */
        mExitTv = (TextView) findViewById(R.id.btn_timeline_exit);
        // Logout uses its own listener instead of the onClick switch.
        mExitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unregister(this);
    }

    public void onResume() {
        super.onResume();
        // Fetched again on each resume so the toggle's status check sees current data.
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // Also re-syncs the toggle after returning from SudokuActivity, which may have changed the
        // stored gesture.
        setGestureToggleButtonState();
    }

    public void onEventMainThread(NewAppVersionEntity newAppVersionEntity) {
        // The loading view is hidden for every event, even a null one.
        hideLoadingView();
        // The toast appears only for a non-null, non-silent result when AppManager reports that no
        // upgrade is needed.
        if (newAppVersionEntity != null && !newAppVersionEntity.silent &&
                !AppManager.getInstance().needUpgradeApp()) {
            Toast.makeText(mContext, R.string.no_new_app_version, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                showDebugDialog();
                break;
            case R.id.notice_button:
                // The constant comes first, so a null status goes to the else branch.
                if ("ACTIVE".equals(doctorInfo.status)) {
                    Intent intent = new Intent(mContext, SudokuActivity.class);
                    intent.putExtra("sudoku_state", true);
                    startActivity(intent);
                } else {
                    // The click has already flipped the toggle, so setGestureToggleButtonState
                    // restores it from the stored gesture flag.
                    showCertifyDialog();
                    setGestureToggleButtonState();
                }
                break;
            case R.id.about_layout:
                goAboutPage();
                break;
            case R.id.servicer_protocol:
                goServiceProtocolPage();
                break;
            default:
                break;
        }
    }

    /**
     * If the dialog is already showing, it is dismissed and shown again, so only one copy is ever
     * on screen.
     */
    private void showCertifyDialog() {
        if (certifyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.user_center_active_message);
            builder.setPositiveButton(R.string.common_get_moment_know, null);
            certifyDialog = builder.create();
        } else {
            if (certifyDialog.isShowing()) {
                certifyDialog.dismiss();
            }
        }
        certifyDialog.show();
    }

    /**
     * Checked exactly when SudokuHelper reports that a gesture has been set.
     */
    private void setGestureToggleButtonState() {
        boolean isSettedSudoku = SudokuHelper.isSettedSudoku();
        if (isSettedSudoku) {
            gestureToggleButton.setChecked(true);
        } else {
            gestureToggleButton.setChecked(false);
        }
    }

    /**
     * 跳转到关于页面
     */
    private void goAboutPage() {
        Intent intent = new Intent(mContext, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到服务协议页面
     */
    private void goServiceProtocolPage() {
        ConfigEntity configEntity = ConfigManager.getInstance().getConfig();
        // With no config loaded, nothing opens; the page itself is a bundled asset and does not
        // depend on the config.
        if (configEntity == null) {
            return;
        }

        String url = "file:///android_asset/protocol_detail.html";
        String title = getString(R.string.service_protocol);

        Intent intent = SimpleWebViewActivity.getIntent(mContext, url, title);
        startActivity(intent);
    }

    /**
     * 退出处理
     */
    public void showExitDialog() {
        // Only the confirm button logs out; cancel simply closes the dialog.
        new AlertDialog.Builder(mContext).setTitle(R.string.more_logout_dialog_title).setMessage(
                R.string.more_logout_dialog_content).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Logout();
                    }
                }).show();
    }

    /**
     * 清除缓存处理
     */
    public void showDebugDialog() {
        new AlertDialog.Builder(mContext).setTitle(R.string.common_tip).setMessage(
                R.string.more_reset_gesture_password).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored gesture and the certificate cache together.
                        SudokuHelper.clearSudoku();
                        NetManager.getInstance(mContext).clearCertificateCache();
                    }
                }).show();
    }

    /**
     * logout
     */
    private void Logout() {
        TrackerEventWrapper.onLogoutEvent(mContext, 7);
        // Starts the logo screen and then finishes the host activity so back navigation does not
        // return here.
        Utility.jumpToLogoActivity(getActivity());
        getActivity().finish();
    }
}
