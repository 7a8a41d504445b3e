package com.pingan.doctor.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixrovo.support.util.MessageHandler;
import com.ixrovo.ui.context.ContextHelper;
import com.ixrovo.widgetutil.DialogUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.interf.IBaseActivity;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.ui.view.TitleBarView;

import framework.common.base.screenshot.ScreenshotListener;
import framework.common.base.screenshot.ScreenshotManager;

/**
 * Base class for app screens. It takes view, message-handler and screenshot callbacks.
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
     * Whether this screen may show the start-up ad when it resumes; the start screen turns it off.
     */
    protected boolean mCanShowAd = true;

    /**
     * Created together with the activity, so it already exists when any lifecycle method runs.
     * No broadcast is registered for it here.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new MessageHandler(this);
        mPresenter = new BaseActivityPresenter(this);
        mScreenshotProvider = new ScreenshotManager(this);
        mScreenshotProvider.register();
        changeScreenshotState(canScreenShot());
    }

    protected void onResume() {
        super.onResume();
        mPresenter.setIsPaused(false);
        String analysis = getAnalysisString();
        if (analysis != null) {
            com.pingan.common.EventHelper.onEvent(this, analysis);
        }
    }

    /**
     * The event recorded when this screen is shown; null records none.
     */
    protected String getAnalysisString() {
        return null;
    }

    protected void onPause() {
        super.onPause();
        mPresenter.setIsPaused(true);
    }

    protected void onDestroy() {
        mScreenshotProvider.unregister();
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingView();
        super.onDestroy();
    }

    public IBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * The permission delegate of this screen; permission results reach it through
     * onRequestPermissionsResult.
     */
    public PermissionDelegateActivity getPermissionActivity() {
        return mPresenter.getPermissionDelegateActivity();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Screenshots and screen recording are blocked with FLAG_SECURE while they are not allowed.
     */
    protected void changeScreenshotState(boolean allowed) {
        if (allowed) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Screens showing private data override this to forbid screenshots.
     */
    protected boolean canScreenShot() {
        return mScreenshotProvider.canScreenShot();
    }

    public void onScreenshotValueChange(boolean allowed) {
        changeScreenshotState(allowed && canScreenShot());
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Messages posted to mHandler; subclasses that post any handle them here.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * After the layout is set, a TitleBarView in it becomes this screen's title bar (with the back
     * arrow shown), then onTitleBarCreated and onViewCreated let the subclass bind its views.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mTitleBarView = findTitleBar(getWindow().getDecorView());
        if (mTitleBarView != null) {
            showLeftBack();
            onTitleBarCreated();
        }
        onViewCreated();
    }

    private static TitleBarView findTitleBar(View view) {
        if (view instanceof TitleBarView) {
            return (TitleBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBarView found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Null when the layout has no title bar.
     */
    protected TitleBarView getTitleBar() {
        return mTitleBarView;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewCreated() {
    }

    public void onTitleBarCreated() {
    }

    public void showLoadingView() {
        showLoadingView(null);
    }

    /**
     * Shows one loading dialog, with msg under the spinner when it is not empty; a dialog already
     * shown is replaced.
     */
    public void showLoadingView(String msg) {
        if (isFinishing()) {
            return;
        }
        hideLoadingView();
        mLoadingDialog = DialogUtil.showLoadingDialog(this, msg, true);
        mLoadingDialog.show();
    }

    public void hideLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public void finishView() {
        finish();
    }

    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void hideLeftBack() {
        if (mTitleBarView != null) {
            mTitleBarView.setLeftIcon(0, null);
        }
    }

    public Resources getResources() {
        // Every resource lookup goes through ContextHelper, which keeps the design font size.
        return ContextHelper.wrapResources(this, super.getResources());
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Results of requests a presenter made for this screen; subclasses that make any handle them
     * here.
     */
    public void onRequestReceived(int requestType) {
    }

    public void dismissLoadingView() {
        hideLoadingView();
    }

    /**
     * This is public with a single View parameter so layouts can bind it through android:onClick.
     * It acts exactly like the system back key.
     */
    public void onBackClicked(View v) {
        onBackPressed();
    }

    public void showLeftBack() {
        if (mTitleBarView != null) {
            mTitleBarView.setLeftIcon(R.drawable.icon_arrow_back, this::onBackClicked);
        }
    }

    protected void attachBaseContext(Context base) {
        // Only a non-null base is wrapped; a null base is passed to super unchanged.
        super.attachBaseContext((base != null) ? ContextHelper.wrapContext(base) : base);
    }

    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // super runs first, and then every delegate gets the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mPresenter must be assigned before any permission result arrives, or this line throws
        // NullPointerException.
        this.mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
