/*
 * Shows one on-demand video, picked by an intent id, with author details, an interaction bar, a
 * seek bar and an optional insurance banner. onCreate builds the views, the video surface, a
 * PlayerPresenter driven by a NoLeakHandler and a DetailPresenter, registers a finish receiver,
 * then requests the detail. The first detail result starts playback and binds the views, while
 * later refreshes from onResume only rebind the views. Size reports from the player go through
 * updateVideoLayout, which resizes the container, status view and surface from the video's
 * width-to-height ratio and the container's measured size. Click and exposure events carry content
 * ids whose keys depend on the content type.
 */
package com.ixrovo.videosdk.vod.contentvideo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.videoview.PhoneVideoView;
import com.ixrovo.videosdk.base.BaseFragmentActivity;
import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.Api_HEADLINE_ActionResult;
import com.ixrovo.videosdk.entities.Api_INFOX_InfoDetailResult;
import com.ixrovo.videosdk.entities.Api_INFOX_VideoVO;
import com.ixrovo.video.mediaplayer.utils.ApplicationUtil;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.contentvideo.callback.DetailCallback;
import com.ixrovo.videosdk.vod.contentvideo.callback.VideoViewCallback;
import com.ixrovo.videosdk.vod.contentvideo.model.DetailModel;
import com.ixrovo.videosdk.vod.contentvideo.model.PlayerStateModel;
import com.ixrovo.videosdk.vod.contentvideo.presenter.DetailPresenter;
import com.ixrovo.videosdk.vod.contentvideo.presenter.PlayerPresenter;
import com.ixrovo.videosdk.vod.contentvideo.view.ContentVideoBottomView;
import com.ixrovo.videosdk.vod.contentvideo.view.ContentVideoDetailView;
import com.ixrovo.videosdk.vod.contentvideo.view.ContentVideoSeekBar;
import com.ixrovo.videosdk.vod.contentvideo.view.ContentVideoStatusView;
import com.ixrovo.videosdk.vod.contentvideo.view.ContentVideoTopView;
import com.ixrovo.videosdk.vod.insurance.InsuranceOperationView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import foundation.internal.sdk.R;
import video.sdk.core.service.EventReporter;

import java.util.HashMap;

@Instrumented
public class ContentVideoActivity extends BaseFragmentDefaultActivity implements NoLeakHandler.HandlerCallback, VideoViewCallback, View.OnClickListener {
    private static final String TAG = ContentVideoActivity.class.getSimpleName();
    /**
     * Read from the "id" extra and 0 when it is missing; it keys the detail model, tracking maps
     * and the insurance URL, and onNewIntent compares against it.
     */
    private long videoId = 0;
    /**
     * The "seekPosition" extra multiplied by 1000, so an extra of 15 is stored as 15000;
     * startPlayback passes it to detailModel.getMediaInfo as the starting position.
     */
    private long seekPosition = 0;
    /**
     * Can become null, because getStringExtra returns null when the extra is absent.
     */
    private String pageSource = "";
    /**
     * Created in init before PlayerPresenter, which receives it; its messages arrive in
     * handleMessage.
     */
    private NoLeakHandler handler = null;
    private DetailCallback<Api_INFOX_InfoDetailResult> detailCallback;
    private DetailPresenter detailPresenter;
    /**
     * Null until updateContainerLayout runs; it is PortraitVideo by the time initStatusView first
     * reads it, because initViews lays out the container first. relayoutSurfaceView picks its
     * branch from it.
     */
    private VideoSizeType videoSizeType = null;
    private LayoutInflater layoutInflater;
    /**
     * Flipped by toggleFinishReceiver; init calls it once to register and onDestroy calls it once
     * to unregister.
     */
    private boolean receiverRegistered = false;
    private RelativeLayout surfaceContainer = null;
    private ContentVideoBottomView bottomView = null;
    private ContentVideoTopView topView = null;
    private RelativeLayout videoInfoLayout = null;
    private ContentVideoDetailView detailView = null;
    private ContentVideoSeekBar seekBar = null;
    private PhoneVideoView videoView = null;
    private ContentVideoStatusView statusView = null;
    private View expandTextBackground = null;
    private InsuranceOperationView insuranceView = null;
    //初始化页面时，这两个宽高都为0，在updateContainerLayout中回调
    private float videoAspectRatio;
    /**
     * Container width divided by height, set only once both are nonzero; while it is 0,
     * updateAspectRatio does nothing.
     */
    private float surfaceAspectRatio;
    /**
     * Last measured container size; checkSurfaceSizeChanged compares the live size with these to
     * detect a resize.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * The last three arguments accepted by updateVideoLayout, used to skip repeated identical
     * reports; they start at 0, so a first report of 0x0 with ratio 0 is skipped.
     */
    private int lastVideoWidth;
    private int lastVideoHeight;
    private float lastAspectRatio;
    /**
     * Created on the first registration and kept for the later unregister call.
     */
    private FinishActivityReceiver finishReceiver;

    private PlayerPresenter playerPresenter;
    private PlayerStateModel viewModel;
    private DetailModel detailModel;
    /**
     * False until the first onResume, so the first resume does not refresh a detail that init is
     * already loading; reloadForNewIntent sets it back to false.
     */
    private boolean resumed = false;

    /**
     * Queries connectivity for the video type and mirrors the status into the player state model
     * when one exists.
     */
    private VideoNetWorkHelper.NetWorkStatus checkNetworkStatus() {
        VideoNetWorkHelper.NetWorkStatus status = VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(),
                VideoNetWorkHelper.VideoType.Video);
        if (null != viewModel) {
            viewModel.setNetworkStatus(status);
        }
        return status;
    }

    /**
     * Returns null while either dimension is 1 or less, so size is not yet known. Otherwise a
     * ratio below 1 is portrait, and square or wider is landscape: 720x1280 gives 0.5625, which is
     * portrait, and 1920x1080 is landscape.
     */
    private VideoSizeType resolveVideoSizeType(float videoWidth, float videoHeight) {
        if (videoWidth <= 1 || videoHeight <= 1) {
            return null;
        } else if (videoWidth / videoHeight < 1) {
            return VideoSizeType.PortraitVideo;
        } else {
            return VideoSizeType.LandscapeVideo;
        }
    }

    /**
     * 打开更多菜单
     */
    private void openMoreMenu() {
        // A scheme URL from the model is opened directly. Without one, more info is requested with
        // open=true, and onMoreInfoResult calls this method again when that request succeeds with
        // data.
        String moreSchemeUrl = detailModel != null ? detailModel.getMoreSchemeUrl() : null;
        if (!TextUtils.isEmpty(moreSchemeUrl)) {
            ServiceManager.get().getSchemeService().operateScheme(getThat(), moreSchemeUrl);
        } else if (detailPresenter != null) {
            detailPresenter.requestMoreInfo(true);
        }
    }

    /**
     * 显示加载失败页面
     */
    private void showRetryError() {
        // The retry action on the error page calls onNetErrorRetry(-1), then reloads the detail
        // without the network check.
        showErrorByCode(1004, "", view -> {
            onNetErrorRetry(-1);
            checkNetworkAndLoad(false);
        });
        // With null video info, startPlayback only logs a warning and returns, so no playback
        // starts.
        startPlayback(null);
    }

    /**
     * 加载视频数据
     */
    private void applyDetailResult(Api_INFOX_InfoDetailResult result) {
        if (result == null) {
            showRetryError();
            return;
        }

        // Playback is started before the author, interaction and insurance views are bound.
        startPlayback(result.videoInfo);
        updateDetailViews(result);
        updateInsuranceView(result);
    }

    /**
     * 视频容器离头部的间距
     */
    private int calcVideoTopMargin(float videoAspectRatio) {
        // An unknown ratio, meaning anything below 0.01 including negatives, gives no margin.
        if (videoAspectRatio - 0 < 0.01) {
            return 0;
        }

        // Portrait video fills the container, so only landscape video gets a top margin.
        if (videoAspectRatio < 1) {
            return 0;
        }
        // The margin centres the video between the top bar and the bottom padding, then adds 10dp.
        // On a 1080x2340 screen at 16:9 the content is 607.5 px tall; with bar and padding of 150
        // and 200 px this gives (2340-607-150-200)/2 = 691 plus 10dp. A negative result is clamped
        // to 0.
        float contentHeight = ScreenUtil.getScreenWidth(this)/videoAspectRatio;
        int topMargin = (ScreenUtil.getScreenHeight(this) - (int) contentHeight
                - this.getResources().getDimensionPixelSize(R.dimen.video_content_video_top_layout_height)
                - this.getResources().getDimensionPixelSize(R.dimen.video_content_landscape_video_view_bottom_padding))/2
                + DensityUtil.dip2px(this, 10);
        return topMargin > 0 ? topMargin : 0;
    }

    /**
     * On success the follow flag in the model is inverted and shown on the attention button, with
     * a toast; on failure nothing changes.
     */
    private void onFollowResult(boolean success) {
        if (success) {
            if (detailModel != null) {
                detailModel.setFollowed(!detailModel.isFollowed());
            }
            if (detailView != null) {
                detailView.updateAttentionState(detailModel.isFollowed());
            }
            ToastUtil.makeText(getThat(), getString(R.string.content_video_follow_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化各view
     */
    private void initViews() {
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        // The container must be found before this call. The call starts a full-size portrait
        // layout and adds a one-shot layout listener, so the first real layout records the
        // container size.
        updateContainerLayout(VideoSizeType.PortraitVideo, 0, true);
        bottomView = (ContentVideoBottomView) findViewById(R.id.rl_bottom_UI_id);
        bottomView.setListener(new ContentVideoBottomView.BottomActionListener() {
            @Override
            public void onShareClick() {
                trackClickEvent("talk_rn.video_detail.interact_area-share.0", null);
                openMoreMenu();
            }

            @Override
            public void onCommentClick() {
                trackClickEvent("talk_rn.video_detail.interact_area-comment.0", null);
                // When there is no comment URL nothing is opened, but the click is still reported.
                String commentSchemeUrl = detailModel != null ? detailModel.getCommentSchemeUrl() : "";
                if (!TextUtils.isEmpty(commentSchemeUrl)) {
                    ServiceManager.get().getSchemeService().operateScheme(getThat(), commentSchemeUrl);
                }
            }

            @Override
            public void onLikeClick() {
                // A like only reports the click here; nothing else is done in this listener.
                trackClickEvent("talk_rn.video_detail.interact_area-good.0", null);
            }

            @Override
            public void onFavoriteClick() {
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                // The "collect" value is the inverse of the current favourite flag, which is the
                // state after the tap, and false when there is no detail.
                paramMap.put("collect",
                        detailModel != null && detailModel.getDetailResult() != null ? !detailModel.getDetailResult().isFavorite() : false);
                trackClickEvent("talk_rn.video_detail.interact_area-collect.0", paramMap);
            }
        });
        topView = (ContentVideoTopView) findViewById(R.id.rl_top_ui_id);
        topView.setListener(new ContentVideoTopView.TopViewListener() {
            @Override
            public void onMore() {
                trackClickEvent("talk_rn.video_detail.top_bar-more.0", null);
                openMoreMenu();
            }

            @Override
            public void onBack() {
                trackClickEvent("talk_rn.video_detail.top_bar-return.0", null);
                // Finishing leads to onDestroy, which releases the receiver, player and
                // presenters.
                finish();
            }
        });
        videoInfoLayout = (RelativeLayout) findViewById(R.id.rl_video_info_id);
        detailView = (ContentVideoDetailView) findViewById(R.id.rl_video_detail_id);
        detailView.setOnClickListener(this);
        detailView.setListener(new ContentVideoDetailView.DetailActionListener() {
            @Override
            public void onUserClick() {
                String userSchemeUrl = detailModel != null ? detailModel.getAuthorSchemeUrl() : "";
                if (!TextUtils.isEmpty(userSchemeUrl)) {
                    ServiceManager.get().getSchemeService().
                            operateScheme(getThat(), userSchemeUrl);
                }
                trackClickEventWithAuthor("talk_rn.video_detail.author_area-author.0", null, true);
            }

            @Override
            public void onExpandChanged(boolean isExpanded) {
                // Expanding or collapsing the text changes the layout only when the detail has an
                // insurance product.
                if (detailModel == null || !detailModel.hasInsuranceProduct()) {
                    return;
                }

                // When the text expands, the banner is hidden and a background is shown; tapping
                // that background collapses the text through onClick.
                if (isExpanded) {
                    if (insuranceView != null) {
                        insuranceView.hide();
                    }
                    if (expandTextBackground != null) {
                        expandTextBackground.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (insuranceView != null) {
                        insuranceView.showWithFlags(1);
                    }
                    if (expandTextBackground != null) {
                        expandTextBackground.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAttentionClick() {
                if (detailModel == null || detailModel.getDetailResult() == null) {
                    return;
                }
                boolean isFans = detailModel.isFollowed();
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                // A follow request is sent only when the author is not yet followed, so follow is
                // always requested as true. The "follow" value is then true, or the current state
                // when the author is already followed.
                if (!isFans && detailPresenter != null) {
                    long authorId = detailModel.getAuthorId();
                    detailPresenter.follow(authorId, !isFans, detailModel.getDetailResult().getBizType());
                    paramMap.put("follow", !isFans);
                } else {
                    paramMap.put("follow", isFans);
                }
                trackClickEventWithAuthor("talk_rn.video_detail.author_area-follow.0", paramMap, true);
            }
        });
        seekBar = (ContentVideoSeekBar) findViewById(R.id.seek_bar);
        insuranceView = (InsuranceOperationView)findViewById(R.id.insurance_operation_id);
        insuranceView.setListener(new InsuranceOperationView.OperationListener() {
            @Override
            public void onLabelClick(long operationId) {
                // Builds a scheme URL whose content is JSON holding the operation id, a fixed page
                // source and videoId; operation 5 with video 42 gives content
                // {"id":5,"pageSource":"video_detail","infoId":42}.
                String insuranceUrl = "pajk://headline/showInsuranceList?content={\"id\":"
                        + operationId + ",\"pageSource\":\"video_detail\",\"infoId\":" + videoId + "}";
                ServiceManager.get().getSchemeService().operateScheme(getThat(), insuranceUrl);

                trackInsuranceClick("talk-rn.video_detail.video_area-insurance.0");
            }

            @Override
            public void onInsuranceProductClick(int productIndex) {
                // productIndex is zero-based but the event suffix is one-based, so index 0 reports
                // ".1".
                trackInsuranceClick("talk-rn.video_detail.video_area-popup." + (productIndex + 1));
            }

            @Override
            public void onInsuranceProductExposure(int productIndex) {
                trackInsuranceExposure("talk-rn.video_detail.video_area-popup." + (productIndex + 1));
            }
        });

        expandTextBackground = findViewById(R.id.view_expand_text_bg);
        expandTextBackground.setOnClickListener(this);
    }

    /**
     * Requires setIntent to have been called first, because initData reads getIntent(). It resets
     * the player state and presenter, clears the detail model and points it at the new id and page
     * source.
     */
    private void reloadForNewIntent() {
        initData();
        if (viewModel != null) {
            viewModel.reset();
        }
        if (playerPresenter != null) {
            playerPresenter.reset();
        }
        if (detailModel != null) {
            detailModel.clear();
            detailModel.setInfoId(videoId);
            detailModel.setPageSource(pageSource);
        }
        resumed = false;
    }

    private void initStatusView() {
        // A new status view is made on each initSurfaceContainer call and configured with the
        // current size type.
        statusView = new ContentVideoStatusView(getThat());
        statusView.setVideoConfig(LiveShowUtils.ShowType.REPLAY, videoSizeType);
        statusView.setListener(new ContentVideoStatusView.StatusListener() {
            @Override
            public void onPauseClick() {
                LogUtil.i(TAG, "onPlayVideo by status view");
                // Resumes playback and clears the user-paused flag before hiding the pause
                // overlay.
                if (playerPresenter != null) {
                    playerPresenter.resumePlay();
                    playerPresenter.setUserPaused(false);
                }
                setStatusView(View.GONE, LiveShowUtils.StatusType.pause);
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("pause", false);
                trackClickEvent("talk_rn.video_detail.article_area-pause.0", paramMap);
            }

            @Override
            public void onRetryClick() {
                // Without a network connection only a toast is shown and nothing is reloaded.
                if (playerPresenter != null && !playerPresenter.isNetworkConnected()) {
                    ToastUtil.makeText(getThat(),
                            getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rebuilds the media info at the current playback position, so a retry continues
                // from there; with no media info the detail is loaded again instead.
                MediaInfo videoInfo = detailModel != null ? detailModel.getMediaInfo(playerPresenter != null ? playerPresenter.getCurrentPosition(getThat()) : 0) : null;
                if (videoInfo != null && playerPresenter != null) {
                    playerPresenter.stopPlayback();
                    playerPresenter.startPlay(videoInfo);
                } else {
                    checkNetworkAndLoad(false);
                }
            }
        });
    }

    /*
    设置容器的参数和尺寸
     */
    private void updateContainerLayout(VideoSizeType videoSizeType, float aspectRatio, boolean followForNextLayoutUpdate) {
        // Does nothing before initViews has found the container.
        if (surfaceContainer == null) {
            return;
        }
        // Landscape video gets a full-width, content-height container aligned to the top with the
        // computed margin, while portrait video fills the parent with no margins.
        if (videoSizeType == VideoSizeType.LandscapeVideo) {
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //横屏视频时aspectRatio不为0
            if (aspectRatio - 0 < 0.01) {
                // Values below 0.01, including negatives, become 0, so calcVideoTopMargin returns
                // 0.
                aspectRatio = 0;
            }
            int topMargin = calcVideoTopMargin(aspectRatio);
            containerLayoutParams.setMargins(0, topMargin, 0, 0);
            containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            surfaceContainer.setLayoutParams(containerLayoutParams);
        } else {
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayoutParams.setMargins(0, 0, 0, 0);
            surfaceContainer.setLayoutParams(containerLayoutParams);
        }
        // Stored for relayoutSurfaceView, which sizes the surface differently for landscape video.
        this.videoSizeType = videoSizeType;
        // The listener removes itself on its first call, so it measures the container exactly once
        // after the next layout pass.
        if (followForNextLayoutUpdate) {
            surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    surfaceContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    checkSurfaceSizeChanged();
                }
            });
        }
    }

    /**
     * Order matters: the video view and status view are created, the container is emptied, the
     * video goes in at index 0 below the status view, and the status view shows loading on top.
     * Any exception is printed and leaves the container partly built.
     */
    private void initSurfaceContainer(boolean updateAspectRatio) {
        LogUtil.d(TAG, "initSurfaceContainerView");

        if (surfaceContainer == null) {
            return;
        }

        try {
            createVideoView();
            initStatusView();
            surfaceContainer.removeAllViews();
            if (videoView != null) {
                // A view can have only one parent, so it is detached before being added here.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                surfaceContainer.addView(videoView, 0);
                RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                surfaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                videoView.setLayoutParams(surfaceLayoutParams);
                // Resetting the ratio makes the next size report count as a change and relayout
                // the surface.
                if (updateAspectRatio) {
                    videoAspectRatio = 0;
                }
            }

            if (statusView != null) {
                RelativeLayout.LayoutParams statusViewLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                statusViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                surfaceContainer.addView(statusView, statusViewLayoutParams);
                statusView.setStatusLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.loading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the old surface before inflating a new view. During init the player presenter does
     * not exist yet, so initPlayerPresenter binds the player afterwards.
     */
    private void createVideoView() {
        if (surfaceContainer == null) {
            return;
        }

        if (videoView != null) {
            if (videoView.getHolder() != null && videoView.getHolder().getSurface() != null) {
                videoView.getHolder().getSurface().release();
            }
            videoView = null;
        }
        // Inflated with no root; its layout params are set later in initSurfaceContainer.
        videoView = (PhoneVideoView) layoutInflater.inflate(R.layout.content_surface_phone_layout, null, true);
        if (playerPresenter != null) {
            videoView.initialize(playerPresenter.getPlayer(), false);
        }
        // Taps on the video go to onClick, which pauses playback while it is playing.
        videoView.setOnClickListener(this);
    }

    /**
     * 视频详情和交互
     */
    private void initDetailPresenter() {
        detailModel = new DetailModel();
        detailModel.setInfoId(videoId);
        detailModel.setPageSource(pageSource);
        detailCallback = new DetailCallback<Api_INFOX_InfoDetailResult>() {
            @Override
            public void onDetailResult(boolean isRefresh, Api_INFOX_InfoDetailResult data,
                          boolean isSuccess, int code, String msg) {
                // A refresh only rebinds the views, and a first load also starts playback and the
                // insurance banner; a failure of either kind shows the retry error page.
                if (isSuccess && data != null) {
                    if (isRefresh) {
                        updateDetailViews(data);
                    } else {
                        applyDetailResult(data);
                    }
                } else {
                    showRetryError();
                }
                // After each first load, whether it succeeded or failed, more info is fetched with
                // open=false so the menu data is ready without opening it.
                if (detailPresenter != null && !isRefresh) {
                    detailPresenter.requestMoreInfo(false);
                }
            }

            @Override
            public void onActionResult(Object obj, boolean isSuccess, int code, String msg) {
                // A follow counts as successful only when the request succeeded and the returned
                // action result has its isSuccess flag set.
                boolean success = isSuccess && obj != null
                        && obj instanceof Api_HEADLINE_ActionResult
                        && ((Api_HEADLINE_ActionResult) obj).isSuccess;
                onFollowResult(success);
            }

            @Override
            public void onMoreInfoResult(boolean open, Object data, boolean isSuccess, int code, String msg) {
                // The menu opens only for requests made with open=true, which come from
                // openMoreMenu.
                if (open && isSuccess && data != null) {
                    openMoreMenu();
                }
            }
        };

        detailPresenter = new DetailPresenter(this, getThat());
        detailPresenter.setModel(detailModel);
        detailPresenter.setCallback(detailCallback);
    }

    private void initPlayerPresenter() {
        // The presenter gets the handler, so its messages pass through handleMessage here.
        playerPresenter = new PlayerPresenter(this, getThat(), handler);
        viewModel = new PlayerStateModel();
        // Binds the player to the video view created earlier by initSurfaceContainer.
        if (videoView != null) {
            videoView.initialize(playerPresenter.getPlayer(), false);
        }
        playerPresenter.setStateModel(viewModel);
        playerPresenter.setVideoViewCallback(this);
        if (seekBar != null) {
            // Connects the seek bar to the player through the presenter's media control.
            seekBar.setMediaControl(playerPresenter.getMediaControl());
        }
    }

    /**
     * 切回页面时刷新详情数据
     */
    private void resumeTracking() {
        // With refresh=true the detail callback only rebinds the views and leaves playback as it
        // is.
        if (detailPresenter != null) {
            detailPresenter.loadDetail(true);
        }
    }

    /**
     * 检测网络状态
     */
    private void checkNetworkAndLoad(boolean refreshUI) {
        // Only a UI load checks the network first and shows the error page when there is none; the
        // detail request is sent either way.
        if (refreshUI) {
            VideoNetWorkHelper.NetWorkStatus networkStatus = checkNetworkStatus();
            if (networkStatus == VideoNetWorkHelper.NetWorkStatus.NO_NETWORK) {
                showErrorByCode(1004, "", view -> {
                    onNetErrorRetry(-1);
                    checkNetworkAndLoad(false);
                });
            }
        }

        if (detailPresenter != null) {
            detailPresenter.loadDetail(false);
        }
    }

    private void trackClickEvent(String eventId, HashMap<String, Object> paramMap) {
        trackClickEventWithAuthor(eventId, paramMap, false);
    }

    /**
     * 打点
     * @param needPersonId 是否要上报作者因子
     */
    private void trackClickEventWithAuthor(String eventId, HashMap<String, Object> paramMap, boolean needPersonId) {
        // When the content type is "SVIDEO" (any case) the keys are userid and postid, otherwise
        // authorid and infoid. The author id is 0 when there is no publisher, and with no detail
        // only the caller's values are sent. Caller values are added last, so they override keys
        // with the same name.
        HashMap<String, Object> map = new HashMap<>();
        Api_INFOX_InfoDetailResult data = detailModel != null ? detailModel.getDetailResult() : null;
        if (data != null) {
            if (data.info != null && data.info.type != null && data.info.type.equalsIgnoreCase("SVIDEO")) {
                if (needPersonId) {
                    map.put("userid", data.publisherDTO != null ? data.publisherDTO.publisherId : 0L);
                }
                map.put("postid", videoId);
            } else {
                if (needPersonId) {
                    map.put("authorid", data.publisherDTO != null ? data.publisherDTO.publisherId : 0L);
                }
                map.put("infoid", videoId);
            }
        }
        if (paramMap != null && paramMap.size() > 0) {
            map.putAll(paramMap);
        }
        EventReporter.reportClick(getThat(), "", "", map, eventId);
    }

    private void trackExposureEvent(String eventId, HashMap<String, Object> paramMap) {
        trackExposureEventWithAuthor(eventId, paramMap, false);
    }

    /**
     * 其他打点
     * @param needPersonId 是否要上报作者因子
     */
    private void trackExposureEventWithAuthor(String eventId, HashMap<String, Object> paramMap, boolean needPersonId) {
        // Uses the same key rules as trackClickEventWithAuthor but reports an exposure, which
        // takes no context argument.
        HashMap<String, Object> map = new HashMap<>();
        Api_INFOX_InfoDetailResult data = detailModel != null ? detailModel.getDetailResult() : null;
        if (data != null) {
            if (data.info != null && data.info.type != null && data.info.type.equalsIgnoreCase("SVIDEO")) {
                if (needPersonId) {
                    map.put("userid", data.publisherDTO != null ? data.publisherDTO.publisherId : 0L);
                }
                map.put("postid", videoId);
            } else {
                if (needPersonId) {
                    map.put("authorid", data.publisherDTO != null ? data.publisherDTO.publisherId : 0L);
                }
                map.put("infoid", videoId);
            }
        }
        if (paramMap != null && paramMap.size() > 0) {
            map.putAll(paramMap);
        }
        EventReporter.reportExposure("", "", map, eventId);
    }

    /**
     * Insurance events carry only infoid, whether or not the detail has loaded.
     */
    private void trackInsuranceClick(String eventId) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("infoid", videoId);
        EventReporter.reportClick(getThat(), "", "", map, eventId);
    }

    private void trackInsuranceExposure(String eventId) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("infoid", videoId);
        EventReporter.reportExposure("", "", map, eventId);
    }

    /**
     * Each call flips the registration state, so calls must alternate: init registers and
     * onDestroy unregisters. The receiver object is created once and reused.
     */
    private void toggleFinishReceiver() {
        if (!receiverRegistered) {
            if (finishReceiver == null) {
                finishReceiver = new FinishActivityReceiver(getThat());
            }
            getThat().registerReceiver(finishReceiver,
                    new IntentFilter("com.pingan.papd.liveshow.action_finish_player_activity"));
            receiverRegistered = true;
        } else {
            if (finishReceiver != null) {
                getThat().unregisterReceiver(finishReceiver);
            }
            receiverRegistered = false;
        }
    }

    private void startPlayback(Api_INFOX_VideoVO videoInfo) {
        // Needs both the media info built from the model at seekPosition and the detail's video
        // info; if either is missing, nothing plays.
        MediaInfo mediaInfo = detailModel != null ? detailModel.getMediaInfo(seekPosition) : null;
        if (mediaInfo == null || videoInfo == null) {
            LogUtil.w(TAG, "onVideoStart videoLink is empty");
            return;
        } else {
            LogUtil.i(TAG, "onVideoStart--videoInfo not null ;url: " + videoInfo.videoLink);
        }
        // Sizes the layout from the detail's dimensions before the player reports any; later
        // identical reports are skipped by updateVideoLayout.
        updateVideoLayout(videoInfo.videoWidth, videoInfo.videoHeight, 0);
        setStatusView(View.VISIBLE, LiveShowUtils.StatusType.loading);
        if (playerPresenter != null) {
            playerPresenter.startPlay(mediaInfo);
        }
    }

    /**
     * Order matters: the handler comes before the player presenter, the views before the surface
     * container, the surface before the player presenter that binds to it, and the detail
     * presenter before checkNetworkAndLoad uses it.
     */
    private void init() {
        handler = new NoLeakHandler(this);
        layoutInflater = LayoutInflater.from(this);
        initViews();
        initSurfaceContainer(true);
        initPlayerPresenter();
        initDetailPresenter();
        toggleFinishReceiver();
        checkNetworkAndLoad(true);
    }

    /**
     * Switches progress tracking on the seek bar rather than its visibility.
     */
    private void setSeekBarVisible(boolean useSeekBar) {
        if (seekBar != null) {
            seekBar.setProgressTracking(useSeekBar);
        }
    }

    /**
     * Cancels pending requests before releasing the presenter, then clears the field so later
     * calls skip it.
     */
    private void releaseTracker() {
        if (detailPresenter != null) {
            detailPresenter.cancelRequests();
            detailPresenter.release();
        }
        detailPresenter = null;
    }

    private void releaseInsuranceView() {
        if (insuranceView != null) {
            insuranceView.release();
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // Removes the views, releases the surface, then stops and releases the player; any
        // exception is swallowed, so onDestroy still reaches releaseTracker.
        try {
            if (surfaceContainer != null) {
                surfaceContainer.removeAllViews();
            }
            if (videoView != null) {
                try {
                    videoView.getHolder().getSurface().release();
                    videoView = null;
                } catch (Exception ex) {
                    videoView = null;
                }
            }
            if (playerPresenter != null) {
                playerPresenter.stop();
                playerPresenter.release();
            }
            playerPresenter = null;
        } catch (Exception e) {

        }
    }

    private void updateInsuranceView(Api_INFOX_InfoDetailResult data) {
        if (insuranceView == null) {
            return;
        }

        // The banner is hidden when there is no info or no insurance product.
        if (data == null || data.info == null || !data.info.hasInsuranceProduct) {
            insuranceView.hide();
            return;
        }

        // Sets the operation id and flags, loads the banner, refreshes its visibility and reports
        // its exposure.
        insuranceView.setOperationId(data.info.insuranceInfoId);
        insuranceView.setFlags(3);
        insuranceView.loadBanner();
        insuranceView.refreshVisibility();
        trackInsuranceExposure("talk-rn.video_detail.video_area-insurance.0");
    }

    /**
     * 只刷新状态页布局
     */
    private void updateStatusViewLayout(int videoWidth, int videoHeight) {
        // A landscape 1920x1080 video on a 1080-wide screen gets a status view 1080*1080/1920 =
        // 607 px tall, using integer division before the float conversion. Portrait video fills
        // the parent, and unknown sizes leave the status view unchanged.
        VideoSizeType newVideoSizeType = resolveVideoSizeType(videoWidth, videoHeight);
        if (statusView != null && newVideoSizeType != null) {
            statusView.setVideoConfig(LiveShowUtils.ShowType.REPLAY, newVideoSizeType);
            float contentHeight = (videoHeight > 0 && videoWidth > 0) ?
                    (ScreenUtil.getScreenWidth(getThat()) * videoHeight / videoWidth) : -1;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    newVideoSizeType == VideoSizeType.LandscapeVideo ? (int) contentHeight : ViewGroup.LayoutParams.MATCH_PARENT);
            statusView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示详情布局，刷新数据
     */
    private void updateDetailViews(Api_INFOX_InfoDetailResult data) {
        if (videoInfoLayout == null) {
            return;
        }
        // Exposure events fire only while the info layout is still hidden, which is the first
        // bind; the layout is made visible next, so refreshes do not report them again.
        if (videoInfoLayout.getVisibility() == View.GONE) {
            trackExposureEventWithAuthor("talk_rn.video_detail.author_area-author.0", null, true);
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("follow", data.isFollow());
            trackExposureEventWithAuthor("talk_rn.video_detail.author_area-follow.0", paramMap, true);
            trackExposureEvent("talk_rn.video_detail.article_area-livecast.0", null);
            trackExposureEvent("talk_rn.video_detail.interact_area-share.0", null);
            trackExposureEvent("talk_rn.video_detail.interact_area-good.0", null);
            HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
            paramMap1.put("collect", data.isFavorite());
            trackExposureEvent("talk_rn.video_detail.interact_area-collect.0", paramMap1);
            trackExposureEvent("talk_rn.video_detail.interact_area-comment.0", null);
        }
        videoInfoLayout.setVisibility(View.VISIBLE);
        if (data != null && detailView != null) {
            // A missing publisher gives an empty name and avatar and a not-followed state.
            detailView.bindData(data.publisherDTO != null ? data.publisherDTO.authorName : "",
                    data.publisherDTO != null ? data.publisherDTO.authorAvatar : "",
                    data.publisherDTO != null ? data.publisherDTO.isFollow : false,
                    detailModel != null ? detailModel.getDescription() : "");
        }

        if (data != null && bottomView != null) {
            // Missing interaction data gives zero counts and false flags; the comment-closed flag
            // comes from the info.
            bottomView.bindData(videoId, data.interact != null ? data.interact.isPraised : false,
                    data.interact != null ? data.interact.praiseNum : 0,
                    data.interact != null ? data.interact.isFvorite : false,
                    data.interact != null ? data.interact.favoriteNumber : 0,
                    data.interact != null ? data.interact.commentNum : 0
                    , data.info != null ? data.info.closeComments : false);
        }
    }

    @Override
    protected void enableTitleBar() {
        // Sets the base-class flags to FLAG_NET_ERROR only.
        flags = BaseFragmentActivity.FLAG_NET_ERROR;
    }

    /**
     * Stores the container's live size, recomputes its ratio only when both sides are nonzero, and
     * reports whether either side changed; 1080x1920 gives 0.5625.
     */
    protected boolean checkSurfaceSizeChanged() {
        if (surfaceContainer == null) {
            return false;
        }
        boolean resolutionChanged = false;
        if (surfaceWidth != surfaceContainer.getWidth()) {
            surfaceWidth = surfaceContainer.getWidth();
            resolutionChanged = true;
        }
        if (surfaceHeight != surfaceContainer.getHeight()) {
            surfaceHeight = surfaceContainer.getHeight();
            resolutionChanged = true;
        }
        if (surfaceHeight != 0 && surfaceWidth != 0) {
            surfaceAspectRatio = (float) surfaceWidth / (float) surfaceHeight;
        }
        return resolutionChanged;
    }

    protected void updateAspectRatio(int videoWidth, int videoHeight, boolean resolutionChanged) {
        // Skips when there is no view, the container ratio is unknown, or either video dimension
        // is 0.
        if (videoView == null || 0 == surfaceAspectRatio || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float newVideoAspectRatio = (float) videoWidth / (float) videoHeight;
        // Relayouts when the exact float ratio differs from the stored one or when the container
        // was resized.
        if (newVideoAspectRatio != videoAspectRatio || resolutionChanged) {
            videoAspectRatio = newVideoAspectRatio;

            videoView.doLayout = true;
            relayoutSurfaceView();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message reaches the player presenter first; only what 2 and what 3 also switch
        // seek bar tracking on and off.
        if (playerPresenter != null) {
            playerPresenter.handleMessage(msg);
        }
        switch (msg.what) {
            case 2:
                setSeekBarVisible(true);
                break;

            case 3:
                setSeekBarVisible(false);
                break;
        }
    }

    protected void relayoutSurfaceView() {
        // Skips while the video ratio is unknown, meaning below 0.01.
        if (videoView != null && videoAspectRatio - 0 < 0.01) {
            return;
        }
        if (videoView == null) {
            return;
        }
        videoView.doLayout = true;
        // Landscape video is sized to the screen width: a 16:9 video on a 1080-wide screen is 607
        // px tall and centred.
        if (videoSizeType == VideoSizeType.LandscapeVideo) {
            float contentHeight = ScreenUtil.getScreenWidth(this)/videoAspectRatio;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) contentHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(layoutParams);
        } else if (videoAspectRatio < surfaceAspectRatio) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            int topMargin = (int) (-(surfaceWidth / videoAspectRatio - surfaceHeight) / 2f);
            layoutParams.setMargins(0, topMargin, 0, topMargin);
            videoView.setLayoutParams(layoutParams);
        } else {
            // A portrait video wider than the container keeps the container width and is
            // letterboxed; a 0.75 ratio in a 1080-wide container gives 1440 px, centred.
            float contentHeight = surfaceWidth / videoAspectRatio;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) contentHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(layoutParams);
        }
        // Posts message 4096 after 500 ms; it reaches handleMessage and is forwarded to the player
        // presenter.
        handler.sendEmptyMessageDelayed(4096, 500);
    }

    @Override
    protected void initArguments(@Nullable Bundle bundle) {

    }

    @Override
    protected void initData() {
        // A missing id becomes 0, which onNewIntent treats as no video.
        videoId = getIntent().getLongExtra("id", 0);
        seekPosition = getIntent().getLongExtra("seekPosition", 0) * 1000;
        pageSource = getIntent().getStringExtra("page_source");
    }

    @Override
    public boolean isRootActivity() {
        // Reports this page as root only when ApplicationUtil finds it to be the top activity.
        return ApplicationUtil.isTopActivity(getApplicationContext(), ContentVideoActivity.class.getName());
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }

    @Override
    public SurfaceView getVideoSurface() {
        // Returns the current video view, which is null after releasePlayer.
        return videoView;
    }

    @Override
    public void setStatusView(int statusVisibility, LiveShowUtils.StatusType statusType) {
        if (statusView != null) {
            statusView.setStatusLayoutVisibility(statusVisibility, statusType);
        }
    }

    public void updateVideoLayout(int videoWidth, int videoHeight, float aspectRatio) {
        // Skips calls that repeat the last width, height and ratio, where the ratio is compared
        // within 0.001.
        if (videoWidth == lastVideoWidth && videoHeight == lastVideoHeight && Math.abs(aspectRatio - lastAspectRatio) <= 0.001) {
            return;
        }
        LogUtil.d(TAG, "refreshVideoLayout--videoWidth:" + videoWidth + "; videoHeight:" + videoHeight);
        VideoSizeType resolvedVideoSizeType = resolveVideoSizeType(videoWidth, videoHeight);
        if (resolvedVideoSizeType != null) {
            // The container uses the width-to-height ratio here, not the player's aspect ratio
            // argument.
            updateContainerLayout(resolvedVideoSizeType,
                    (videoWidth > 0 && videoHeight > 0) ? videoWidth / (float) videoHeight : 0, false);
            updateStatusViewLayout(videoWidth, videoHeight);
        }
        if (videoView != null) {
            videoView.setVideoLayout(1, 0, videoWidth, videoHeight, aspectRatio);
        }
        // Measures the container again so a resize since the last layout also triggers a relayout.
        updateAspectRatio(videoWidth, videoHeight, checkSurfaceSizeChanged());
        lastVideoWidth = videoWidth;
        lastVideoHeight = videoHeight;
        lastAspectRatio = aspectRatio;
    }

    @Override
    public void onVideoSizeChanged() {
        // Each value falls back to 0 when there is no player or media player yet.
        int videoWidth = playerPresenter != null && playerPresenter.getMediaPlayer() != null ? playerPresenter.getMediaPlayer().getVideoWidth() : 0;
        int videoHeight = playerPresenter != null && playerPresenter.getMediaPlayer() != null ? playerPresenter.getMediaPlayer().getVideoHeight() : 0;
        float sar = playerPresenter != null && playerPresenter.getMediaPlayer() != null ? playerPresenter.getMediaPlayer().getVideoAspectRatio() : 0;
        updateVideoLayout(videoWidth, videoHeight, sar);
    }

    @Override
    public void onClick(View view) {
        // The crash trail records every click before it is handled.
        CrashTrail.getInstance().onClickEventEnter(view, ContentVideoActivity.class);
        if (view == videoView) {
            if (playerPresenter != null) {
                // Playback is paused only while playing, but the pause click is reported on every
                // tap on the video.
                if (playerPresenter.isPlaying()) {
                    setStatusView(View.VISIBLE, LiveShowUtils.StatusType.pause);
                    playerPresenter.setUserPaused(true);
                    LogUtil.i(TAG, "pause video because click video view");
                }
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("pause", true);
                trackClickEvent("talk_rn.video_detail.article_area-pause.0", paramMap);
            }
        } else if (view == expandTextBackground) {
            if (detailView != null) {
                // Tapping the dim background collapses expanded text, which in turn restores the
                // banner through onExpandChanged.
                detailView.collapseIfExpanded();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_video_page_layout);
        // init runs after setContentView because it looks up views in this layout.
        init();
    }

    @Override
    public void onDestroy() {
        // This is the second toggle, so it unregisters the receiver; the insurance view, player
        // and detail presenter are then released before super.
        toggleFinishReceiver();
        releaseInsuranceView();
        releasePlayer();
        releaseTracker();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents that are null or carry no id are ignored and the current video is left
        // unchanged.
        if (null == intent) {
            return;
        }

        long newVideoId = intent.getLongExtra("id", 0);
        if (newVideoId == 0) {
            return;
        }

        // The intent is replaced before reloading, because initData reads getIntent().
        getThat().setIntent(intent);
        super.onNewIntent(intent);

        // A different id resets and reloads the page with the loading overlay, while the same id
        // keeps the current playback.
        if (newVideoId != videoId) {
            reloadForNewIntent();
            checkNetworkAndLoad(true);
            setStatusView(View.VISIBLE, LiveShowUtils.StatusType.loading);
        } else {
            LogUtil.i(TAG, "onNewIntent--same id");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, whose detail is already loading, and refreshes the views on each
        // later one.
        if (resumed) {
            resumeTracking();
        } else {
            resumed = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != playerPresenter) {
            // Forwards start to the player presenter and resumes seek bar tracking.
            playerPresenter.onStart();
        }
        setSeekBarVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != playerPresenter) {
            // Forwards stop to the player presenter and stops seek bar tracking.
            playerPresenter.onStop();
        }
        setSeekBarVisible(false);
    }
}
