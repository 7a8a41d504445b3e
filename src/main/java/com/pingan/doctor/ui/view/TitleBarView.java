/*
 * Builds a title bar by inflating the titlebar layout into itself, and offers setters for the
 * title, a left text button, a right text button, three icons and an empty-state panel. Each
 * setter shows or hides its child depending on whether the argument is usable: non-empty text for
 * buttons, a positive resource id for icons. The lookups in initView must have run before any
 * setter, which each constructor ensures. The empty panel and the error panel share space, so
 * showEmptyView hides the error layout before showing the empty one.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.doctor.R;

public class TitleBarView extends RelativeLayout {
    /**
     * Left protected so subclasses can reach the bar container and the right icon directly.
     */
    protected RelativeLayout rl_action_bar;
    protected ImageView iv_right;
    private TextView bt_right;
    private Button bt_left;
    private TextView tv_title;
    private ImageView iv_left;
    private Context mContext;
    private LinearLayout ll_empty_view;
    private LinearLayout ll_source_error;
    private LinearLayout ll_net_error;
    private LinearLayout ll_error_empty;
    private ImageView iv_left1;
    private ImageView iv_empty_icon;
    private TextView tv_empty_tips;

    public TitleBarView(Context context) {
        super(context);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Adds the titlebar children to this view and looks them up, so the setters work however the
     * view was created.
     */
    private void initView() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.titlebar, this, true);
        rl_action_bar = (RelativeLayout) findViewById(R.id.rl_action_bar);
        bt_left = (Button) findViewById(R.id.title_bar_btn_left);
        bt_right = (TextView) findViewById(R.id.title_bar_btn_right);
        iv_left = (ImageView) findViewById(R.id.title_bar_iv_left);
        iv_left1 = (ImageView) findViewById(R.id.title_bar_iv_left1);
        iv_right = (ImageView) findViewById(R.id.title_bar_iv_right);
        tv_title = (TextView) findViewById(R.id.title_bar_name);
        ll_source_error = (LinearLayout) findViewById(R.id.ll_source_error);
        ll_net_error = (LinearLayout) findViewById(R.id.ll_net_error);
        ll_error_empty = (LinearLayout) findViewById(R.id.ll_error_empty);
        ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);
        iv_empty_icon = (ImageView) findViewById(R.id.iv_empty_icon);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitle(int titleResId) {
        // Context.getText returns a CharSequence, so styling in the string resource is kept,
        // unlike the String overload.
        tv_title.setText(mContext.getText(titleResId));
    }

    /**
     * Empty or null text hides the button.
     */
    public void setLeftButton(String str, OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(str)) {
            bt_left.setVisibility(View.VISIBLE);
            bt_left.setText(str);
            bt_left.setOnClickListener(onClickListener);
        } else {
            bt_left.setVisibility(View.GONE);
        }
    }

    /**
     * setRightButton takes the label either as a String or as an int resource id. Empty or null
     * text hides the button.
     */
    public void setRightButton(String str, OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(str)) {
            bt_right.setVisibility(View.VISIBLE);
            bt_right.setText(str);
            bt_right.setOnClickListener(onClickListener);
        } else {
            bt_right.setVisibility(View.GONE);
        }
    }

    public void setRightButton(int resId, OnClickListener onClickListener) {
        // getString returns a plain String, so any styling in the resource is dropped before the
        // String overload decides visibility.
        setRightButton(getResources().getString(resId), onClickListener);
    }

    /**
     * Resource ids are positive, so zero or less hides the icon and drops its listener.
     */
    public void setLeftIcon(int resId, OnClickListener onClickListener) {
        setIcon(iv_left, resId, onClickListener);
    }

    public void setLeft1Icon(int resId, OnClickListener onClickListener) {
        setIcon(iv_left1, resId, onClickListener);
    }

    public void setRightIcon(int resId, OnClickListener onClickListener) {
        setIcon(iv_right, resId, onClickListener);
    }

    /**
     * Shared by the three icon setters. Once an icon is hidden its listener is gone, so showing it
     * again needs the listener passed again: setRightIcon(0, l) followed by setRightIcon(id, null)
     * leaves the icon visible with no click action.
     */
    private static void setIcon(ImageView icon, int resId, OnClickListener onClickListener) {
        if (resId > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
            icon.setOnClickListener(onClickListener);
        } else {
            icon.setVisibility(View.GONE);
            icon.setOnClickListener(null);
        }
    }

    /**
     * Changes only the label and visibility; the listener set earlier by setRightButton stays
     * attached, so this relabels a button without replacing its handler.
     */
    public void setRightButtonText(String str) {
        if (!TextUtils.isEmpty(str)) {
            bt_right.setVisibility(View.VISIBLE);
            bt_right.setText(str);
        } else {
            bt_right.setVisibility(View.GONE);
        }
    }

    /**
     * The getters return the live child views, so changes made through them bypass the visibility
     * rules of the setters.
     */
    public ImageView getRightIcon() {
        return iv_right;
    }

    public ImageView getLeftIcon() {
        return iv_left;
    }

    public TextView getRightButton() {
        return bt_right;
    }

    public void setRightButtonEnabled(boolean enabled) {
        // Only toggles the enabled state; a hidden button stays hidden.
        bt_right.setEnabled(enabled);
    }

    /**
     * The two showEmptyView overloads differ only in the text argument, a String here and an int
     * below. The error layout is hidden so only the empty view shows, with titleResId as its
     * picture.
     */
    public void showEmptyView(int backResId, int titleResId, String textResId, OnClickListener clicklistener) {
        ll_error_empty.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
        tv_empty_tips.setText(textResId);
        iv_empty_icon.setBackgroundResource(titleResId);
        iv_empty_icon.setOnClickListener(clicklistener);
    }

    public void showEmptyView(int backResId, int titleResId, int textResId, OnClickListener clicklistener) {
        // Resolves the resource to a String and delegates, so both overloads show and hide the
        // same views.
        showEmptyView(backResId, titleResId, mContext.getResources().getString(textResId), clicklistener);
    }

    public void hideEmptyView() {
        // Hides only the empty panel; the error panel keeps whatever visibility it had, which
        // after showEmptyView is gone.
        ll_empty_view.setVisibility(View.GONE);
    }
}
