package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar that also holds the empty, source-error and network-error placeholder layouts, shown
 * and hidden through showEmptyView and hideEmptyView.
 */
public class TitleBarView extends RelativeLayout {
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
        // All three constructors run initView, so setup does not depend on which one the framework
        // or caller picks.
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

    private native void initView();

    @Override
    public native void onFinishInflate();

    public native void setTitle(String title);

    public native void setTitle(int titleResId);

    public native void setLeftButton(String str, OnClickListener onClickListener);

    /**
     * setRightButton takes the label either as a String or as an int resource id.
     */
    public native void setRightButton(String str, OnClickListener onClickListener);

    public native void setRightButton(int resId, OnClickListener onClickListener);

    public native void setLeftIcon(int resId, OnClickListener onClickListener);

    public native void setLeft1Icon(int resId, OnClickListener onClickListener);

    public native void setRightIcon(int resId, OnClickListener onClickListener);

    public native void setRightButtonText(String str);

    public native ImageView getRightIcon();

    public native ImageView getLeftIcon();

    public native TextView getRightButton();

    public native void setRightButtonEnabled(boolean enabled);

    /**
     * The two showEmptyView overloads differ only in the text argument, a String here and an int
     * below.
     */
    public native void showEmptyView(int backResId, int titleResId, String textResId, OnClickListener clicklistener);

    public native void showEmptyView(int backResId, int titleResId, int textResId, OnClickListener clicklistener);

    public native void hideEmptyView();
}
