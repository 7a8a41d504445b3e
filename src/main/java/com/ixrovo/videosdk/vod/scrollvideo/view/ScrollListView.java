/*
 * Shows a vertical list of video cards and decides, on every scroll, which card counts as playing.
 * That card's cover and mask are hidden, and its position is reported through the ListCallback so
 * a player can be laid over it. Every other card is reset and masked. ScrollPresenter is built
 * with the adapter's videoList, and results come back through the ScrollViewCallback methods,
 * which rebind the adapter. ScrollItemHolder binds each VideoVO and sends taps to the presenter or
 * the listener. ScrollControllerImpl is the outward ListController: it forwards to the presenter
 * and drives auto-advance scrolling. A NoLeakHandler runs the delayed mask fade and the
 * playing-item animation, and exposure reports are deduplicated per video through reportedKeys.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixrovo.videosdk.vod.scrollvideo.adapter.ScrollAdapter;
import com.ixrovo.videosdk.vod.scrollvideo.controller.ListCallback;
import com.ixrovo.videosdk.vod.scrollvideo.controller.ListController;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.ScrollPresenter;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.ScrollViewCallback;
import com.ixrovo.videosdk.vod.scrollvideo.presenter.VideoPresenter;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * Several callback paths, such as onVideoPageLoaded, onVideoLoaded and onScrollStateChanged, call
 * eventListener without a null check, so the listener must be set through the controller before
 * they run.
 */
public class ScrollListView extends FrameLayout implements ScrollViewCallback, NoLeakHandler.HandlerCallback {
    /**
     * Message what used for the delayed mask fade; what 0 is used separately for the delayed
     * playing-item animation.
     */
    private final static int MSG_MASK_HIDE = 1;
    private ScrollAdapter adapter;
    private LoadListView listView;
    /**
     * Set by switchVideo and used as the anchor id when the list asks the presenter for more
     * videos.
     */
    private long currentVideoId;
    /**
     * Both presenter and controller are created in initControllers and stay null when init returns
     * early in edit mode.
     */
    public VideoPresenter presenter;
    public ListController controller;
    /**
     * Only assigned through ScrollControllerImpl.setEventListener.
     */
    private ListCallback eventListener;
    /**
     * 异步处理特定延时事件
     */
    private NoLeakHandler handler;
    /**
     * Cached from getContext in inflateLayout and used for inflating, images, toasts and
     * navigation.
     */
    private Context context;
    /**
     * 控件根view
     */
    private View rootView;
    /**
     * Screen width in pixels; it is the base of itemHeight and the width part of the cover size
     * prefix.
     */
    private int screenWidth;
    /**
     * 保持在16:9比例
     */
    private int itemHeight;
    /**
     * 是否还有更多数据
     */
    private boolean hasMore = true;
    //是否重复点击
    private NoDoubleClick clickGuard = new NoDoubleClick(3 * 1000);
    /**
     * Status bar height, subtracted from window y coordinates in onScroll so that a cover top at
     * or below this offset counts as zero or more.
     */
    private int topOffset;
    /**
     * Alpha of the mask on non-playing rows, read by bindMask and resetItem. It starts at 0.4,
     * setupListView sets it to 0.6, and updateItemsRatio raises it to 0.8 for all later binds and
     * resets.
     */
    private float ratio = 0.4f;
    /**
     * Only tested against null: while it is null, bindShare shows the default share icon;
     * setShareIcon stores a value and rebinds.
     */
    private String shareIcon = null;

    //广告数据是否需要重新设置
    private boolean showAd = true;

    /**
     * Passed to every author-page navigation started from a row.
     */
    private String pageSource;

    /**
     * 广告业务类
     */
    private AdsBannerView bannerView;
    /**
     * Last ad result from onAdMatched, handed to the banner when the row at position 1 is bound.
     */
    private ADNewModel.Api_ADROUTER_AdMatched adMatched;

    /**
     * Exposure keys of the form section.position+1 already reported for the current video; lookups
     * are linear, and switchVideo clears the list.
     */
    private List<String> reportedKeys = new ArrayList<>();

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so init runs exactly once for every construction
     * path.
     */
    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns null in edit mode, because init stops before initControllers.
     */
    public ListController getController() {
        return controller;
    }


    /**
     * An instance is given to ScrollAdapter in setupListView, and createHolder returns a fresh
     * holder per row. The scroll listeners read holders back from each child's tag, and rows
     * without a holder, such as the list header, are skipped.
     */
    public class ScrollItemHolder extends ViewHolderAdapter<VideoVO, ScrollItemHolder> {
        /**
         * Adapter position of the bound video, set in bindMask and read by click handlers and
         * report keys at click time.
         */
        int position;
        /**
         * Set by activateItem and cleared by resetItem and bindItem; onScrollStateChanged and
         * schedulePlayingItems act only on holders where it is true.
         */
        boolean isPlaying;
        /**
         * Read in bindItem to choose the head and bottom mask alpha, 0.6 when shown and 0
         * otherwise; resetItem clears it.
         */
        boolean maskShown;
        /**
         * True when the row lies below the playing row; it picks which event the mask tap reports.
         */
        boolean isNextDirection;
        VideoVO video;

        FrameLayout mask;
        FrameLayout headMask;
        FrameLayout bottomMask;
        RelativeLayout relativeVideoHeader;
        FrameLayout blankHeader;

        FrameLayout imageContainer;
        ImageView imageView;
        ImageView circlePlayIcon;

        TextView titleText;
        TextView albumText;
        CircleImageView anchorAvatar;
        TextView anchorName;
        TextView followText;

        RelativeLayout likeLayout;
        ImageView likeIcon;
        TextView likeText;
        RelativeLayout commentLayout;
        TextView commentText;
        RelativeLayout shareLayout;
        ImageView shareIconView;
        ImageView shareNewIcon;

        FrameLayout lastItemBlank;

        FrameLayout adsContainer;

        @Override
        public View createItemView(int position, LayoutInflater inflater, ViewGroup parent) {
            // Inflated without a parent, so the adapter decides how the row is attached.
            return inflater.inflate(R.layout.ls_scroll_list_item, null, false);
        }

        @Override
        public ScrollItemHolder createHolder(int position, View rootView) {
            // A new holder per row keeps per-row state such as isPlaying apart when views are
            // recycled.
            ScrollItemHolder holder = new ScrollItemHolder();
            holder.mask = (FrameLayout) rootView.findViewById(R.id.mask);
            holder.headMask = (FrameLayout) rootView.findViewById(R.id.head_mask);
            holder.bottomMask = (FrameLayout) rootView.findViewById(R.id.bottom_mask);
            holder.relativeVideoHeader = (RelativeLayout) rootView.findViewById(R.id.relative_video_header);
            holder.blankHeader = (FrameLayout) rootView.findViewById(R.id.blank_header);
            holder.imageContainer = (FrameLayout) rootView.findViewById(R.id.image_container);
            holder.imageView = (ImageView) rootView.findViewById(R.id.image_iv);
            holder.circlePlayIcon = (ImageView) rootView.findViewById(R.id.circle_play_iv);
            holder.titleText = (TextView) rootView.findViewById(R.id.title_tv);
            holder.albumText = (TextView) rootView.findViewById(R.id.ablum_tv);
            holder.anchorAvatar = (CircleImageView) rootView.findViewById(R.id.anchor_iv);
            holder.anchorName = (TextView) rootView.findViewById(R.id.anchor_tv);
            holder.followText = (TextView) rootView.findViewById(R.id.follow_tv);
            holder.likeLayout = (RelativeLayout) rootView.findViewById(R.id.like_rl);
            holder.likeIcon = (ImageView) rootView.findViewById(R.id.like_iv);
            holder.likeText = (TextView) rootView.findViewById(R.id.like_tv);
            holder.commentLayout = (RelativeLayout) rootView.findViewById(R.id.comment_rl);
            holder.commentText = (TextView) rootView.findViewById(R.id.comment_tv);
            holder.shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_rl);
            holder.shareIconView = (ImageView) rootView.findViewById(R.id.share_iv);
            holder.shareNewIcon = (ImageView) rootView.findViewById(R.id.share_new_iv);
            holder.lastItemBlank = (FrameLayout) rootView.findViewById(R.id.last_item_blank);
            holder.adsContainer = (FrameLayout) rootView.findViewById(R.id.ads_banner_fl);
            return holder;
        }

        @Override
        public boolean isSelectable(int position, int totalCount, VideoVO video) {
            // Rows are never selectable; every interaction goes through the listeners set on child
            // views.
            return false;
        }

        @Override
        public void bindItem(final int position, int totalCount, final VideoVO video, final ScrollItemHolder holder) {
            // Recycled rows start as not playing, and the next onScroll pass decides which row
            // plays again.
            holder.video = video;
            holder.isPlaying = false;
            holder.isNextDirection = false;

            // Every row except the first gets a blank spacer above it.
            if (position == 0) {
                holder.blankHeader.setVisibility(GONE);
            } else {
                holder.blankHeader.setVisibility(VISIBLE);
            }

            // The video header block appears only on the second row, which is also the only row
            // that can host the ad banner.
            if (position == 1) {
                holder.relativeVideoHeader.setVisibility(VISIBLE);
            } else {
                holder.relativeVideoHeader.setVisibility(GONE);
            }

            // The trailing blank appears only on the last row once no further page exists; for
            // example, with 10 rows and hasMore false it shows at position 9.
            if (position == totalCount - 1 && !hasMore) {
                holder.lastItemBlank.setVisibility(VISIBLE);
            } else {
                holder.lastItemBlank.setVisibility(GONE);
            }
            // Restores the head and bottom mask alpha to match maskShown, because the row view may
            // have been left in another state.
            if (holder.maskShown) {
                holder.headMask.setAlpha(0.6f);
                holder.bottomMask.setAlpha(0.6f);
            } else {
                holder.headMask.setAlpha(0.0f);
                holder.bottomMask.setAlpha(0.0f);
            }

            // bindMask must run first because it stores holder.position, which the later binders
            // use for their report keys.
            bindMask(holder, video, position);
            bindCover(holder, video);
            bindTitle(holder, video);
            bindAlbum(holder, video);
            bindAnchor(holder, video);
            bindFollow(holder, video);
            bindLike(holder, video);
            bindComment(holder, video);
            bindShare(holder, video);
            bindAds(holder, video, position);
        }

        /**
         * 绑定广告数据
         */
        void bindAds(ScrollItemHolder holder, VideoVO videoVO, int position) {
            // A single banner view is moved between rows. Clearing its current parent detaches it
            // before it is added to this row's container, because a view can have only one parent.
            if (position == 1 && bannerView != null && videoVO != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                holder.adsContainer.removeAllViews();
                holder.adsContainer.addView(bannerView);

                // showAd is true only on the first bind after onAdMatched; later rebinds pass
                // false.
                bannerView.setADData(adMatched, showAd);

                showAd = false;
                holder.adsContainer.setVisibility(VISIBLE);
            } else {
                holder.adsContainer.setVisibility(GONE);
            }
        }


        /**
         * The mask is reset to the current ratio and made visible on every bind, because
         * activateItem leaves it INVISIBLE on the playing row.
         */
        void bindMask(final ScrollItemHolder holder, final VideoVO video, final int position) {
            holder.mask.setAlpha(ratio);
            //must set back
            holder.mask.setVisibility(VISIBLE);
            holder.position = position;
            holder.mask.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    int headerCount = listView.getHeaderViewsCount();
                    // List positions include the header, so the header count is added. The row
                    // then lands 30% of an item height below the top, for example 182 px when
                    // itemHeight is 607, over 500 ms.
                    listView.smoothScrollToPositionFromTop(position + headerCount, (int) (itemHeight * 0.3), 500);
                    if (eventListener != null) {
                        // A row below the playing one reports a next-video event; any other row
                        // reports a previous-video event.
                        if (holder.isNextDirection) {
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("video_click_id", video.id);
                            properties.put("video_click_sequence", position);
                            eventListener.makeEvent("pajk_live7th3_relative_recommed_click", "切换-下一个视频", properties);

                        } else {
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("video_click_id", video.id);
                            properties.put("video_click_sequence", position);
                            eventListener.makeEvent("pajk_play_switch_last_video_click", "切换-上一个视频", properties);
                        }
                    }
                }
            });
        }

        /**
         * The size prefix is width x height, for example 1080x607, and stays empty until both
         * sizes are known.
         */
        void bindCover(final ScrollItemHolder holder, final VideoVO video) {
            String imagePrefix;
            int imageWidth = screenWidth;
            int imageHeight = itemHeight;
            if (imageWidth != 0 && imageHeight != 0) {
                imagePrefix = imageWidth + "x" + imageHeight;
            } else {
                imagePrefix = "";
            }
            ServiceManager.get().getImageService().displayImage(context, holder.imageView, video.videoImg,
                    imagePrefix, R.drawable.mp_bg);
            // holder.position is read when the tap happens, so the report uses the row's latest
            // binding.
            holder.circlePlayIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (eventListener != null) {
                        eventListener.onItemExposed(video, holder.position);
                    }
                }
            });

            // 保持在16:9比例
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageContainer.getLayoutParams();
            // The container height is forced to itemHeight so that the cover bottom assumed in
            // onScroll, top plus itemHeight, matches the real layout.
            params.height = itemHeight;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            holder.imageContainer.setLayoutParams(params);
        }


        /**
         * Empty titles are set to an empty string so a recycled row never keeps the previous
         * title.
         */
        void bindTitle(ScrollItemHolder holder, VideoVO video) {
            if (!TextUtils.isEmpty(video.title)) {
                holder.titleText.setText(video.title);
            } else {
                holder.titleText.setText("");
            }
        }

        void bindAlbum(ScrollItemHolder holder, final VideoVO video) {
            // The album label shows only for a positive albumId: the belong-to prefix followed by
            // the name, or the prefix alone when the name is null. Its tap listener is set either
            // way.
            if (video.albumId > 0) {
                holder.albumText.setVisibility(VISIBLE);
                String albumName = "";
                if (video.albumName != null) {
                    albumName = video.albumName;
                }
                holder.albumText.setText(getResources().getString(R.string.ls_scroll_list_album_belong) + albumName);
            } else {
                holder.albumText.setVisibility(GONE);
                holder.albumText.setText("");
            }
            holder.albumText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (eventListener != null) {
                        eventListener.onRecommendClick(video);
                    }
                    if (eventListener != null) {
                        eventListener.makeEvent("pajk_play_album_click", "点击-专辑", null);
                    }

                }
            });
        }

        /**
         * The avatar and the name open the same author page and report the same click. The
         * headline exposure is reported once per position until the video switches.
         */
        void bindAnchor(final ScrollItemHolder holder, final VideoVO video) {
            ServiceManager.get().getImageService().displayImage(context, holder.anchorAvatar, video.anchorUserAvatar,
                    "", R.drawable.ls_ic_head);
            if (!TextUtils.isEmpty(video.anchorUserNick)) {
                holder.anchorName.setText(video.anchorUserNick);
            } else {
                holder.anchorName.setText("");
            }

            holder.anchorAvatar.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    BridgeManager.get().getExecuteSchemeUtilBridge().gotoAuthorMainPage(context, video.anchorUserId, pageSource);

                    if (eventListener != null) {
                        // Positions are reported one-based; for example, position 2 gives a key
                        // ending in Headline_information.3.
                        String reportKey = "webcast.old_video_rove.Headline_information." + (holder.position + 1);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("anchorid", video.anchorUserId);
                        properties.put("category_headline", video.categoryId);
                        eventListener.onSpmEvent("pajk_play_anchor_info_click", "点击-主播信息",
                                properties, reportKey);

                    }
                }
            });

            holder.anchorName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    BridgeManager.get().getExecuteSchemeUtilBridge().gotoAuthorMainPage(context, video.anchorUserId, pageSource);

                    if (eventListener != null) {
                        String reportKey = "webcast.old_video_rove.Headline_information." + (holder.position + 1);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("anchorid", video.anchorUserId);
                        properties.put("category_headline", video.categoryId);
                        eventListener.onSpmEvent("pajk_play_anchor_info_click", "点击-主播信息",
                                properties, reportKey);

                    }
                }
            });

            // Exposure is reported on every bind, and reportOldVideoRove drops repeats.
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("anchorid", video.anchorUserId);
            properties.put("category_headline", video.categoryId);
            reportOldVideoRove("Headline_information", properties, holder.position);
        }

        /**
         * Only the exact status FOLLOW counts as followed. UNFOLLOW, an empty status or any other
         * value shows the do-follow label.
         */
        void bindFollow(final ScrollItemHolder holder, final VideoVO video) {
            boolean followed = false;
            if (!TextUtils.isEmpty(video.currentUserFollowStatus)) {
                if ("FOLLOW".equals(video.currentUserFollowStatus + "")) {
                    holder.followText.setText(R.string.ls_scroll_list_followed);
                    followed = true;
                } else if ("UNFOLLOW".equals(video.currentUserFollowStatus + "")) {
                    holder.followText.setText(R.string.ls_scroll_list_do_follow);
                } else {
                    holder.followText.setText(R.string.ls_scroll_list_do_follow);
                }
            } else {
                holder.followText.setText(R.string.ls_scroll_list_do_follow);
            }

            // The state is captured at bind time; after a follow change the adapter is rebound
            // from onFollowUpdated, which refreshes this captured value.
            final boolean alreadyFollowed = followed;
            holder.followText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    onFollowClick(video.anchorUserId, alreadyFollowed, true, holder.position);
                }
            });
            //开始埋点
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("state_attention", followed ? "on" : "off");
            reportOldVideoRove("Attention_see", properties, holder.position);
        }

        /**
         * 已关注时进入主播主页，否则更新关注状态
         */
        private void onFollowClick(long anchorId, boolean alreadyFollowed, boolean autoRemoveTip, int position) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("state_attention", alreadyFollowed ? "on" : "off");

            // bindFollow always passes true for autoRemoveTip. A followed anchor therefore opens
            // the author page, and any other state asks the presenter to change the follow state.
            // Each branch reports its own event under the same key.
            if (autoRemoveTip && alreadyFollowed) {
                BridgeManager.get().getExecuteSchemeUtilBridge().gotoAuthorMainPage(context, anchorId, pageSource);
                if (eventListener != null) {
                    String reportKey = "webcast.old_video_rove.Attention_see." + (position + 1);
                    eventListener.onSpmEvent("pajk_play_cancel_focus", "点击-已关注",
                            properties, reportKey);
                }
            } else {
                // Passes the current state, false on this path; the outcome arrives later through
                // onFollowUpdated.
                presenter.setFollowState(anchorId, alreadyFollowed);
                if (eventListener != null) {
                    String reportKey = "webcast.old_video_rove.Attention_see." + (position + 1);
                    eventListener.onSpmEvent("pajk_play_focus_click", "点击-关注",
                            properties, reportKey);
                }
            }
        }


        /**
         * Only voteStatus 1 is drawn as liked; every other value uses the unliked icon and white
         * text. Counts of zero or less show the vote label instead of a number.
         */
        private void bindLike(final ScrollItemHolder holder, final VideoVO video) {
            if (video.voteStatus == 1) {
                //点了赞了
                holder.likeIcon.setImageResource(R.drawable.ls_scroll_like02);
                holder.likeText.setTextColor(Color.parseColor("#ff6f00"));
            } else {
                //未点赞
                holder.likeIcon.setImageResource(R.drawable.ls_scroll_like01);
                holder.likeText.setTextColor(Color.parseColor("#ffffff"));
            }

            if (video.voteCount > 0) {
                holder.likeText.setText(NumberFormatUtils.formatCount(getContext(), video.voteCount));
            } else {
                holder.likeText.setText(R.string.ls_scroll_list_vote);
            }

            holder.likeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Only status 0 sends a vote. The local status is set to 1 right after the
                    // request, so a second tap shows the already-voted toast without waiting for
                    // the presenter.
                    if (video.voteStatus == 0) {
                        //成功点赞
                        ScrollItemAnimator.animateVote(holder, video.voteCount);
                        presenter.vote(video.id, 1);
                        video.voteStatus = 1;
                    } else {
                        //已经赞过了~
                        ToastUtil.makeText(context, getResources().getString(R.string.ls_video_has_voted), Toast.LENGTH_SHORT).show();
                    }
                    if (eventListener != null) {
                        String reportKey = "webcast.old_video_rove.praise." + (holder.position + 1);
                        eventListener.onSpmEvent("pajk_live7th3_praise_click", "点击-点赞",
                                null, reportKey);
                    }
                }
            });
            reportOldVideoRove("praise", null, holder.position);
        }

        /**
         * A positive comment count is formatted; zero or less shows the comment label.
         * updateCommentCount changes commentNum and rebinds this text.
         */
        private void bindComment(final ScrollItemHolder holder, final VideoVO video) {
            if (video.commentNum > 0) {
                holder.commentText.setText(NumberFormatUtils.formatCount(getContext(), video.commentNum));
            } else {
                holder.commentText.setText(R.string.ls_scroll_list_comment);
            }

            holder.commentLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (eventListener != null) {
                        eventListener.onCommentClick(video.id);
                    }
                    if (eventListener != null) {
                        String reportKey = "webcast.old_video_rove.Comment_button." + (holder.position + 1);
                        eventListener.onSpmEvent("pajk_play_comment", "点击-评论",
                                null, reportKey);
                    }
                }
            });
            reportOldVideoRove("Comment_button", null, holder.position);
        }

        /**
         * The tap is handed to the listener; when shareIcon is non-null, this method leaves both
         * icon views as they are.
         */
        private void bindShare(ScrollItemHolder holder, final VideoVO video) {
            holder.shareLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {

                    if (eventListener != null) {
                        // 点播的分享由外部控制
                        eventListener.onShare(video);
                    }
                }
            });

            if (shareIcon == null) {
                holder.shareIconView.setVisibility(VISIBLE);
                holder.shareNewIcon.setVisibility(GONE);
                holder.shareIconView.setImageResource(R.drawable.ls_scroll_share);
            }
            reportOldVideoRove("Share_button", null, holder.position);
        }

    }


    /**
     * Adapts the ListController calls from outside onto the presenter and the outer view's state.
     */
    public class ScrollControllerImpl implements ListController {
        @Override
        public void playVideo(long videoId) {
            presenter.playVideo(videoId);
        }

        @Override
        public void seekTo(long videoId, long position) {
            presenter.seekTo(videoId, position);
        }

        @Override
        public void onProgress(long videoId, long position, long duration) {
            presenter.onProgress(videoId, position, duration);
        }

        @Override
        public void switchVideo(long videoId) {
            // Records the new id for later load-more requests and clears reportedKeys, so every
            // exposure is reported again for the new video.
            currentVideoId = videoId;
            presenter.switchVideo(videoId);
            reportedKeys.clear();
        }

        @Override
        public void setEventListener(ListCallback eventListener) {
            ScrollListView.this.eventListener = eventListener;
        }

        @Override
        public boolean hasNextVideo(int location) {
            // For a list of 5 videos, location 3 has a next video and location 4 does not.
            return location + 1 < adapter.videoList.size();
        }

        @Override
        public void playNextVideo(final int location) {
            if (hasNextVideo(location)) {
                if (eventListener != null) {
                    Map<String, Object> params = new HashMap<>();
                    VideoVO videoVO = adapter.videoList.get(location + 1);
                    if (videoVO != null) {
                        params.put("videoid", videoVO.id);
                        eventListener.makeEvent("pajk_webcast_video_autoplay_click",
                                "自动续播切换视频", params);
                    }
                }
                // The runnable runs twice. The first run scrolls to the next row and reposts
                // itself after 300 ms. The second run scrolls again if location + headerCount is
                // not first visible. It does not repost after that.
                handler.post(new Runnable() {
                    //尝试次数
                    int attempt = 0;

                    @Override
                    public void run() {
                        int headerCount = listView.getHeaderViewsCount();

                        if (attempt == 0) {
                            listView.smoothScrollToPositionFromTop(location + headerCount + 1, (int) (itemHeight * 0.3), 500);
                            handler.postDelayed(this, 300);
                        } else if (attempt == 1) {
                            if (listView.getFirstVisiblePosition() != location + headerCount) {
                                //第一次滚动后位置不对，再滚动一次到下一个视频
                                listView.smoothScrollToPositionFromTop(location + headerCount + 1, (int) (itemHeight * 0.3), 500);
                            }
                        }

                        attempt++;
                    }
                });
            }
        }

        @Override
        public void setFollowState(long anchorId, boolean followState) {
            presenter.setFollowState(anchorId, followState);
        }

        @Override
        public void updateCommentCount(long videoId, long commentCount) {
            // Every entry with a matching id is updated, and then all rows are rebound.
            for (VideoVO video : adapter.videoList) {
                if (video.id == videoId) {
                    video.commentNum = commentCount;
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void destroy() {
            // Only the presenter is released here; messages already queued on the handler are left
            // as they are.
            presenter.destroy();
        }

    }

    /**
     * The layout is inflated before the edit-mode check so the preview still renders. In edit mode
     * there is no handler, adapter, presenter or controller.
     */
    private void init() {
        inflateLayout();

        if (isInEditMode()) {
            return;
        }
        setupListView();
        initControllers();
    }

    /**
     * Must run after setupListView, because the presenter receives adapter.videoList, and the
     * callbacks rebind the adapter from that same list.
     */
    private void initControllers() {
        controller = new ScrollControllerImpl();
        presenter = new ScrollPresenter(context, this, adapter.videoList);
    }

    private void inflateLayout() {
        context = getContext();
        // Inflates directly into this FrameLayout, so the returned root is this view.
        rootView = View.inflate(context, R.layout.ls_scroll_list_view, this);
    }

    private void setupListView() {
        // The handler is created first because the load-more and scroll listeners set below post
        // to it.
        handler = new NoLeakHandler(this);
        //遮罩透明度
        ratio = 0.6f;
        screenWidth = ScreenUtil.getScreenWidth(context);
        //视频区域保持16:9比例
        itemHeight = screenWidth * 9 / 16;
        listView = (LoadListView) rootView.findViewById(R.id.video_info_list_view);

        // A 45 dp black header sits above all rows. This is why list positions are offset by
        // getHeaderViewsCount before scrolling.
        FrameLayout headerView = new FrameLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        headerView.setLayoutParams(layoutParams);
        headerView.setBackgroundResource(R.color.black);
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);

        topOffset = ScreenUtil.getStatusBarHeight(context);
        // Load-more notifies the listener and then asks the presenter for the page after
        // currentVideoId. The result callbacks call finishLoading.
        listView.setLoadMoreListener(new LoadListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (eventListener != null) {
                    eventListener.onRelatedListLoad();
                }
                presenter.loadVideos(currentVideoId, false);
            }

            //滚动到最底部的时候被调用
            @Override
            public void onScrollIdle() {
                // The end-of-list toast is shown only when no further page exists, at most once
                // every 3 seconds because of clickGuard.
                if (!hasMore) {
                    if (clickGuard.isDoubleClick()) {
                        return;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(context, getResources().getString(R.string.ls_video_it_is_final), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, 3);

        // The adapter is built only here, so it exists only outside edit mode.
        adapter = new ScrollAdapter(context, new ScrollItemHolder());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs three passes over the visible children. The first gets each cover's top,
                // its window y minus topOffset, and its bottom, its window y plus itemHeight. The
                // second picks the first child whose cover fits, with top at least 0 and bottom
                // below topOffset plus the list height. The third resets the rows above and below
                // and activates the chosen one.
                if (visibleItemCount > 1) {

                    int count = view.getChildCount();
                    int bottom = topOffset + listView.getHeight();
                    int currentPlayIndex = -1;
                    int[] childTop = new int[count];
                    int[] childBottom = new int[count];
                    for (int i = 0; i < count; i++) {
                        View child = view.getChildAt(i);
                        ScrollItemHolder holder = (ScrollItemHolder) child.getTag();
                        if (holder != null) {
                            int[] locationArray = new int[2];
                            holder.imageContainer.getLocationInWindow(locationArray);
                            childTop[i] = locationArray[1] - topOffset;
                            // For example, with topOffset 60, a list height of 1800 and itemHeight
                            // 607, the limit is 1860. A cover at y 800 has top 740 and bottom
                            // 1407, so it qualifies, while one at y 20 has top -40 and does not.
                            childBottom[i] = locationArray[1] + itemHeight;
                        }
                    }
                    for (int i = 0; i < count; i++) {
                        View child = view.getChildAt(i);
                        ScrollItemHolder holder = (ScrollItemHolder) child.getTag();
                        if (holder != null) {
                            if (childTop[i] >= 0 && childBottom[i] < bottom) {
                                currentPlayIndex = i;
                                break;
                            }
                        }
                    }
                    // When no cover fits completely, for example while two covers are each half
                    // visible, the topmost child with a holder plays.
                    if (currentPlayIndex < 0) {
                        for (int i = 0; i < count; i++) {
                            View child = view.getChildAt(i);
                            ScrollItemHolder holder = (ScrollItemHolder) child.getTag();
                            if (holder != null) {
                                if (currentPlayIndex < 0) {
                                    currentPlayIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    // Rows above the playing one are reset with isNextDirection false and rows
                    // below with true, so their masks report the right direction when tapped.
                    for (int i = 0; i < count; i++) {
                        View child = view.getChildAt(i);
                        ScrollItemHolder holder = (ScrollItemHolder) child.getTag();
                        if (holder != null) {
                            if (i < currentPlayIndex) {
                                resetItem(holder, false);
                            } else if (i == currentPlayIndex) {
                                activateItem(holder, childTop[i]);
                            } else if (i > currentPlayIndex) {
                                resetItem(holder, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle is reported as 0, and touch scrolling and flinging as 1, for each playing
                // row.
                if (view.getChildCount() > 1) {
                    for (int i = 0; i < view.getChildCount(); i++) {
                        View itemView = view.getChildAt(i);
                        ScrollItemHolder holder = (ScrollItemHolder) itemView.getTag();
                        if (holder != null && holder.isPlaying) {
                            VideoVO video = holder.video;
                            int playingIndex = holder.position;
                            switch (scrollState) {
                                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                    eventListener.onScrollStateChanged(video, playingIndex, 0);
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                    eventListener.onScrollStateChanged(video, playingIndex, 1);
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                    eventListener.onScrollStateChanged(video, playingIndex, 1);
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新非播放item的遮罩透明度
     */
    private void updateItemsRatio() {
        // ratio stays at 0.8 after this runs, so every later bind and reset also uses the darker
        // mask.
        AbsListView absListView = listView;
        ratio = 0.8f;
        int itemCount = absListView.getChildCount();
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                View view = absListView.getChildAt(i);
                ViewHolderAdapter viewHolderAdapter = (ViewHolderAdapter) view.getTag();
                if (viewHolderAdapter != null) {
                    ScrollItemHolder holder = (ScrollItemHolder) viewHolderAdapter;
                    if (!holder.isPlaying) {
                        //非播放位置一直显示为80%透明度
                        ScrollItemAnimator.animateMaskAlpha(holder, ratio);
                    }
                }
            }
        }
    }

    /**
     * 控件在停留一段时间后, 刷新透明度的状态
     */
    @Override
    public void handleMessage(Message msg) {
        // what 1 comes from scheduleAutoHide, and what 0 carries the playing holder from
        // schedulePlayingItems.
        switch (msg.what) {
            case MSG_MASK_HIDE:
                updateItemsRatio();
                break;
            case 0:
                dispatchItem((ScrollItemHolder) msg.obj);
                break;
            default:
                break;
        }
    }

    private void dispatchItem(ScrollItemHolder holder) {
        // The holder is the one captured when the message was scheduled; it may have been rebound
        // since.
        ScrollItemAnimator.animatePlayingItem(holder);
    }

    /**
     * 设置播放显示的Item的逻辑
     */
    private void activateItem(ScrollItemHolder holder, int topPadding) {
        // The mask and cover are hidden so whatever the listener places at this layout shows
        // through. It receives the video, itemHeight and the cover's top relative to topOffset;
        // the other arguments are fixed values.
        holder.isPlaying = true;
        holder.isNextDirection = false;
        holder.mask.setVisibility(INVISIBLE);
        holder.imageContainer.setVisibility(INVISIBLE);
        if (eventListener != null) {
            eventListener.onVideoLayout(holder.video, -1, itemHeight, 0, topPadding, 0, 0);
        }

        // A row whose ad container has children currently hosts the shared banner, so the banner
        // starts with that row.
        if (holder.adsContainer.getChildCount() > 0 && bannerView != null) {
            bannerView.startWork();
        }
    }

    private void resetItem(ScrollItemHolder holder, boolean isNextDirection) {
        // The mask is restored with the current ratio, the head and bottom masks are made
        // transparent, and the cover is shown again.
        holder.mask.setAlpha(ratio);
        holder.mask.setVisibility(VISIBLE);
        holder.headMask.setAlpha(0.0f);
        holder.bottomMask.setAlpha(0.0f);

        holder.maskShown = false;
        holder.imageContainer.setVisibility(VISIBLE);
        holder.isPlaying = false;
        if (isNextDirection) {
            holder.isNextDirection = true;
        } else {
            holder.isNextDirection = false;
        }

        // Runs on every scroll callback, so the banner in a non-playing row is stopped each time.
        if (holder.adsContainer.getChildCount() > 0 && bannerView != null) {
            bannerView.stopWork();
        }
    }

    /**
     * Pending what-0 messages are removed first so that only the latest schedule fires. Each
     * playing holder then gets one message, delivered 3 seconds later.
     */
    public void schedulePlayingItems() {
        //为播放中的item安排延时处理
        handler.removeMessages(0);
        AbsListView absListView = listView;
        int itemCount = absListView.getChildCount();
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                View view = absListView.getChildAt(i);
                ViewHolderAdapter viewHolderAdapter = (ViewHolderAdapter) view.getTag();
                if (viewHolderAdapter != null) {
                    ScrollItemHolder holder = (ScrollItemHolder) viewHolderAdapter;
                    if (holder.isPlaying) {
                        Message message = handler.obtainMessage(0, holder);
                        handler.sendMessageDelayed(message, 3 * 1000);
                    }
                }
            }
        }
    }

    /**
     * Code 0 means success: hasMore comes from the page, rows are rebound, the result is forwarded
     * and the mask fade is scheduled. On failure 0 and null are forwarded. finishLoading runs in
     * both cases.
     */
    @Override
    public void onVideoPageLoaded(int callbackCode, long address, Api_WEBCAST_VideoPageVO videoPage) {
        if (callbackCode == 0) {
            hasMore = videoPage.hasNext;
            adapter.notifyDataSetChanged();
            eventListener.onVideoPageResult(callbackCode, address, videoPage);
            scheduleAutoHide();
        } else {
            eventListener.onVideoPageResult(callbackCode, 0l, null);
        }
        listView.finishLoading();
    }

    @Override
    public void onVideoLoaded(int callbackCode, long videoId, VideoVO videoVO) {
        // After a video loads successfully, its related list is requested with the second argument
        // true, whereas load-more passes false.
        if (callbackCode == 0) {
            adapter.notifyDataSetChanged();
            presenter.loadVideos(videoId, true);
            eventListener.onVideoResult(callbackCode, videoId, videoVO);
        } else {
            eventListener.onVideoResult(callbackCode, 0l, null);
        }
        listView.finishLoading();
    }

    @Override
    public void onAdMatched(int callbackCode, int position, ADNewModel.Api_ADROUTER_AdMatched adMatched) {
        // Each match creates a new banner view and sets showAd, so the next bind of position 1
        // moves that view into the row and passes it the data with true.
        this.adMatched = adMatched;
        bannerView = ADUtils.getBannerView(getContext(), "LV021");
        showAd = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListRefreshed() {
        adapter.notifyDataSetChanged();
        listView.finishLoading();
    }

    @Override
    public void onAnchorFollowed(int callbackCode, long accountId, AnchorFollowUserVO anchorFollowUserVO) {
        // On success rows are rebound; on failure the error message for the code is shown as a
        // toast.
        if (callbackCode == 0) {
            adapter.notifyDataSetChanged();
            if (anchorFollowUserVO == null) {
                return;
            }
        } else {
            ToastUtil.show(context, StringUtil.getErrorMessage(context, callbackCode));
        }
    }

    @Override
    public void onFollowUpdated(int callbackCode, long accountId, boolean alreadyFollowed) {
        // Rows are rebound on success and failure alike, so the follow label always reflects what
        // the list data now holds.
        if (callbackCode == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.finishLoading();
    }

    private void scheduleAutoHide() {
        // Sends MSG_MASK_HIDE after 3 seconds; handleMessage then darkens every non-playing mask.
        handler.sendEmptyMessageDelayed(MSG_MASK_HIDE, 3 * 1000);
    }

    /**
     * Read whenever an author page is opened, so it needs to be set before rows are tapped.
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * The rebind is posted to the handler rather than run directly, and the handler exists only
     * when init got past the edit-mode check.
     */
    public void setShareIcon(String originalImage) {
        shareIcon = originalImage;
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The key is the section plus the one-based position; for example, praise at position 2
     * becomes praise.3. Without a listener nothing is recorded, so the exposure is still reported
     * on a later bind once a listener exists.
     */
    private void reportOldVideoRove(String position, HashMap<String, Object> properties, int index) {
        if (eventListener != null) {
            String reportKey = position + "." + (index + 1);

            // 同一曝光点只上报一次，切换视频后重新计数
            if (reportedKeys.contains(reportKey)) {
                return;
            }
            reportedKeys.add(reportKey);

            String properKey = "webcast.old_video_rove." + reportKey;
            // The event name and description are empty, and only the prefixed key and the
            // properties are passed.
            eventListener.onExposureEvent("", "", properties, properKey);
        }
    }
}
