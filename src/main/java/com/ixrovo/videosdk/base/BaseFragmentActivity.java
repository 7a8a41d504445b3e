/*
 * Fragment-capable base activity that wraps content in a shared container, with an optional title
 * bar and network-error panel selected by bits in flags. onCreate first applies an ActivitySetup
 * bound to getThat(), then sets flags to the title-bar value, then calls initArguments and
 * initData. When flags is exactly FLAG_NORMAL, the setContentView overloads pass straight through
 * to the platform. Otherwise they install the container layout, inflate the enabled title bar and
 * error panel into cm_root_layout, and add the caller's content after them.
 */
package com.ixrovo.videosdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentAutoActivity;
import com.ixrovo.videosdk.ui.views.TitleBarFactory;
import com.pingan.doctor.R;


public abstract class BaseFragmentActivity extends VideoBaseFragmentAutoActivity {

    /**
     * FLAG_NORMAL is tested by equality, so any other value, including 0 or 3, uses the wrapped
     * container.
     */
    protected static int FLAG_NORMAL = 1;
    protected static int FLAG_TITLE_BAR = 1 << 1;
    protected static int FLAG_NET_ERROR = 1 << 2;

    protected int flags;

    private LinearLayout netErrorLayout;
    private Button refreshButton;

    /**
     * Set by initTitleBar only when the title-bar bit is present. It stays null otherwise, so
     * subclasses must check it before use.
     */
    protected View titleBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before enableTitleBar and the subclass hooks, so whatever it applies is in place
        // before those hooks build the content.
        ActivitySetup setup = new ActivitySetup();
        setup.setActivity(getThat());
        setup.applyTo(this);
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
        // Finds the title text on each call. Before setContentView has inflated the title bar, the
        // lookup returns null and the title is dropped.
        if ((flags & BaseFragmentActivity.FLAG_TITLE_BAR) == BaseFragmentActivity.FLAG_TITLE_BAR) {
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
        // The title bar and error panel are added to cm_root_layout before the content, so they
        // come ahead of it among root's children.
        initTitleBar();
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
        initTitleBar();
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
        initTitleBar();
        initNetErrorView();
        appendViewWithParams(view, params);
    }

    protected void inflateContent(int layoutId) {
        // When flags is exactly FLAG_NORMAL, the platform call has already set the layout, so
        // nothing is inflated here.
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

    protected void initNetErrorView() {
        // Inflated only when the error bit is set. Because enableTitleBar sets only the title-bar
        // bit, the default setup leaves netErrorLayout and refreshButton null.
        if ((flags & BaseFragmentActivity.FLAG_NET_ERROR) == BaseFragmentActivity.FLAG_NET_ERROR) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            LayoutInflater.from(getThat()).inflate(R.layout.video_cm_net_error, root, true);
            this.netErrorLayout = root.findViewById(R.id.cm_net_ll_error);
            this.refreshButton = root.findViewById(R.id.cm_net_error_refresh);
        }
    }

    protected void enableTitleBar() {
        this.flags = FLAG_TITLE_BAR;
    }

    protected void initTitleBar() {
        if ((flags & BaseFragmentActivity.FLAG_TITLE_BAR) == BaseFragmentActivity.FLAG_TITLE_BAR) {
            LinearLayout root = findViewById(R.id.cm_root_layout);
            LayoutInflater.from(getThat()).inflate(R.layout.video_cm_title_bar_def, root, true);
            // Found through TitleBarFactory, given the activity, rather than by searching within
            // root.
            titleBarView = TitleBarFactory.findView(this, R.id.cm_title_layout);
        }
    }

    protected abstract void initArguments(@Nullable Bundle args);

    protected abstract void initData();

}
