package com.pingan.doctor.ui.update;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.data.AppUpgrade;
import com.pingan.doctor.event.DownloadEvent;
import com.ixreza.agent.android.instrumentation.Instrumented;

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
     * Static, so this value is shared by every dialog instance and outlives any single one.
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
        // The dialog passes itself as the view, so the presenter reports back to this instance.
        mPresenter = new UpgradePresenter(this);
        // Inflated with no parent, then installed as the popup's content view below.
        mRootView = ((LayoutInflater) mActivity.getSystemService("layout_inflater"))
                .inflate(R.layout.dialog_app_update_layout, null);
        initViews();
        setContentView(mRootView);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the popup fills
        // the window.
        setWidth(-1);
        setHeight(-1);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(null);
        // When false, the caller must call updateView() itself. A subclass does this once the
        // fields its overrides read have been set.
        if (updateViewNow) {
            updateView();
        }
        // Runs last in the constructor, after the views are initialized. An overriding subclass
        // method runs before that subclass's own fields are assigned.
        onAddListeners();
    }

    /**
     * Taps outside the content never dismiss directly. The decision is left to
     * checkOrDismissDialog().
     */
    public void onContentOutsideClick(View view) {
        checkOrDismissDialog();
    }

    protected native void onAddListeners();

    /**
     * 更新界面
     */
    protected native void updateView();

    private native void checkOrDismissDialog();


    @Override
    public native void onClick(View v);


    protected native void updateViewByEvent(DownloadEvent event);


    protected native AppUpgrade getAppUpgrade();

    public native void onEventMainThread(DownloadEvent event);


    @Override
    public native void startLoadOrInstall();

    /**
     * 初始化控件
     */
    private native void initViews();

    public interface onUpdateCancelListener {
        void onCancel();
    }

    @Override
    public native void showToast(final String msg);

    public native void setFromHome(boolean isFromHome);

}
