/*
 * Base screen that wraps each subclass layout in a shared frame with a custom title bar, a top
 * no-network banner and an error panel, and that tracks one loading dialog. A subclass calls
 * setContentView, which inflates the frame, nests the subclass content in the frame's container
 * and then binds the title and error views through initViews. The title helpers need that binding
 * first. onCreate installs the custom action-bar title. Network monitoring stays off until a
 * subclass calls setConnectivityMonitor(true), which registers a receiver that toggles the banner;
 * onDestroy unregisters it.
 */
package com.ixrovo.apcomponents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.widgetutil.DialogUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import com.ixrovo.widgetutil.LoadingDialog;
import com.pingan.doctor.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The view fields below are looked up by initViews and stay null until a setContentView
     * overload has run; any of them is also null if the inflated layouts lack its id.
     */
    protected RelativeLayout titleBar;

    protected TextView titleText;

    protected ImageView titleBackIcon;

    protected TextView  titleBackText;

    protected TextView titleCloseText;


    protected ImageView nativeTitleLeftIcon;

    protected LinearLayout titleLeftContainer;

    protected LinearLayout titleRightContainer;

    protected ImageView titleMoreIcon;

    protected TextView titleMoreText;

    /**
     * Banner for a missing network; showNetErrorView and hideNetErrorView only switch it between
     * VISIBLE and GONE.
     */
    protected LinearLayout topNetErrorMsg;

    /**
     * Error panel views are bound here, but showing them and wiring the refresh button is left to
     * subclasses.
     */
    protected LinearLayout errorLayout;

    protected TextView errorText;

    protected ImageView errorIcon;

    protected Button errorRefreshButton;

    /**
     * showLoadingDialog dismisses the current dialog before creating another, so at most one is
     * tracked; dismissLoadingDialog clears the reference.
     */
    protected LoadingDialog loadingDialog;

    /**
     * 是否开启网络监控，默认不开启
     */
    protected Boolean netMonitorEnabled = false;

    /**
     * Set to false by the first delivery after registration and never set back to true.
     */
    private boolean firstReceiverCall = true;
    /**
     * Checks the active network on each later connectivity broadcast: null network info or an
     * unavailable network shows the banner, anything else hides it.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }

            if (intent == null) {
                return;
            }

            // 开启时会调用一次，忽略这次调用
            if (firstReceiverCall) {
                // Registering for this sticky broadcast delivers the current state at once;
                // setConnectivityMonitor has already set the banner from NetworkUtil, so that
                // delivery is skipped.
                firstReceiverCall = false;
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
                if (mobNetInfo == null || !mobNetInfo.isAvailable()) {
                    showNetErrorView();
                } else {
                    hideNetErrorView();
                }
            }
        }
    };

    /**
     * Overridable hook for the custom action-bar view that onCreate installs.
     */
    protected int getTitleResId() {
        return R.layout.activity_title;
    }

    /**
     * Overridable hook for the frame both setContentView overloads inflate; without a LinearLayout
     * with id ll_content_new the subclass content is not added.
     */
    protected int getBaseLayoutResId() {
        return R.layout.base_activity_layout_new;
    }

    public void dismissLoadingDialog() {

        try {
            // Nothing is dismissed once the activity is finishing; any exception from the dialog
            // is printed and swallowed.
            if (isFinishing()) {
                return;
            }
            // Only a showing dialog is dismissed and forgotten; a dialog that exists but is hidden
            // keeps its reference.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the banner only when it is visible; a missing banner view is ignored.
     */
    public void hideNetErrorView() {
        if (topNetErrorMsg != null && topNetErrorMsg.getVisibility() == View.VISIBLE)
            topNetErrorMsg.setVisibility(View.GONE);
    }

    /**
     * Both setContentView overloads call this after nesting the content, so ids from either the
     * frame or the subclass layout resolve.
     */
    public void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_icon);
        titleBackText = (TextView) findViewById(R.id.title_back_text);
        titleCloseText = (TextView) findViewById(R.id.title_close_text);
        titleLeftContainer = (LinearLayout) findViewById(R.id.title_bar_iv_left);
        titleText = (TextView) findViewById(R.id.title_bar_name);
        titleMoreIcon = (ImageView) findViewById(R.id.title_more_icon);
        titleMoreText = (TextView) findViewById(R.id.title_more_text);
        titleRightContainer = (LinearLayout) findViewById(R.id.title_bar_iv_right);
        topNetErrorMsg = (LinearLayout) findViewById(R.id.top_net_error_msg);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        errorText = (TextView) findViewById(R.id.tv_error);
        errorIcon = (ImageView) findViewById(R.id.iv_error);
        errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
    }

    /**
     * Back action for the title bar's left container; subclasses can override it to intercept
     * leaving the screen.
     */
    protected void goBack() {
        finish();
    }

    @Override
    public void finish() {

        // On the first call isFinishing is still false at this point, so the dialog really is
        // dismissed before the activity finishes.
        dismissLoadingDialog();
        super.finish();
    }

    /**
     * 为BaseActivity设置网络监控（无网络时横向通栏提示）
     */
    public void setConnectivityMonitor(Boolean enabled) {
        // The flag is stored even for false so onDestroy knows whether a receiver was registered.
        netMonitorEnabled = enabled;
        if (enabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            // Applies the current state right away, because the receiver ignores its first
            // delivery.
            if (!NetworkUtil.isNetworkAvailable(this))
                showNetErrorView();
            else {
                hideNetErrorView();
            }
        }
    }

    /**
     * Clicks go through the crash-trail click hook and then goBack; before initViews binds the
     * container this does nothing.
     */
    public void showBackView() {
        if (titleLeftContainer == null) return;
        titleLeftContainer.setVisibility(View.VISIBLE);
        titleLeftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CrashTrail.getInstance().onClickEventEnter(v, BaseActivity.class);
                goBack();
            }
        });
    }

    /**
     * Needs initViews to have run, since these fields are not null-checked; color is an ARGB value
     * for setTextColor, not a resource id.
     */
    public void showTitleMoreText(String moreText, View.OnClickListener onClickListener, int color) {
        titleRightContainer.setVisibility(View.VISIBLE);
        titleMoreText.setVisibility(View.VISIBLE);
        titleMoreIcon.setVisibility(View.GONE);
        titleMoreText.setText(moreText);
        titleMoreText.setTextColor(color);
        titleMoreText.setOnClickListener(onClickListener);
    }

    public void setTitleText(final String str) {
        if (titleText != null) {
            // The text is set through post, so it runs on the UI thread after pending view work;
            // before titleText is bound the call does nothing.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(str);
                }
            });
        }

    }

    public void showLoadingDialog(String message) {
        try {
            if (isFinishing()) {
                return;
            }
            // Dismisses any current dialog first; DialogUtil builds the new one and it is then
            // shown explicitly.
            dismissLoadingDialog();
            loadingDialog = null;
            loadingDialog = DialogUtil.showLoadingDialog(this, message, true);
            loadingDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the banner only when it is GONE; an INVISIBLE banner is left as it is.
     */
    public void showNetErrorView() {
        if (topNetErrorMsg != null && topNetErrorMsg.getVisibility() == View.GONE)
            topNetErrorMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the action bar content with the custom title layout and removes the Toolbar's
        // content insets so the title view is not indented.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setCustomView(getTitleResId());
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.offsetTopAndBottom(0);
        }

        // Monitoring starts disabled; a subclass should enable it after setContentView, because
        // before that topNetErrorMsg is null and the initial banner state is not applied.
        setConnectivityMonitor(false);

    }

    @Override
    protected void onDestroy() {

        // Unregisters only when monitoring was enabled, matching the registration in
        // setConnectivityMonitor.
        if (netMonitorEnabled)
            unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    /**
     * Pass-through overrides with no added behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public DragAndDropPermissions requestDragAndDropPermissions(DragEvent event) {
        return super.requestDragAndDropPermissions(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout does not become the content view: the base frame does, and the
        // inflated layout is added to its container filling both dimensions.
        super.setContentView(getBaseLayoutResId());
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_content_new);
        if (container != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated with a null parent, so the layout root's own layout params are dropped and
            // the MATCH_PARENT params apply.
            container.addView(LayoutInflater.from(BaseActivity.this).inflate(layoutResID, null), layoutParams);
        }

        initViews();
    }

    @Override
    public void setTitle(final int titleId) {
        if (titleText != null) {
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(getString(titleId));
                }
            });
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(getBaseLayoutResId());
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_content_new);
        if (container != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keeps the view's own layout params when it has them, otherwise it fills the
            // container.
            container.addView(view, view.getLayoutParams() != null ? view.getLayoutParams() : layoutParams);
        }
        initViews();
        // Only this overload binds nativeTitleLeftIcon; after setContentView(int) it stays null.
        nativeTitleLeftIcon = (ImageView) findViewById(R.id.native_title_bar_iv_left);
    }
}
