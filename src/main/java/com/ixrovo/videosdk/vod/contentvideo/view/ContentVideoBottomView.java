/*
 * Shows the share, like, favorite and comment actions under a content video and keeps their icons
 * and counts in step with the server. bindData seeds the state and redraws all three count rows.
 * Taps pass a double-click filter and then either go straight to the BottomActionListener or run a
 * toggle that posts an interaction request through ShowRequestService. Like and favorite notify
 * the listener without waiting for the reply, and they change local state and redraw only when the
 * asynchronous reply reports success.
 */
package com.ixrovo.videosdk.vod.contentvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_HEADLINE_DoInteractResult;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import com.ixrovo.videosdk.common.ShowRequestService;
import com.pingan.doctor.R;

@Instrumented
public class ContentVideoBottomView extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private RelativeLayout rootLayout;
    private View likeLayout;
    private View favoriteLayout;
    private View commentLayout;

    //分享icon
    private ImageView shareIcon;
    //点赞icon
    private ImageView likeIcon;
    //收藏icon
    private ImageView favoriteIcon;
    //评论icon
    private ImageView commentIcon;

    //点赞文案
    private TextView likeText;
    //收藏文案
    private TextView favoriteText;
    //评论文案
    private TextView commentText;


    /**
     * Id sent with every interaction request; only bindData sets it, so a toggle before binding
     * sends zero.
     */
    private long contentId;

    private boolean liked;
    private long likeCount;

    private boolean favorited;
    private long favoriteCount;

    private long commentCount;
    private boolean commentEnabled = false;

    private BottomActionListener listener;

    private NoDoubleClick clickFilter = new NoDoubleClick(500);

    public ContentVideoBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);
    }

    /**
     * Sends 2 as the action value when already favorited and 1 otherwise; a successful reply flips
     * the flag and moves the count by one, e.g. favorited with 5 becomes unfavorited with 4.
     */
    private void toggleFavorite() {
        ShowRequestService.doInteract(context, this.contentId, 1, (this.favorited ? 2 : 1), 1, new NetworkService.OnResponseListener<Api_HEADLINE_DoInteractResult>() {
            public void onComplete(boolean success, Api_HEADLINE_DoInteractResult data, int errorCode, String errorDesc) {
                if(null != data && data.success) {
                    favorited = !favorited;

                    if(favorited) {
                        ++favoriteCount;
                    } else {
                        --favoriteCount;
                    }
                    // Keeps the count from going negative when a decrement starts from zero, for
                    // instance after binding as favorited with a zero count.
                    favoriteCount = favoriteCount >= 0 ? favoriteCount : 0;

                    updateFavoriteView();
                }
            }

            public void onInernError(int errorCode, String errorDesc) {}
        });

        if(null != listener) {
            listener.onFavoriteClick();
        }
    }

    /**
     * Only adds a like: an already liked video just shows a toast, and this method never sends a
     * request in that case.
     */
    private void toggleLike() {
        if(this.liked) {
            Toast.makeText(context, R.string.media_you_have_liked, Toast.LENGTH_SHORT).show();
        } else {
            ShowRequestService.doInteract(context, this.contentId, 1, this.liked ? 2 : 1, 14, new NetworkService.OnResponseListener<Api_HEADLINE_DoInteractResult>() {
                public void onComplete(boolean success, Api_HEADLINE_DoInteractResult data, int errorCode, String errorDesc) {
                    // Requires both the success flag and a successful payload before counting the
                    // like.
                    if(success && null != data && data.success) {
                        liked = true;
                        ++likeCount;
                        updateLikeView();
                    }
                }

                public void onInernError(int errorCode, String errorDesc) {}
            });
        }

        // Reached from both branches, so the listener is told of the tap even when only the toast
        // was shown.
        if(null != listener) {
            listener.onLikeClick();
        }
    }

    /**
     * Turns a count into label text: a non-positive value gives the label itself, up to 9999 gives
     * the plain number, and larger values use 万-based forms capped at 99万+.
     */
    public static String formatCount(String label, long value) {
        if(value <= 0) {
            return label;
        }

        if(value <= 9999) {
            return String.valueOf(value);
        }

        if(value <= 99999) {
            // Integer division drops to thousands before dividing by ten, so 12345 becomes 12,
            // then 1.2, and shows as 1.2万; 10000 gives 1.0, which is trimmed to 1万 below.
            String str = String.format("%.1f", value / 1000L / 10.0);
            if(str.endsWith(".0")) {
                str = str.substring(0, str.length() - 2);
            }
            return str + "万";
        }

        // Whole ten-thousands with a plus sign, e.g. 123456 shows as 12万+.
        if(value <= 999999) {
            return value / 10000 + "万+";
        }

        // Every value from 1000000 up shares this single capped label.
        return "99万+";
    }

    private void initViews(Context context) {
        // Passing this view as the parent with attach set to true makes the inflated layout its
        // child; the listeners set below all route back to onClick.
        View view = LayoutInflater.from(context).inflate(R.layout.content_video_bottom_ui_layout, this, true);

        rootLayout = view.findViewById(R.id.root_id);

        shareIcon = rootLayout.findViewById(R.id.share_icon_id);
        likeIcon = rootLayout.findViewById(R.id.like_icon_id);
        favoriteIcon = rootLayout.findViewById(R.id.favorite_icon_id);
        commentIcon = rootLayout.findViewById(R.id.comment_icon_id);

        likeText = rootLayout.findViewById(R.id.like_text_id);
        favoriteText = rootLayout.findViewById(R.id.favorite_text_id);
        commentText = rootLayout.findViewById(R.id.comment_text_id);

        // Share listens on its icon, while like, favorite and comment listen on their whole row
        // layouts, which onClick matches by reference.
        shareIcon.setOnClickListener(this);

        likeLayout = rootLayout.findViewById(R.id.rl_like_id);
        likeLayout.setOnClickListener(this);

        favoriteLayout = rootLayout.findViewById(R.id.rl_favorite_id);
        favoriteLayout.setOnClickListener(this);

        commentLayout = rootLayout.findViewById(R.id.rl_comment_id);
        commentLayout.setOnClickListener(this);
    }

    private void updateCommentView() {
        if(commentEnabled) {
            rootLayout.findViewById(R.id.rl_comment_id).setOnClickListener(null);

            commentText.setAlpha(0.2f);
            commentIcon.setAlpha(0.2f);
        } else {
            rootLayout.findViewById(R.id.rl_comment_id).setOnClickListener(this);

            commentText.setAlpha(1f);
            commentIcon.setAlpha(1f);
        }

        // A zero comment count shows the localized comment label instead of a number.
        commentText.setText(formatCount(context.getString(R.string.content_video_comment), commentCount));
    }

    private void updateFavoriteView() {
        favoriteIcon.setImageResource(this.favorited ? R.drawable.content_video_favorite_icon : R.drawable.content_video_unfavorite_icon);
        favoriteText.setText(formatCount(context.getString(R.string.content_video_favorite), favoriteCount));
    }

    private void updateLikeView() {
        likeIcon.setImageResource(liked ? R.drawable.content_video_like_icon : R.drawable.content_video_unlike_icon);
        likeText.setText(formatCount(context.getString(R.string.content_video_like), likeCount));
    }

    /**
     * Negative counts are clamped to zero before they are stored, and all three rows are redrawn
     * so the view shows the new content at once.
     */
    public void bindData(long contentId, boolean liked, long likeCount, boolean favorited, long favoriteCount, long commentCount, boolean commentEnabled) {
        this.contentId = contentId;
        this.liked = liked;
        this.likeCount = likeCount >= 0 ? likeCount : 0;
        this.favorited = favorited;
        this.favoriteCount = favoriteCount >= 0 ? favoriteCount : 0;
        this.commentCount = commentCount >= 0 ? commentCount : 0;
        this.commentEnabled = commentEnabled;

        updateLikeView();
        updateFavoriteView();
        updateCommentView();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ContentVideoBottomView.class);
        // Taps the filter flags as double clicks stop here, after the CrashTrail call but before
        // any action.
        if(clickFilter.isDoubleClick()) {
            return;
        }

        if(v == shareIcon) {
            if(null != listener) {
                listener.onShareClick();
            }
        } else if(v == likeLayout) {
            toggleLike();
        } else if(v == favoriteLayout) {
            toggleFavorite();
        } else if(v == commentLayout) {
            if(null != listener) {
                listener.onCommentClick();
            }
        }
    }

    public void setListener(BottomActionListener listener) {
        this.listener = listener;
    }

    public interface BottomActionListener {
        void onShareClick();

        void onLikeClick();

        void onFavoriteClick();

        void onCommentClick();
    }
}
