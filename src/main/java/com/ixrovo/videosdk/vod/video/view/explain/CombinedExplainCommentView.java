/*
 * Stacks a comment list and a goods explanation panel in one layout, and a toggle row swaps which
 * of the two is visible. loadExplain always starts loading comments. When it is allowed, it also
 * requests goods, and that result decides whether the toggle row appears. Each click on the toggle
 * row flips the expanded flag, swaps the visible panel and the arrow icon, and then tells an
 * optional listener the new state. setEventMap only forwards the analytics map to the explanation
 * panel.
 */
package com.ixrovo.videosdk.vod.video.view.explain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrovo.videosdk.vod.video.view.VideoCommentView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;


import java.util.HashMap;
import com.pingan.doctor.R;

/**
 * 视频播放讲解和消息组合视图
 */
public class CombinedExplainCommentView extends RelativeLayout {

    private Context context;
    private LinearLayout backLayout;
    private VideoCommentView commentView;
    private VideoExplainView explainView;
    private ImageView backIcon;
    private VisibilityListener visibilityListener;
    /**
     * false means comments are shown and the explanation panel is hidden, which matches the state
     * initView sets up.
     */
    private boolean expanded = false;

    public CombinedExplainCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public CombinedExplainCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null context returns before inflating, and any exception here is swallowed, so the child
     * fields stay null in either case; the other methods use these fields without checking them.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.ls_media_explain_comment_layout, this, true);
            backLayout = (LinearLayout) findViewById(R.id.back_layout);
            commentView = (VideoCommentView) findViewById(R.id.comment);
            explainView = (VideoExplainView) findViewById(R.id.explain);
            backIcon = (ImageView) findViewById(R.id.back_icon);
            // Starts collapsed, with comments visible and the explanation panel gone, to agree
            // with expanded == false.
            commentView.setVisibility(VISIBLE);
            explainView.setVisibility(GONE);

            backLayout.setOnClickListener(clickListener);

        } catch (Exception e) {
        }
    }

    public VideoCommentView getCommentView() {
        return commentView;
    }

    public VideoExplainView getExplainView() {
        return explainView;
    }

    /**
     * 加载视频讲解和消息
     */
    public void loadExplain(final String videoId, final long vid, boolean isCanShowExplain) {
        // Comments load whatever the flag says. When isCanShowExplain is false no goods are
        // requested, and backLayout keeps the visibility it has in the layout.
        commentView.loadComments();
        if (isCanShowExplain) {
            explainView.loadGoods(videoId, vid, new VideoExplainView.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    // A failed or empty goods load hides both the panel and the toggle row, so the
                    // user cannot switch to an empty panel. On success only the toggle row
                    // appears, and the panel stays hidden until it is clicked.
                    if (!success) {
                        explainView.setVisibility(GONE);
                        backLayout.setVisibility(GONE);
                    } else {
                        backLayout.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Bound to backLayout in initView, so only taps on the toggle row switch panels.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, CombinedExplainCommentView.class);

            try {
                if (!expanded) {
                    expanded = true;
                    backIcon.setImageResource(R.drawable.live_explain_arrow_up);
                    commentView.setVisibility(GONE);
                    explainView.setVisibility(VISIBLE);
                } else {
                    expanded = false;
                    backIcon.setImageResource(R.drawable.live_explain_arrow_down);
                    commentView.setVisibility(VISIBLE);
                    explainView.setVisibility(GONE);
                }

                if (visibilityListener != null) {
                    // The listener gets INVISIBLE while the explanation panel is up and VISIBLE
                    // once comments are back. For example, the first click sets expanded to true
                    // and sends INVISIBLE.
                    visibilityListener.setVisibility(expanded ? INVISIBLE : VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * explainView is null when inflation did not happen or failed, and the map is then dropped.
     */
    public void setEventMap(HashMap<String, Object> eventMap) {
        if (explainView != null) {
            explainView.setEventMap(eventMap);
        }
    }

    /**
     * Receives View visibility constants from the toggle handler.
     */
    public interface VisibilityListener {
        void setVisibility(int visibility);
    }

    public void setUpdateVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }
}
