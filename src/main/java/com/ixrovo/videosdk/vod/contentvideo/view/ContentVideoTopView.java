/*
 * Top bar of the video player with a back icon and a more icon. Both go through one onClick, which
 * checks a shared double-click guard before calling the matching TopViewListener method; with no
 * listener set, taps do nothing.
 */
package com.ixrovo.videosdk.vod.contentvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


/** 视频播放 顶部操作布局 */
@Instrumented
public class ContentVideoTopView extends RelativeLayout implements View.OnClickListener {

    private ImageView backIcon;
    private ImageView moreIcon;
    /**
     * One guard instance, built with 500, is checked for taps on both icons.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(500); //防双击
    private TopViewListener listener;

    public ContentVideoTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.content_video_top_layout, this, true);
        backIcon = root.findViewById(R.id.iv_back_icon);
        backIcon.setOnClickListener(this);
        moreIcon = root.findViewById(R.id.iv_more_icon);
        moreIcon.setOnClickListener(this);
    }


    public void setListener(TopViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ContentVideoTopView.class);
        // When the guard reports a double click, the tap is dropped before either callback runs.
        if (clickGuard.isDoubleClick()) {
            return;
        }
        if (v == backIcon) {
            if (listener != null) {
                listener.onBack();
            }
        } else if (v == moreIcon) {
            if (listener != null) {
                listener.onMore();
            }
        }
    }

    /**
     * Receives back and more taps once setListener has been called.
     */
    public interface TopViewListener {
        void onBack();
        void onMore();
    }

}
