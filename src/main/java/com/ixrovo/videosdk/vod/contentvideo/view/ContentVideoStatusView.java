/*
 * Shows the centre overlay of a video player in one of several states (loading, retry, pause,
 * stop, disconnect, buffering), picked through setStatusLayoutVisibility. Each state turns on its
 * own mix of title, divider, retry button, pause icon and spinner. setVideoConfig stores the
 * live-or-replay type and the orientation: the type picks the stop-state title and the orientation
 * picks the background used on each visible update. Taps on the retry button or on the whole
 * overlay go to a StatusListener, and the meaning of an overlay tap is read back from which
 * widgets the last state left visible.
 */
package com.ixrovo.videosdk.vod.contentvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.vod.contentvideo.VideoSizeType;
import com.ixrovo.videosdk.vod.view.BufferLoadingView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


/**
 * 视频播放界面中央的状态提示
 */
@Instrumented
public class ContentVideoStatusView extends RelativeLayout implements View.OnClickListener {

    // 加载布局
    private RelativeLayout  loadingLayout;
    // 状态提示布局
    private RelativeLayout  normalLoadingLayout;
    // 背景图片
    private ImageView       backgroundImage;
    // 状态点击监听
    private StatusListener  listener;
    // 标题文字
    private TextView        titleText;
    // 正文文字
    private TextView        contentText;
    // 站位线
    private TextView        unshowLineText;
    // 重试按钮
    private Button          retryButton;
    // 暂停图片
    private ImageView       pauseIcon;
    // 加载中图片(转圈)
    private BufferLoadingView bufferingView;

    // 播放类型 --直播or回放
    protected LiveShowUtils.ShowType showType = LiveShowUtils.ShowType.REPLAY;
    // 视频方向 --横屏 竖屏
    private VideoSizeType videoSizeType;

    public ContentVideoStatusView(Context context) {
        this(context, null);
    }

    public ContentVideoStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the widgets looked up once per
     * instance.
     */
    public ContentVideoStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attach set to true places the layout inside this view, so the returned
        // root is this view and the lookups search its new children.
        View root = inflater.inflate(R.layout.content_video_status_view_layout, this, true);
        loadingLayout = root.findViewById(R.id.loading_layout);
        normalLoadingLayout = root.findViewById(R.id.rl_normal_loading_id);
        backgroundImage = root.findViewById(R.id.bg_iv_id);
        // The whole overlay is clickable, so a tap anywhere on it reaches onClick, which chooses
        // between retry and pause from the current visibility.
        loadingLayout.setOnClickListener(this);

        titleText = root.findViewById(R.id.tv_show_immediately);
        contentText = root.findViewById(R.id.tv_show_content);
        unshowLineText = root.findViewById(R.id.tv_unshow_line);
        retryButton = root.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        bufferingView = root.findViewById(R.id.buffering_loading_id);
        pauseIcon = root.findViewById(R.id.iv_pause_id);
        // videoSizeType is still null here, so the first pass takes the portrait branch: no
        // background image, and the phone background on the status panel.
        updateBackground();
    }

    /**
     * 根据横竖屏更新背景
     */
    private void updateBackground() {
        // Only LandscapeVideo shows the full background image and clears the panel background; any
        // other value, null included, gives the panel its own background.
        if (videoSizeType == VideoSizeType.LandscapeVideo) {
            backgroundImage.setVisibility(VISIBLE);
            backgroundImage.setImageResource(R.drawable.mp_bg);
            normalLoadingLayout.setBackgroundResource(R.color.transparent);
        } else {
            backgroundImage.setVisibility(GONE);
            normalLoadingLayout.setBackgroundResource(R.drawable.mp_phone_bg);
        }
    }

    /**
     * 显示加载中动画
     */
    private void showBufferingView() {
        bufferingView.setTransparentBackground();
        bufferingView.setVisibility(VISIBLE);
    }

    /**
     * 按状态类型设置状态布局的显示
     * @param visibility 是否显示
     * @param type 类型
     */
    public void setStatusLayoutVisibility(int visibility, LiveShowUtils.StatusType type) {
        LogUtil.d("ContentVideoStatusView", "setStatusLayoutVisibility---type:" + (type != null ? type.name() : null) + "; visible:" + (visibility == View.VISIBLE ? "visible" : "gone"));
        // Hiding changes only the outer layout and returns, so the inner widgets keep their last
        // state until the next visible call.
        loadingLayout.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            return;
        }
        // The background is refreshed on each visible call, so an orientation set through
        // setVideoConfig while the overlay was hidden takes effect here.
        updateBackground();
        // These three checks reset widgets that belong to other states before the branch below
        // runs. With a null type all three run, so the title shows, pause and spinner hide, and no
        // branch matches, leaving the panel as it was.
        if (type != LiveShowUtils.StatusType.loading) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (type != LiveShowUtils.StatusType.pause) {
            pauseIcon.setVisibility(GONE);
        }
        if (type != LiveShowUtils.StatusType.buffering) {
            bufferingView.setVisibility(GONE);
        }
        // Loading shows only the spinner inside the panel; the title that was made visible just
        // above is hidden again here.
        if (LiveShowUtils.StatusType.loading == type) {
            titleText.setVisibility(GONE);
            unshowLineText.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            contentText.setVisibility(GONE);
            showBufferingView();
            normalLoadingLayout.setVisibility(VISIBLE);
        } else if (LiveShowUtils.StatusType.retry == type) {
            titleText.setText(getResources().getString(R.string.mc_status_loading_fail));
            unshowLineText.setVisibility(VISIBLE);
            retryButton.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
            bufferingView.setVisibility(GONE);
            normalLoadingLayout.setVisibility(VISIBLE);
        } else if (LiveShowUtils.StatusType.pause == type) {
            pauseIcon.setVisibility(VISIBLE);
            bufferingView.setVisibility(GONE);
            normalLoadingLayout.setVisibility(GONE);
        } else if (LiveShowUtils.StatusType.stop == type) {
            // A live show gets the preview title; any other show type, including the REPLAY
            // default, gets the replay-over title.
            if (LiveShowUtils.ShowType.LIVE == showType) {
                titleText.setText(getResources().getString(R.string.mc_status_preview));
            } else {
                titleText.setText(getResources().getString(R.string.mc_status_preview_replay_over));
            }
            unshowLineText.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            contentText.setVisibility(GONE);
            bufferingView.setVisibility(GONE);
            normalLoadingLayout.setVisibility(VISIBLE);
        } else if (LiveShowUtils.StatusType.disconnect == type) {
            titleText.setText(getResources().getString(R.string.mc_status_disconnect));
            unshowLineText.setVisibility(VISIBLE);
            retryButton.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
            bufferingView.setVisibility(GONE);
            normalLoadingLayout.setVisibility(VISIBLE);
        } else if (LiveShowUtils.StatusType.buffering == type) {
            bufferingView.updateBackground();
            bufferingView.setVisibility(VISIBLE);
            normalLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置横竖屏与类型
     * @param showType 播放类型
     * @param videoSizeType 视频方向
     */
    public void setVideoConfig(LiveShowUtils.ShowType showType, VideoSizeType videoSizeType) {
        // Both values are stored before updateBackground so the new orientation applies at once;
        // the show type is read only when a stop state is set next.
        this.videoSizeType = videoSizeType;
        this.showType = showType;
        updateBackground();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ContentVideoStatusView.class);
        // The retry button always reports a retry, whatever else is visible.
        if (v == retryButton) {
            if (listener != null) {
                listener.onRetryClick();
            }
        } else if (v == loadingLayout) {
            if (listener != null) {
                // A retry button left visible by a retry or disconnect state wins over the pause
                // icon; with neither visible, the tap is ignored.
                if (retryButton.getVisibility() == View.VISIBLE) {
                    listener.onRetryClick();
                } else if (pauseIcon.getVisibility() == VISIBLE) {
                    listener.onPauseClick();
                }
            }
        }
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for overlay taps, called from onClick on the UI thread.
     */
    public interface StatusListener {

        void onPauseClick();
        void onRetryClick();
    }
}
