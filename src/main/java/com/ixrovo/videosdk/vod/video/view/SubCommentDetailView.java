/*
 * A panel showing one comment with its replies in a pull-to-refresh list, plus a SubCommentBar for
 * answering. A CommentDetailPresenter created with this view loads replies when the list is pulled
 * either way. The reply adapter's callbacks and the close tap are forwarded to a single
 * SubCommentDetailListener, some after logging analytics events keyed by the presenter's comment
 * id. setComments hands the same CommentVO to the presenter, the bar and the adapter, while the
 * bar's own listener is set separately through setOnSubCommentBarListener. The panel consumes all
 * touches that reach it.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.ReplyVO;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.ixrovo.videosdk.vod.video.adapter.CommentReplyAdapter;
import com.ixrovo.videosdk.vod.video.presenter.CommentDetailPresenter;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * 二级评论详情页面
 */
@Instrumented
public class SubCommentDetailView extends LinearLayout implements View.OnClickListener {

    /**
     * 关闭按钮
     */
    private TextView closeView;

    /**
     * 评论列表
     */
    private PullToRefreshListView listView;

    /**
     * 底部输入框
     */
    private SubCommentBar commentBar;

    /**
     * Holds the current comment and request token and performs reply loading; getCommentVO and
     * getReqToken read from it.
     */
    private CommentDetailPresenter presenter;

    /**
     * 评论回复列表的Adapter
     */
    private CommentReplyAdapter replyAdapter;

    /**
     * Receives every forwarded event; while null, events from the adapter and the close button are
     * dropped, though pulls still trigger loads.
     */
    private SubCommentDetailListener detailListener;

    public SubCommentDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SubCommentDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The presenter is created before inflation, so it exists by the time any callback set up
        // below can fire.
        presenter = new CommentDetailPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.ls_media_play_sub_comment_detail, this);
        closeView = (TextView) findViewById(R.id.ls_media_play_sub_comment_detail_close);
        closeView.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.ls_media_play_sub_comment_detail_list_view);
        commentBar = (SubCommentBar) findViewById(R.id.ls_media_play_sub_comment_detail_comment_bar);

        // BOTH enables pulling down and pulling up; the two handlers differ only in event name and
        // in the flag passed to loadReplies, true for a pull-down and false for a pull-up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (detailListener != null) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("commentid", presenter.getCommentId());
                    detailListener.makeEvent("pajk_live7th3_comment_reply_list_down_onload", "下拉-刷新评论回复列表", params, "");
                }
                // The load runs whether or not a listener is attached; only the analytics event
                // depends on it.
                presenter.loadReplies(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (detailListener != null) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("commentid", presenter.getCommentId());
                    detailListener.makeEvent("pajk_live7th3_comment_reply_list_up_onload", "上拉-加载评论回复列表", params, "");
                }
                presenter.loadReplies(false);
            }
        });

        replyAdapter = new CommentReplyAdapter(context);
        listView.setAdapter(replyAdapter);
        // Each adapter callback is passed straight through to detailListener with the same
        // arguments.
        replyAdapter.setReplyListener(new CommentReplyAdapter.CommentReplyListener() {
            @Override
            public void makeEvent(String eventType, String label, Map<String, Object> params, String groupName) {
                if (detailListener != null) {
                    detailListener.makeEvent(eventType, label, params, groupName);
                }
            }

            @Override
            public void onLike(long replyID) {
                if (detailListener != null) {
                    detailListener.onLike(replyID);
                }
            }

            @Override
            public void onDelete(long replyID) {
                if (detailListener != null) {
                    detailListener.onDelete(replyID);
                }
            }

            @Override
            public void onReply(long commentID, String userName, String userLabel) {
                if (detailListener != null) {
                    detailListener.onReply(commentID, userName, userLabel);
                }
            }

            @Override
            public void onCommentClick(@NonNull CommentVO commentVO) {
                if (detailListener != null) {
                    detailListener.onCommentClick(commentVO);
                }
            }

            @Override
            public void onReplyClick(@NonNull ReplyVO replyVO) {
                if (detailListener != null) {
                    detailListener.onReplyClick(replyVO);
                }
            }
        });
    }

    public interface SubCommentDetailListener {
        void onLike(long replyID);
        void onDelete(long replyID);
        void onReply(long replyID, String userName, String userLabel);
        void onClose(@NonNull SubCommentDetailView detailView);
        void onCommentClick(@NonNull CommentVO commentVO);
        void onReplyClick(@NonNull ReplyVO replyVO);
        void makeEvent(String eventType, String label, Map<String, Object> params, String groupName);
    }

    /**
     * Ends the refresh state started by either pull gesture.
     */
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE return false.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The bar ignores taps until it has a CommentVO, so this call is what makes the input bar
     * usable.
     */
    public void setComments(CommentVO commentVO, List<ReplyVO> replyVOS) {
        presenter.setCommentVO(commentVO);
        commentBar.setCommentVO(commentVO);
        replyAdapter.setComments(commentVO, replyVOS);
    }

    /**
     * Reads the CommentVO held by the presenter, not the bar's copy.
     */
    public CommentVO getCommentVO() {
        return presenter.getCommentVO();
    }

    public String getReqToken() {
        return presenter.getReqToken();
    }

    public SubCommentBar getSubCommentBar() {
        return commentBar;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SubCommentDetailView.class);
        // The view does not hide itself; closing is left to onClose, which runs only when a
        // listener is set.
        if (v == closeView) {
            if (detailListener != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("commentid", presenter.getCommentId());
                detailListener.makeEvent("pajk_live7th3_close_comment_reply_click", "点击-收起评论回复", params, "");
                detailListener.onClose(this);
            }
        }
    }

    public void setDetailListener(SubCommentDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Forwards to the inner bar, which is the only place this listener is stored.
     */
    public void setOnSubCommentBarListener(SubCommentBar.SubCommentBarListener listener) {
        commentBar.setOnSubCommentBarListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //防止点击事件分发到背后的视图
        return true;
    }
}
