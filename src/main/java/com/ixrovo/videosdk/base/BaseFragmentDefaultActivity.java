/*
 * Base activity that places content inside its own video_base_activity_layout_new and caches that
 * layout's title-bar and network-error views. Both setContentView overrides first hand this layout
 * to the parent as if it were the content, then add the caller's view or inflated layout into
 * ls_content_ll and call initTitleBarViews. The cached views back the title, back-button and
 * error-panel helpers, so those helpers work only after setContentView.
 */
package com.ixrovo.videosdk.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.videosdk.ui.views.DialogFactory;
import com.ixrovo.video.goods.ui.views.LoadingDialog;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public abstract class BaseFragmentDefaultActivity extends BaseFragmentActivity {
    private ImageView nativeLeftIcon;

    private LinearLayout netErrorLayout;

    private Button refreshButton;

    private RelativeLayout titleBar;
    protected ImageView titleBackIcon;
    private TextView titleBackText;
    private TextView titleCloseText;
    private LinearLayout titleLeftContainer;
    private TextView titleName;
    private ImageView titleMoreIcon;
    private TextView titleMoreText;
    private LinearLayout titleRightContainer;

    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(View view) {
        // The parent's wrapping applies to this layout. With the default title-bar flag, it is
        // inflated into cm_root_layout below the parent's title bar.
        super.setContentView(R.layout.video_base_activity_layout_new);
        LinearLayout contentLl = findViewById(R.id.ls_content_ll);
        contentLl.addView(view);
        initTitleBarViews();
        // Only this overload caches nativeLeftIcon; the layout-id overload leaves it null.
        nativeLeftIcon = findViewById(R.id.native_title_bar_iv_left);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.video_base_activity_layout_new);
        LayoutInflater inflater = LayoutInflater.from(this);

        // The layout is inflated without a parent, so explicit match-parent width and height are
        // supplied when it is added.
        FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout contentLl = findViewById(R.id.ls_content_ll);
        contentLl.addView(inflater.inflate(layoutResID, null), pm);

        // The views are looked up only after the layout is attached. Before this, titleName and
        // netErrorLayout are null.
        initTitleBarViews();
    }

    @Override
    public void setTitle(int titleId) {
        // Before setContentView, titleName is null and the title is dropped. Posting defers
        // setText to the view's message queue.
        if (titleName != null){
            final int finalTitleId = titleId;
            titleName.post(new Runnable() {
                @Override
                public void run() {
                    titleName.setText(getString(finalTitleId));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Subclasses can override this to change what the back button does; by default it finishes the
     * activity.
     */
    protected void exitPage() {
        finish();
    }

    public void initTitleBarViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBackIcon = findViewById(R.id.title_back_icon);
        titleBackText = findViewById(R.id.title_back_text);
        titleCloseText = findViewById(R.id.title_close_text);
        titleLeftContainer = findViewById(R.id.title_bar_iv_left);
        titleName = findViewById(R.id.title_bar_name);
        titleMoreIcon = findViewById(R.id.title_more_icon);
        titleMoreText = findViewById(R.id.title_more_text);
        titleRightContainer = findViewById(R.id.title_bar_iv_right);

        netErrorLayout = findViewById(R.id.ls_net_error_ll);
        refreshButton = findViewById(R.id.btn_error_refresh);
    }

    public void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams winPrams = window.getAttributes();
        // SYSTEM_UI_FLAG_IMMERSIVE exists only from KitKat, so earlier versions get the
        // hide-navigation flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            winPrams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            winPrams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        window.setAttributes(winPrams);
    }

    public void onNetErrorRetry(int requestType) {
        // Both branches hide the error panel, so every requestType, including -1, has the same
        // effect.
        if (requestType != -1) {
            hideNetErrorView();
        } else {
            hideNetErrorView();
        }
    }

    public void showBackView() {
        // Returns without doing anything when setContentView has not yet cached the container.
        if (titleLeftContainer == null)
            return;
        titleLeftContainer.setVisibility(View.VISIBLE);
        titleLeftContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseFragmentDefaultActivity.class);
                exitPage();
            }
        });
    }

    protected void showLoadingDialog(String title) {
        // Any previous dialog is dismissed and the reference replaced, so only the newest loading
        // dialog is kept.
        if (!getThat().isFinishing()) {
            dismissLoadingDialog();
            loadingDialog = null;
            loadingDialog = DialogFactory.createLoadingDialog(getThat(), title, true);
        }
        // While the activity is finishing, isFinishing short-circuits this test, so loadingDialog
        // is not read even if it is null.
        if (!getThat().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // The reference is kept when the dialog is not showing or the activity is finishing.
        if (!getThat().isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showErrorByCode(int code, String codeStr, View.OnClickListener clickListener) {
        // Codes 1002 and 1003 show the generic message (type 1), and 1004 shows the no-network
        // message (type 0). Any other code leaves the panel unchanged.
        switch (code) {
            case 1002:
            case 1003:
                showErrorView(1, clickListener);
                break;
            case 1004:
                showErrorView(0, clickListener);
                break;
        }
    }

    /**
     * Must run after setContentView, because netErrorLayout and refreshButton are looked up
     * there. Types other than 0 or 1 keep the current error text.
     */
    public void showErrorView(int type, View.OnClickListener clickListener) {
        // The panel is made visible first. refreshButton then receives the caller's listener,
        // which replaces any earlier one.
        netErrorLayout.setVisibility(View.VISIBLE);

        if (type == 0) {
            ((TextView) netErrorLayout.findViewById(R.id.tv_error)).
                    setText(getString(R.string.recheck_textview_no_network));
        } else if (type == 1) {
            ((TextView) netErrorLayout.findViewById(R.id.tv_error)).
                    setText(getString(R.string.recheck_textview));
        }

        refreshButton.setOnClickListener(clickListener);
    }

    public void hideNetErrorView() {
        // Requires setContentView to have run; before that, netErrorLayout is null.
        netErrorLayout.setVisibility(View.GONE);
    }
}
