/*
 * Builds a centred row of a small spinner and a hint text, then moves it through the pull states.
 * onPull and pullToRefresh show the pull text, releaseToRefresh the release text, and refreshing
 * shows the spinner. reset returns to the pull text and hides the spinner. onPull and reset pass
 * the distance to onPullProgress, which does nothing here, so subclasses can draw their own
 * indicator from it.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.video.goods.R;

/**
 * Pull-to-refresh header: a hint text that follows the pull states and a spinner while
 * refreshing. Subclasses add their own indicator through onPullProgress.
 */
public class LoadingLayout extends LinearLayout {
    protected final TextView hintView;
    protected final ProgressBar progressBar;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The padding is 12dp, e.g. 36px at density 3, and half of it separates the hint from the
        // spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(13);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = padding / 2;
        addView(hintView, hintParams);
        // reset sets the first state, and because it runs from this constructor, a subclass's
        // reset and onPullProgress are called before the subclass's own fields are set.
        reset();
    }

    /** Sets the layout height (a size in px, or a LayoutParams constant such as WRAP_CONTENT). */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet added to a parent has no params, so new full-width params are made with
        // the given height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    /** The pull distance so far, in px. */
    public void onPull(float deltaY) {
        hintView.setText(R.string.ptr_pull_to_refresh);
        onPullProgress(deltaY);
    }

    public void pullToRefresh() {
        hintView.setText(R.string.ptr_pull_to_refresh);
    }

    public void releaseToRefresh() {
        hintView.setText(R.string.ptr_release_to_refresh);
    }

    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        hintView.setText(R.string.ptr_refreshing);
    }

    public void reset() {
        progressBar.setVisibility(GONE);
        hintView.setText(R.string.ptr_pull_to_refresh);
        // Passing 0 puts a subclass indicator back at its rest size.
        onPullProgress(0);
    }

    protected void onPullProgress(float deltaY) {
    }

    protected View getHintView() {
        return hintView;
    }
}
