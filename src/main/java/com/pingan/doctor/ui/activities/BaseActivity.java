package com.pingan.doctor.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixrovo.support.util.MessageHandler;
import com.ixrovo.ui.context.BaseContextWrapper;
import com.pingan.doctor.ui.view.TitleBarView;

import framework.common.base.mvp.IBaseActivity;
import framework.common.base.mvp.IBaseView;
import framework.common.base.screenshot.ScreenshotListener;
import framework.common.base.screenshot.ScreenshotManager;

/**
 * Base class for app screens. It takes view, message-handler and screenshot callbacks, and most
 * lifecycle work is bound natively.
 */
public abstract class BaseActivity extends FragmentActivity implements IBaseActivity, IBaseActivityView, IBaseView,
        MessageHandler.Callback, ScreenshotListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    protected Context mContext;
    private Dialog mLoadingDialog;
    protected MessageHandler mHandler;
    private TitleBarView mTitleBarView;
    private ScreenshotManager mScreenshotProvider;
    private BaseActivityPresenter mPresenter;

    /**
     * Created together with the activity, so it already exists when any lifecycle method runs.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public native void onReceive(Context paramContext, Intent paramIntent);
    };

    protected native void onCreate(Bundle paramBundle);

    protected native void onResume();

    protected native void onPause();

    protected native void onDestroy();

    public native IBaseActivity getBaseActivity();

    protected native void onSaveInstanceState(Bundle paramBundle);

    protected native void changeScreenshotState(boolean paramBoolean);

    protected native boolean canScreenShot();

    public native void onScreenshotValueChange(boolean paramBoolean);

    protected native void onRestoreInstanceState(Bundle paramBundle);

    public native void handleMessage(Message paramMessage);

    public native void setContentView(int paramInt);

    protected native TitleBarView getTitleBar();

    protected native void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

    public native void onViewCreated();

    public native void onTitleBarCreated();

    public native void showLoadingView();

    public native void finishView();

    public native void showToast(String paramString);

    public native void onLowMemory();

    public native void hideLeftBack();

    public native Resources getResources();

    public abstract Context getAppContext();

    public native void onRequestReceived(int paramInt);

    public native void dismissLoadingView();

    /**
     * This is public with a single View parameter so layouts can bind it through android:onClick.
     * It acts exactly like the system back key.
     */
    public void onBackClicked(View v) {
        onBackPressed();
    }

    public native void showLeftBack();

    protected void attachBaseContext(Context base) {
        // Only a non-null base is wrapped; a null base is passed to super unchanged.
        super.attachBaseContext((base != null) ? BaseContextWrapper.wrap(base) : base);
    }

    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // super runs first, and then every delegate gets the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mPresenter must be assigned before any permission result arrives, or this line throws
        // NullPointerException.
        this.mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
