/*
 * Shows a pull-to-refresh list of comments for one video and a separately placed CommentBarBlack
 * input bar, and acts as the CommentView that CommentPresenterImpl calls back. The presenter is
 * built over the adapter's own item list, so it fills that list, and onCommentsLoaded only redraws
 * and ends the refresh. A caller gets a CommentController from getController, sets a
 * CommentCallback and calls loadComments with a video id. That id is then used by every later
 * refresh, page load and send. Submissions are checked in the bar listener before reaching the
 * presenter, and onCommentSent clears the input and updates the text used for the duplicate check.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.CommentListVO;
import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videosdk.utils.DateUtils;
import com.ixrovo.videosdk.utils.KeyboardUtils;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixrovo.videosdk.vod.scrollvideo.adapter.CommentAdapter;
import com.ixrovo.videosdk.vod.scrollvideo.controller.CommentCallback;
import com.ixrovo.videosdk.vod.scrollvideo.controller.CommentController;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.CommentPresenter;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.CommentPresenterImpl;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.CommentView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;


import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

/*
点播流视频的评论视图
 */
public class ScrollCommentView extends LinearLayout implements CommentView {
    private View rootView;
    private PullToRefreshListView commentListView;
    private CommentBarBlack commentBar;
    private CommentAdapter<CommentViewHolder> adapter;
    private CommentPresenter presenter;
    private CommentCallback listener;
    private long videoId;
    private FrameLayout foldLayout;
    private Context context;
    /**
     * Consulted only for submissions that pass the minimum length check; when it reports a double
     * click, the send is refused with a toast.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(3000);
    /**
     * Trimmed text that onSubmit refuses as a repeat; it is set after every send result, whether
     * success or failure.
     */
    private String lastComment = "";
    /**
     * Trimmed text most recently handed to the presenter; onCommentSent copies it into lastComment
     * when sending fails.
     */
    private String pendingComment = "";
    private CommentController controller;

    /**
     * Receives the three callbacks from commentBar; analytics events and focus changes go out only
     * when a CommentCallback is set.
     */
    private CommentBarListener commentBarListener = new CommentBarListener() {
        @Override
        public void onInputClick() {
            if (listener != null)
                listener.makeEvent("pajk_play_message_comment_click", "点击-评论输入框", null);
        }

        @Override
        public void onFocusChanged(boolean isFocus) {
            if (listener != null) {
                listener.onInputStateChanged(isFocus);
            }
        }

        @Override
        public void onSubmit(final String content) {
            // The submit event is logged before validation, so rejected attempts are recorded too.
            Map<String, Object> map = new HashMap<>();
            map.put("comment_type", "video_reply");

            if (listener != null)
                listener.makeEvent("pajk_play_submit_comment", "提交-发表评论", map);
            // Checks run in order, each showing its own toast and returning: under 6 characters,
            // the click guard, equal to lastComment, then over 180. For example, "  hello  " trims
            // to "hello" (5 characters) and is refused as too short.
            String comment = content.trim();
            if (comment == null || comment.length() < 6) {
                ToastUtil.makeText(context, context.getString(R.string.vod_show_msg_too_short_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (clickGuard.isDoubleClick()) {
                ToastUtil.makeText(context, context.getResources().getString(R.string.vod_show_less_time_msg_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (lastComment.equals(comment)) {
                ToastUtil.makeText(context, context.getString(R.string.vod_show_same_msg_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (comment.length() > 180) {
                ToastUtil.makeText(context, context.getString(R.string.vod_show_less_msg_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            presenter.sendComment(videoId, "TEXT_COMMENT", comment);
            //记录下当前待发送的评论
            pendingComment = comment;
        }
    };

    public ScrollCommentView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * In edit mode only inflation runs, so the list, bar, adapter, presenter and controller all
     * stay null.
     */
    private void initView() {
        inflateView();
        if (isInEditMode()) {
            return;
        }
        // bindViews must come first, because setupList sets the adapter on the commentListView
        // that bindViews looks up.
        bindViews();
        setupList();
    }

    private void setupList() {
        adapter = new CommentAdapter<>(context, new CommentViewHolder());
        commentListView.setAdapter(adapter);
        // The presenter gets adapter.items, the same list the adapter shows, so loaded comments
        // appear after notifyDataSetChanged without being passed back.
        presenter = new CommentPresenterImpl(context, this, adapter.items);
    }

    private void inflateView() {
        this.context = getContext();
        // Inflating with this view as root attaches the layout here and returns the root, so
        // rootView is this view itself.
        rootView = View.inflate(context, R.layout.ls_scroll_comment_view, this);
    }

    private void bindViews() {
        controller = new CommentControllerImpl();
        commentListView = (PullToRefreshListView) rootView.findViewById(R.id.comment_list_view);
        View emptyView = LinearLayout.inflate(context, R.layout.ls_comment_empyt_view, null);
        commentListView.setEmptyView(emptyView);
        // BOTH enables pull-down, which reloads the first page (true), and pull-up, which loads
        // the next page (false).
        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉获取最新评论数据
                presenter.loadComments(videoId, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉获取更多评论数据
                if (listener != null)
                    listener.makeEvent("pajk_live7th3_pullup_loadcomment", "上拉-加载评论", null);
                presenter.loadComments(videoId, false);
            }
        });

        // The bar is created here but not added to this layout; it appears only after
        // setBarContainer places it.
        commentBar = new CommentBarBlack(context);
        commentBar.setOnCommentClickListener(commentBarListener);
        foldLayout = (FrameLayout) rootView.findViewById(R.id.fold_comment_fl);
        foldLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                // The draft is saved and the keyboard hidden before the collapse is reported.
                saveDraft();
                if (listener != null) {
                    listener.onCollapse();
                }
            }
        });
    }

    //处理评论列表回调
    @Override
    public void onCommentsLoaded(int ret, CommentListVO commentListVO) {
        //加载成功
        if (ret == 0) {
            // The total is forwarded only for page 1, so it is reported once for each fresh load.
            if (commentListVO.pageNo == 1) {
                //第一页时回传评论总数
                if (listener != null) {
                    listener.onCommentCountChanged(videoId, commentListVO.total);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The refresh indicator is ended after both success and failure.
        commentListView.onRefreshComplete();
    }

    //处理发评论的回调
    @Override
    public void onCommentSent(int ret, CommentVO vo) {
        if (ret == 0) {
            //发送成功，清空当前反应状态
            resetState();
            // Reloading the first page lists the new comment; lastComment takes the text returned
            // in vo.
            presenter.loadComments(videoId, true);
            lastComment = vo.comment;
        } else {
            // Each listed code maps to its own string resource, and any other non-zero code shows
            // the default server error text.
            switch (ret) {
                case 40000501:
                    ToastUtil.makeText(context, context.getString(R.string.ls_mediaplay_error_40000501), Toast.LENGTH_SHORT).show();
                    break;
                case 40000502:
                    ToastUtil.makeText(context, context.getString(R.string.ls_mediaplay_error_40000502), Toast.LENGTH_SHORT).show();
                    break;
                case 40000200:
                    ToastUtil.makeText(context, context.getString(R.string.ls_mediaplay_error_40000200), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    ToastUtil.makeText(context, context.getString(R.string.server_error_DEFAULT), Toast.LENGTH_SHORT).show();
                    break;
            }
            resetState();
            // After a failure the same trimmed text becomes lastComment, so resubmitting it right
            // away is refused as a duplicate.
            lastComment = pendingComment;
        }
    }

    private void resetState() {
        // Input is cleared before saveDraft runs, so saveDraft only hides the keyboard and leaves
        // any earlier draft tag as it was.
        clearInput();
        saveDraft();
    }

    /**
     * A report is sent only when both the comment and the callback exist, passing the comment's id
     * and text.
     */
    private void reportComment(CommentVO comment) {
        if (comment != null && listener != null) {
            listener.onReport(comment.id, comment.comment);
        }
    }

    /**
     * Used as both the row factory and the per-row holder: the instance passed to CommentAdapter
     * creates item views and new holders, and rows are never selectable.
     */
    public class CommentViewHolder extends ViewHolderAdapter<CommentVO, CommentViewHolder> {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        CircleImageView avatarView;
        RelativeLayout commentLayout;
        View dividerView;
        TextView replyView;

        @Override
        public boolean isSelectable(int position, int row, CommentVO vo) {
            return false;
        }

        @Override
        public View createItemView(int position, LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.ls_scroll_comment_item, null, false);
        }

        @Override
        public CommentViewHolder createHolder(int position, View view) {
            // Builds a new holder for the given row view instead of filling this instance, caching
            // its child views for later binds.
            CommentViewHolder providerHolder = new CommentViewHolder();
            providerHolder.avatarView = (CircleImageView) view.findViewById(R.id.civ);
            providerHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            providerHolder.timeView = (TextView) view.findViewById(R.id.tv_des);
            providerHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
            providerHolder.replyView = (TextView) view.findViewById(R.id.tv_msg);
            providerHolder.commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment_data);
            providerHolder.dividerView = view.findViewById(R.id.viewLine);
            return providerHolder;
        }

        @Override
        public void bindItem(int position, int row, final CommentVO vo, final CommentViewHolder holder) {
            // Avatar is requested at "300x300" through the image service, with ls_ic_head as the
            // placeholder.
            ServiceManager.get().getImageService().displayImage(context, holder.avatarView, vo.userAvatar, "300x300", R.drawable.ls_ic_head);
            holder.nameView.setText(vo.userNick);
            holder.timeView.setText(DateUtils.formatTime(vo.date, context));
            holder.contentView.setText(vo.comment);
            // Listeners are set again on every bind, so a reused row always acts on its current vo
            // and holder.
            holder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ScrollCommentView.class);
                    replyTo(holder.replyView, vo);

                    if (listener != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("commentid", vo.id);
                        listener.makeEvent("pajk_live7th3_replyon_comment", "点击-回复评论", map);
                    }
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ScrollCommentView.class);
                    // Tapping the comment text also starts a reply, but logs a different event
                    // name from the reply button.
                    replyTo(holder.replyView, vo);

                    if (listener != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("commentid", vo.id);
                        listener.makeEvent("pajk_live7th3_newest_comment_click", "点击-最新评论", map);
                    }
                }
            });

            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the text's click listener does
                    // not also start a reply.
                    reportComment(vo);
                    return true;
                }
            });
        }
    }

    public void replyTo(View view, CommentVO vo) {
        // Only comments with a positive id can be answered; the current input is replaced by the
        // buildReplyText result and the keyboard opens.
        if (vo != null && vo.id > 0) {
            //清空后填入回复内容并弹出键盘
            clearInput();
            setInputText(NumberFormatUtils.buildReplyText(context, vo));
            showKeyboard();
        }
    }

    /**
     * loadComments starts a fresh first-page load immediately.
     */
    public class CommentControllerImpl implements CommentController {
        @Override
        public void loadComments(long videoId) {
            // The id is stored before loading, so later pulls and sends use the same video.
            ScrollCommentView.this.videoId = videoId;
            presenter.loadComments(ScrollCommentView.this.videoId, true);
        }

        @Override
        public void setCallback(CommentCallback listener) {
            // Sets the same field as setListener, so whichever is called last wins.
            ScrollCommentView.this.listener = listener;
        }

        @Override
        public void destroy() {
            presenter.destroy();
        }
    }

    public CommentController getController() {
        return controller;
    }

    public interface CommentBarListener {
        //评论点击事件
        void onInputClick();

        //评论框焦点改变事件
        void onFocusChanged(boolean isFocus);

        //点击发送按钮
        void onSubmit(String content);
    }

    public void clearInput() {
        setInputText("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change, such as rotation, saves the draft and hides the keyboard.
        saveDraft();
    }

    public void saveDraft() {
        if (commentBar != null
                && commentBar.getEditText() != null) {
            // The draft is kept as the EditText's tag, and only for non-empty trimmed text; the
            // keyboard is hidden either way.
            String comment = commentBar.getEditText().getText().toString().trim();
            KeyboardUtils.hideKeyboard(commentBar.getEditText());
            //保存草稿
            if (!TextUtils.isEmpty(comment)) {
                commentBar.getEditText().setTag(comment);
            }
        }
    }

    /**
     * 把输入评论的布局添加到指定容器上
     */
    public void setBarContainer(RelativeLayout container) {
        // Every child of the bar's current parent is removed, not only the bar, before the bar
        // moves to the new container.
        ViewGroup viewGroup = (ViewGroup) commentBar.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        // The bar is full width, 45 dp tall and pinned to the container's bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(commentBar, lp);
    }

    /**
     * 设置输入框文本
     */
    public void setInputText(String text) {
        // The null check makes this a no-op in edit mode, where the bar is never created.
        if (commentBar != null) {
            commentBar.setInputText(text);
        }
    }

    public void setListener(CommentCallback listener) {
        this.listener = listener;
    }

    public void showKeyboard() {
        if (commentBar != null && commentBar.getEditText() != null) {
            KeyboardUtils.showKeyboard(commentBar.getEditText());
        }
    }
}
