/*
 * Full-screen popup that shows a new version's name, date and notes, and lets the user start the
 * download, watch its progress and install the package. updateView picks one of three layouts from
 * the AppUpgrade's load status. Button taps go through UpgradePresenter's permission check and
 * come back as startLoadOrInstall. Progress arrives as DownloadEvents from EventBus, which is
 * registered in onAddListeners and unregistered by the dismiss listener. Subclasses can replace
 * both the AppUpgrade source and this event wiring.
 */
package com.pingan.doctor.ui.update;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.doctor.R;
import com.pingan.doctor.data.AppManager;
import com.pingan.doctor.data.AppUpgrade;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.DownloadEvent;
import com.ixreza.agent.android.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 升级对话框,显示apk下载及安装进度的信息.
 */
@Instrumented
public class UpgradeAppDialog extends PopupWindow implements View.OnClickListener, IUpgradeView {

    private final Context mActivity;
    /**
     * Listener notified when the user cancels the update.
     */
    public onUpdateCancelListener listener;

    /**
     * The presenter calls back into this dialog as its IUpgradeView.
     */
    private final UpgradePresenter mPresenter;

    private final View mRootView;

    private View appUpgradeContentOutside;
    private TextView mInstallApk, mUpdateTime, mVersionName;
    private TextView mUpdateLater;
    private TextView mUpdateNow;
    private TextView mUpdateContent;
    private ViewGroup mButtonsLayout;
    private TextView mDownloadInfo;
    private ProgressBar mDownloadProgressBar;

    private boolean isFromHome = false;
    /**
     * Static, so it outlives the dialog. cancelUpdate copies isFromHome into it, so other code can
     * read whether the last cancel came from a dialog marked with setFromHome(true).
     */
    public static boolean isHomeCancel;


    public UpgradeAppDialog(Activity mActivity, onUpdateCancelListener listener) {
        this(mActivity, listener, true);
    }

    /**
     * @param updateViewNow 为false时由调用方自行调用{@link #updateView()}
     */
    public UpgradeAppDialog(Activity mActivity, onUpdateCancelListener listener, boolean updateViewNow) {
        super(mActivity);
        this.mActivity = mActivity;
        this.listener = listener;
        mPresenter = new UpgradePresenter(this);
        mRootView = ((LayoutInflater) mActivity.getSystemService("layout_inflater"))
                .inflate(R.layout.dialog_app_update_layout, null);
        initViews();
        setContentView(mRootView);
        // -1 is MATCH_PARENT for both sizes, so the popup covers the whole window and its outside
        // area can catch taps.
        setWidth(-1);
        setHeight(-1);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(null);
        // Runs after initViews because updateView writes into the views found there.
        if (updateViewNow) {
            updateView();
        }
        // The base version registers onEventMainThread with EventBus and sets the dismiss listener
        // that undoes it; subclasses may override to skip both.
        onAddListeners();
    }

    public void onContentOutsideClick(View view) {
        checkOrDismissDialog();
    }

    protected void onAddListeners() {
        EventBus.getDefault().register(this);
        setOnDismissListener(new UpgradeAppDialogDismissListener(this));
    }

    /**
     * 更新界面
     */
    protected void updateView() {
        AppUpgrade appUpgrade = getAppUpgrade();
        NewAppVersionEntity entity = appUpgrade.getAppNewVersionInfo();
        // Texts are filled only when version info exists. Without it, forceUpdate stays false and
        // the later button is shown.
        boolean forceUpdate = false;
        if (entity != null) {
            forceUpdate = entity.forceUpdate;
            mVersionName.setText(entity.versionName);
            mUpdateContent.setText(entity.updates);
            // updateTime is taken as milliseconds for Date; zero or less shows an empty date.
            mUpdateTime.setText(entity.updateTime > 0
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(entity.updateTime)) : "");
        }
        // 强制升级时不显示"以后再说"
        mUpdateLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        // LOADED shows only the install button, LOADING only the progress bar and percentage, and
        // any other status the update buttons.
        IUpgradeApp.LoadStatus status = appUpgrade.getLoadStatus();
        if (status == IUpgradeApp.LoadStatus.LOADED) {
            mButtonsLayout.setVisibility(View.GONE);
            mDownloadInfo.setVisibility(View.GONE);
            mDownloadProgressBar.setVisibility(View.GONE);
            mInstallApk.setVisibility(View.VISIBLE);
        } else if (status == IUpgradeApp.LoadStatus.LOADING) {
            mButtonsLayout.setVisibility(View.GONE);
            mInstallApk.setVisibility(View.GONE);
            mDownloadInfo.setVisibility(View.VISIBLE);
            mDownloadProgressBar.setVisibility(View.VISIBLE);
        } else {
            mButtonsLayout.setVisibility(View.VISIBLE);
            mInstallApk.setVisibility(View.GONE);
            mDownloadInfo.setVisibility(View.GONE);
            mDownloadProgressBar.setVisibility(View.GONE);
        }
    }

    private void checkOrDismissDialog() {
        // 强制升级时点击外部不关闭
        NewAppVersionEntity entity = getAppUpgrade().getAppNewVersionInfo();
        if (entity != null && entity.forceUpdate) {
            return;
        }
        cancelUpdate();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons take the same path; startLoadOrInstall decides from the load status whether
        // to download or install.
        if (id == R.id.update_now || id == R.id.install_apk) {
            mPresenter.requestPermission(mActivity);
        } else if (id == R.id.update_later) {
            cancelUpdate();
        }
    }


    /**
     * An error shows its message, then updateView redraws from the current load status. A progress
     * of 100 or more also redraws, which switches to the install button once the status reads
     * LOADED. If the status is still LOADING, it just keeps the progress layout.
     */
    protected void updateViewByEvent(DownloadEvent event) {
        if (event.error) {
            showToast(event.errorMessage);
            updateView();
            return;
        }
        mDownloadProgressBar.setProgress(event.progress);
        mDownloadInfo.setText(event.getProgressStr() + "%");
        if (event.progress >= 100) {
            updateView();
        }
    }


    /**
     * By default this is the shared instance from AppManager; subclasses return their own.
     */
    protected AppUpgrade getAppUpgrade() {
        return AppManager.getInstance();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so views can be touched
     * here even when the event is posted from the download thread.
     */
    public void onEventMainThread(DownloadEvent event) {
        updateViewByEvent(event);
    }


    @Override
    public void startLoadOrInstall() {
        AppUpgrade appUpgrade = getAppUpgrade();
        // LOADING matches neither branch, so a tap during a download starts nothing. Only the
        // UNLOADED branch redraws at once, switching to the progress layout.
        IUpgradeApp.LoadStatus status = appUpgrade.getLoadStatus();
        if (status == IUpgradeApp.LoadStatus.LOADED) {
            appUpgrade.installApp();
        } else if (status == IUpgradeApp.LoadStatus.UNLOADED) {
            appUpgrade.startDownloadApp();
            updateView();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        appUpgradeContentOutside = mRootView.findViewById(R.id.app_upgrade_content_outside);
        mVersionName = (TextView) mRootView.findViewById(R.id.version_name);
        mUpdateTime = (TextView) mRootView.findViewById(R.id.update_time);
        mUpdateContent = (TextView) mRootView.findViewById(R.id.update_content);
        mButtonsLayout = (ViewGroup) mRootView.findViewById(R.id.buttons_layout);
        mUpdateLater = (TextView) mRootView.findViewById(R.id.update_later);
        mUpdateNow = (TextView) mRootView.findViewById(R.id.update_now);
        mInstallApk = (TextView) mRootView.findViewById(R.id.install_apk);
        mDownloadInfo = (TextView) mRootView.findViewById(R.id.download_info);
        mDownloadProgressBar = (ProgressBar) mRootView.findViewById(R.id.download_progress_bar);
        // Events carry percentages, so the bar's range is 0 to 100.
        mDownloadProgressBar.setMax(100);
        appUpgradeContentOutside.setOnClickListener(this::onContentOutsideClick);
        mUpdateLater.setOnClickListener(this);
        mUpdateNow.setOnClickListener(this);
        mInstallApk.setOnClickListener(this);
    }

    /**
     * 取消升级：记录是否从首页取消，关闭对话框并通知监听者
     */
    private void cancelUpdate() {
        // The static flag is set before dismiss, so it is ready when onCancel runs. In the base
        // setup, dismiss also fires the listener that unregisters from EventBus.
        isHomeCancel = isFromHome;
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Called only for a tap on the later button or outside the content, and not in force mode for
     * the outside tap. Other ways of dismissing do not call it.
     */
    public interface onUpdateCancelListener {
        void onCancel();
    }

    @Override
    public void showToast(final String msg) {
        // A null message, such as an error event without text, shows nothing.
        if (msg != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has an effect only if set before the user cancels, because cancelUpdate reads it at that
     * moment.
     */
    public void setFromHome(boolean isFromHome) {
        this.isFromHome = isFromHome;
    }

}
