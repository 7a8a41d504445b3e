/*
 * Provides a reusable title bar with left and right buttons and icons, a title, and error and
 * empty-state containers. Every constructor inflates the titlebar layout into this view and then
 * caches the child views in fields, which the setters use. The views are looked up again after XML
 * inflation. Text and icon setters show a child when given a non-empty string or a positive
 * resource id, and otherwise hide it with GONE. The empty-state methods switch between the error
 * and empty containers.
 */
package com.pingan.activity;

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

import com.ixrovo.hm.sdk.android.R;

public class TitleBarView extends RelativeLayout {

    /**
     * These two fields are protected, so subclasses and classes in this package can reach the
     * action bar and the right icon directly.
     */
    protected RelativeLayout rl_action_bar;
    private TextView tv_title;
    private Button bt_left;
    private Button bt_right;
    private ImageView iv_left;
    protected ImageView iv_right;
    private LinearLayout ll_source_error;
    private LinearLayout ll_net_error;
    private Button btn_refresh_data;
    private Button btn_refresh_net;
    private LinearLayout top_net_error_msg;

    private LinearLayout ll_error_empty;

    private LinearLayout ll_empty_view;
    private ImageView iv_empty_icon;
    private TextView tv_empty_tips;

    /**
     * Set in initView from getContext(). It resolves resources in setTitle(int) and
     * showEmptyView(int, int, int, ...).
     */
    private Context mContext;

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
     * Adds the titlebar children directly to this view, so the lookups in findViews can find
     * them.
     */
    private void initView() {
        mContext = getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.titlebar, this, true);
        findViews();
    }

    /**
     * The child views are looked up in findViews, called from initView and again here. The
     * framework calls this when the view itself is inflated from XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Each lookup searches this view's subtree. An id missing from the inflated content leaves its
     * field null, and the setter that uses that field then throws a NullPointerException.
     */
    private void findViews() {
        ll_source_error = (LinearLayout) findViewById(R.id.ll_source_error);
        ll_net_error = (LinearLayout) findViewById(R.id.ll_net_error);
        btn_refresh_data = (Button) findViewById(R.id.btn_refresh_data);
        btn_refresh_net = (Button) findViewById(R.id.btn_refresh_net);
        top_net_error_msg = (LinearLayout) findViewById(R.id.top_net_error_msg);
        bt_left = (Button) findViewById(R.id.title_bar_btn_left);
        bt_right = (Button) findViewById(R.id.title_bar_btn_right);
        iv_left = (ImageView) findViewById(R.id.title_bar_iv_left);
        iv_right = (ImageView) findViewById(R.id.title_bar_iv_right);
        tv_title = (TextView) findViewById(R.id.title_bar_name);
        rl_action_bar = (RelativeLayout) findViewById(R.id.rl_action_bar);
        ll_error_empty = (LinearLayout) findViewById(R.id.ll_error_empty);
        ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);
        iv_empty_icon = (ImageView) findViewById(R.id.iv_empty_icon);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
    }

    public Button getLeftButton() {
        return bt_left;
    }

    public ImageView getLeftIcon() {
        return iv_left;
    }

    public ImageView getRightIcon() {
        return iv_right;
    }

    public Button getRightButton() {
        return bt_right;
    }

    /**
     * getText returns a CharSequence, so styled text from a string resource keeps its styling.
     */
    public void setTitle(int res) {
        tv_title.setText(mContext.getText(res));
    }

    public void setTitle(String res) {
        tv_title.setText(res);
    }

    public void setRightButtonEnabled(boolean enabled) {
        bt_right.setEnabled(enabled);
    }

    /**
     * Resolves the string and delegates, so an empty string resource hides the button.
     */
    public void setRightButton(int res, OnClickListener listener) {
        String str = getResources().getString(res);
        setRightButton(str, listener);
    }

    /**
     * When the text is null or empty, the button is hidden but its previous click listener stays
     * attached.
     */
    public void setRightButton(String res, OnClickListener listener) {
        if (!TextUtils.isEmpty(res)) {
            bt_right.setVisibility(View.VISIBLE);
            bt_right.setText(res);
            bt_right.setOnClickListener(listener);
        } else {
            bt_right.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as setRightButton, but the button keeps whatever listener it already
     * had.
     */
    public void setRightButtonText(String res) {
        if (!TextUtils.isEmpty(res)) {
            bt_right.setVisibility(View.VISIBLE);
            bt_right.setText(res);
        } else {
            bt_right.setVisibility(View.GONE);
        }
    }

    public void setLeftButton(String res, OnClickListener listener) {
        if (!TextUtils.isEmpty(res)) {
            bt_left.setVisibility(View.VISIBLE);
            bt_left.setText(res);
            bt_left.setOnClickListener(listener);
        } else {
            bt_left.setVisibility(View.GONE);
        }
    }

    /**
     * A positive res is treated as a real drawable id. For example, setLeftIcon(0, l) hides the
     * icon and clears its click listener, and l is ignored.
     */
    public void setLeftIcon(int res, OnClickListener listener) {
        if (res > 0) {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(res);
            iv_left.setOnClickListener(listener);
        } else {
            iv_left.setVisibility(View.GONE);
            iv_left.setOnClickListener(null);
        }
    }
    
    /**
     * Replaces only the listener, leaving the icon's visibility and image unchanged.
     */
    public void setLeftListener(OnClickListener listener) {
        iv_left.setOnClickListener(listener);
    }

    /**
     * Unlike setLeftIcon, a non-positive res here only hides the icon and keeps its current
     * listener.
     */
    public void setRightIcon(int res, OnClickListener listener) {
        if (res > 0) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(res);
            iv_right.setOnClickListener(listener);
            iv_right.setImageResource(res);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the tip text through mContext before delegating to the String overload.
     */
    public void showEmptyView(int type, int imageResId, int strResId, OnClickListener listener) {
        String str = mContext.getResources().getString(strResId);
        showEmptyView(type, imageResId, str, listener);
    }

    public void showEmptyView(int type, int imageResId, String msg, OnClickListener listener) {

        // Hides the error container first, so that of the two containers only the empty view is
        // visible. The image is set as the icon's background, not its source.
        ll_error_empty.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
        tv_empty_tips.setText(msg);
        iv_empty_icon.setBackgroundResource(imageResId);
        iv_empty_icon.setOnClickListener(listener);
    }

    /**
     * Hides only the empty container, so both containers end up hidden if the error one was
     * already gone.
     */
    public void hideEmptyView() {
        ll_empty_view.setVisibility(View.GONE);
    }

}
