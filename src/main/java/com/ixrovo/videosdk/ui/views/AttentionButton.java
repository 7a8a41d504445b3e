/*
 * Shows a follow toggle whose text, colour, background and selected state come from a relationship
 * string, and passes taps to a registered listener. A tap does not change the button itself, so
 * the owner must call setAttention again to show the new state.
 */
package com.ixrovo.videosdk.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.ui.R;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

public class AttentionButton extends LinearLayout {
    protected TextView button;
    /**
     * Null until setOnAttentionChangeListener is called, and taps are ignored while it is null.
     */
    private AttentionChangeListener changeListener;

    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.ls_attention_button,this);
        button = (TextView)view.findViewById(R.id.attention_btn);
        // The listener is not told the current state, so the owner tracks it and decides what a
        // tap means.
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if(changeListener!=null){
                    changeListener.onChange();
                }
            }
        });
    }

    public void setAttention(String type){
        // FOLLOW and BOTHFOLLOW share the followed look. Any string other than these and UNFOLLOW,
        // null included, leaves the button as it was.
        if("FOLLOW".equals(type) || "BOTHFOLLOW".equals(type) ){
            button.setSelected(true);
            button.setText(getContext().getString(R.string.hc_has_pay_attention));
            button.setTextColor(Color.parseColor("#e0e0e0"));
            button.setBackgroundResource(R.drawable.attention_follow_bg);
        }else if("UNFOLLOW".equals(type)){
            button.setSelected(false);
            button.setText(getContext().getString(R.string.hc_add_attention));
            button.setTextColor(Color.parseColor("#ff6f00"));
            button.setBackgroundResource(R.drawable.attention_unfollow_bg);
        }
    }


    public void setOnAttentionChangeListener(AttentionChangeListener changeListener){
        this.changeListener = changeListener;
    }

    public interface AttentionChangeListener{
        void onChange();
    }

    /**
     * The two-argument constructor passes a defStyle of 0 here. Inflation happens only in this
     * constructor, so the child TextView exists once construction ends.
     */
    public AttentionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
