/*
 * Base activity that wraps a subclass's content in a shared container, with an optional title bar
 * and network-error panel chosen by bits in flags. onCreate sets flags to the title-bar value and
 * then calls the subclass hooks initArguments and initData, so a subclass normally calls
 * setContentView from those hooks. When flags is exactly FLAG_NORMAL, each setContentView overload
 * passes straight through to the platform. Otherwise it installs the container layout, inflates
 * the enabled title bar and error panel into cm_root_layout, and then adds the caller's content
 * after them.
 */
package com.ixrovo.videosdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.pingan.doctor.R;


public abstract class BaseActivity extends VideoBaseActivity {

    /**
     * These are bits combined into flags, but FLAG_NORMAL is tested for equality. A combined value
     * such as FLAG_NORMAL | FLAG_TITLE_BAR (3) therefore takes the wrapped path.
     */
    protected static int FLAG_NORMAL = 1;
    protected static int FLAG_TITLE_BAR = 1 << 1;
    protected static int FLAG_NET_ERROR = 1 << 2;

    protected int flags;

    private RelativeLayout titleBarLayout;
    private LinearLayout netErrorLayout;
    private Button refreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the hooks. flags is zero until here, and zero would also take the
        // wrapped path, only without a title bar.
        enableTitleBar();
        initArguments(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(int titleId) {
        // The title view is looked up on each call. Before setContentView has inflated the title
        // bar, the lookup returns null and the title is dropped.
        if ((flags & BaseActivity.FLAG_TITLE_BAR) == BaseActivity.FLAG_TITLE_BAR) {
            TextView textView = findViewById(R.id.cm_title_bar_title);
            if (textView != null) {
                textView.setText(getString(titleId));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (flags == FLAG_NORMAL) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(R.layout.video_cm_base_activity_layout);
        }
        // Order matters: the title bar and error panel are inflated into cm_root_layout first, so
        // the content becomes the last child of root.
        initTitleBarView();
        initNetErrorView();
        inflateContent(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        if (flags == FLAG_NORMAL) {
            super.setContentView(view);
        } else {
            super.setContentView(R.layout.video_cm_base_activity_layout);
        }
        initTitleBarView();
        initNetErrorView();
        appendView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (flags == FLAG_NORMAL) {
            super.setContentView(view, params);
        } else {
            super.setContentView(R.layout.video_cm_base_activity_layout);
        }
        initTitleBarView();
        initNetErrorView();
        appendViewWithParams(view, params);
    }

    /**
     * Does nothing when flags equals FLAG_NORMAL, because the platform call has already set the
     * content directly.
     */
    protected void inflateContent(int layoutId) {
        if (flags != FLAG_NORMAL) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            LayoutInflater.from(getThat()).inflate(layoutId, root, true);
        }
    }

    protected void appendView(View view) {
        if (flags != FLAG_NORMAL) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            root.addView(view);
        }
    }

    protected void appendViewWithParams(View view, ViewGroup.LayoutParams params) {
        if (flags != FLAG_NORMAL) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            root.addView(view, params);
        }
    }

    protected void initTitleBarView() {
        if ((flags & BaseActivity.FLAG_TITLE_BAR) == BaseActivity.FLAG_TITLE_BAR) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            // Inflating with attachToRoot true returns root itself, so cm_title_layout is found by
            // searching inside root.
            View titleLayout = LayoutInflater.from(getThat()).inflate(R.layout.video_cm_title_bar_def, root, true);
            titleBarLayout = titleLayout.findViewById(R.id.cm_title_layout);
        }
    }

    protected void initNetErrorView() {
        if ((flags & BaseActivity.FLAG_NET_ERROR) == BaseActivity.FLAG_NET_ERROR) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            LayoutInflater.from(getThat()).inflate(R.layout.video_cm_net_error, root, true);
            this.netErrorLayout = root.findViewById(R.id.cm_net_ll_error);
            this.refreshButton = root.findViewById(R.id.cm_net_error_refresh);
        }
    }

    /**
     * A subclass can override this to pick another flag combination before the hooks run. This
     * default assigns the value rather than OR-ing it in.
     */
    protected void enableTitleBar() {
        this.flags = FLAG_TITLE_BAR;
    }

    protected abstract void initArguments(@Nullable Bundle args);

    protected abstract void initData();
}
