/*
 * An upgrade dialog that gets its AppUpgrade from the caller rather than the shared default. It is
 * fed DownloadEvents through onDownloadEvent instead of EventBus, so whoever observes the download
 * pushes the progress into it.
 */
package com.pingan.doctor.ui.update;

import androidx.fragment.app.FragmentActivity;

import com.pingan.doctor.data.AppUpgrade;
import com.pingan.doctor.event.DownloadEvent;

/**
 * 升级对话框,接收{@link com.pingan.doctor.event.DownloadEvent}并将apk下载及安装进度的信息显示在对话框上.
 */
public class ObservableUpgradeAppDialog extends UpgradeAppDialog {
    private final AppUpgrade mIAppUpgrade;

    /**
     * Passes false so the base constructor skips updateView. At that point mIAppUpgrade is still
     * null, and the overridden getAppUpgrade would return null. The view is drawn here once the
     * field is set.
     */
    public ObservableUpgradeAppDialog(FragmentActivity mActivity, AppUpgrade appUpgrade, onUpdateCancelListener listener) {
        super(mActivity, listener, false);
        mIAppUpgrade = appUpgrade;
        updateView();
    }

    @Override
    protected AppUpgrade getAppUpgrade() {
        return mIAppUpgrade;
    }

    public void onDownloadEvent(DownloadEvent event) {
        updateViewByEvent(event);
    }

    /**
     * Overriding this also skips the base dismiss listener, whose only job is to unregister from
     * EventBus.
     */
    @Override
    protected void onAddListeners() {
        // 下载进度由调用方通过 onDownloadEvent 传入，不注册 EventBus
    }

}
