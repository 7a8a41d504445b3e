/*
 * Shows a ranking entry's name and invite count in two text views. The views are found in the
 * constructor and looked up again in setAnchorDescribe if either is missing.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.videosdk.entities.InviteLiveRankListVO;
import com.pingan.doctor.R;


public class LSDetailTopDescribe extends LinearLayout {

    private View rootView;
    private TextView nameView;
    private TextView goldView;

    public LSDetailTopDescribe(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_show_top_anchor_describe, this, true);
        nameView = (TextView) findViewById(R.id.tv_anchro_name);
        goldView = (TextView) findViewById(R.id.tv_anchro_gold);

    }

    public void setAnchorDescribe(InviteLiveRankListVO.InviteLiveRankVO model) {
        // Runs initViews again whenever either text view reference is null.
        if (nameView == null || goldView == null) {
            initViews();
        }

        // An empty name blanks the text but leaves its colour unchanged; a non-empty name also
        // applies the ranking text colour.
        if (!TextUtils.isEmpty(model.name)) {
            nameView.setText(model.name);
            nameView.setTextColor(getResources().getColor(R.color.zb_paihang_text_color));
        } else {
            nameView.setText("");
        }

            goldView.setVisibility(View.VISIBLE);
            // Any value not above zero shows as 0, so an inviteNum of -3 displays "0"; the count
            // view is made visible on every call.
            if (model.inviteNum > 0) {
                goldView.setText(String.valueOf(model.inviteNum));
            } else {
                goldView.setText("0");
            }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LSDetailTopDescribe(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
