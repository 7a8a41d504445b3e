/*
 * Follow-state button: a LinearLayout wrapping one inflated TextView whose text, colour,
 * background and selected state show whether the user follows someone. setAttention switches that
 * look from a state string. A click on the text view only forwards to the registered
 * OnAttentionChangeListener, so the caller must call setAttention again to show the new state.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

public class AttentionButton extends LinearLayout{

    /**
     * FOLLOW and BOTHFOLLOW both map to the followed look in setAttention, while UNFOLLOW maps to
     * the unfollowed look.
     */
    public static final String FOLLOW = "FOLLOW";
    public static final String UNFOLLOW = "UNFOLLOW";
    public static final String BOTHFOLLOW = "BOTHFOLLOW";

    protected TextView attention_btn;
    private OnAttentionChangeListener mOnAttentionChangeListener;


    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionButton(Context context) {
        super(context);
        initView();
    }

    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.ls_attention_button,this);
        attention_btn = (TextView)view.findViewById(R.id.attention_btn);
        // The click goes through NoDoubleClickListener and carries no state; with no listener set
        // it does nothing.
        attention_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if(mOnAttentionChangeListener != null) {
                    mOnAttentionChangeListener.onChange();
                }
            }
        });
    }

    public void setAttention(String attention) {
        if(FOLLOW.equals(attention)
                ||BOTHFOLLOW.equals(attention)) {
            attention_btn.setSelected(true);
            attention_btn.setText(getContext().getString(R.string.hc_has_pay_attention));
            attention_btn.setTextColor(Color.parseColor("#e0e0e0"));
            attention_btn.setBackgroundResource(R.drawable.attention_follow_bg);
        }else if(UNFOLLOW.equals(attention)){
            attention_btn.setSelected(false);
            attention_btn.setText(getContext().getString(R.string.hc_add_attention));
            attention_btn.setTextColor(Color.parseColor("#ff6f00"));
            attention_btn.setBackgroundResource(R.drawable.attention_unfollow_bg);
        }
    }


    /**
     * Only one listener is kept: a later call replaces it, and null turns click forwarding off.
     */
    public void setOnAttentionChangeListener(OnAttentionChangeListener listener) {
        mOnAttentionChangeListener = listener;
    }

    public interface OnAttentionChangeListener {
        public void onChange();
    }
}
