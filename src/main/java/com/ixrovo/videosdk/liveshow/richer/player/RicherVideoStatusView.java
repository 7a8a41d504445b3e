/*
 * Displays the player's status overlay: a loading layout, a retry panel with a spinning image, and
 * a block of status text whose content depends on the status type. Callers drive it through
 * updateStatus, showLoadingState and hideBufferingView. They register a listener with
 * setRetryBtnListener, which receives retry clicks and event reports. The retry panel also serves
 * as the loading indicator: showRetry arms it as a clickable message, showLoadingState turns it
 * into an unclickable spinner with empty text, and hideRetryLayout hides it and stops the spin.
 * Views are inflated and bound in the constructor, and every method relies on the layout ids
 * having resolved.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.videosdk.common.LiveShowUtils.ShowType;
import com.ixrovo.videosdk.common.LiveShowUtils.StatusType;
import com.ixrovo.videosdk.liveshow.richer.RicherRetryListener;
import com.ixrovo.videosdk.liveshow.richer.RicherStatusCallback;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.pingan.doctor.R;


public class RicherVideoStatusView extends FrameLayout implements RicherStatusCallback {
    private View contentView;
    private RicherRetryListener retryListener = null;
    private RelativeLayout loadingLayout;
    private TextView showImmediatelyText;
    private Button retryButton;
    private TextView contentText;
    private TextView unshowLineText;
    private RelativeLayout phoneRetryLayout;
    private Animation rotateAnimation;
    protected ImageView phoneRetryImage;
    protected TextView phoneRetryContent;
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Retry clicks arrive from retryButton at all times, but from phoneRetryLayout only while
     * showRetry has armed it. With no listener set, a click does nothing and the panel stays
     * armed.
     */
    private OnClickListener retryClickListener = view -> {
        if (retryListener != null) {
            // Disarming the panel before calling the listener means repeated taps fire only one
            // retry; the panel is re-armed only by the next showRetry.
            phoneRetryLayout.setOnClickListener(null);//防止多次点击
            //这里需要出现一个loading过程
            phoneRetryImage.startAnimation(rotateAnimation);
            retryListener.onClick();
        }
    };

    /**
     * Order matters here: rotateAnimation must be loaded before any show method starts it, and the
     * panel starts unclickable until showRetry arms it.
     */
    protected void bindViews() {
        loadingLayout = contentView.findViewById(R.id.ls_loading_layout);
        showImmediatelyText = contentView.findViewById(R.id.tv_show_immediately);
        retryButton = contentView.findViewById(R.id.btn_retry);
        contentText = contentView.findViewById(R.id.tv_show_content);
        unshowLineText = contentView.findViewById(R.id.tv_unshow_line);
        phoneRetryLayout = contentView.findViewById(R.id.phone_retry_layout);
        phoneRetryImage = contentView.findViewById(R.id.phone_retry_image);
        phoneRetryContent = contentView.findViewById(R.id.phone_retry_content);

        // Uses the context field, which the three-argument constructor assigns before initView
        // reaches this method.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_always);

        phoneRetryLayout.setOnClickListener(null);
        retryButton.setOnClickListener(retryClickListener);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. Because isRetryShowing tests for VISIBLE, a
     * panel hidden here counts as not showing.
     */
    private void hideRetryLayout() {
        phoneRetryLayout.setVisibility(INVISIBLE);
        phoneRetryImage.clearAnimation();
    }

    @Override
    public void hideBufferingView() {
        hideRetryLayout();
    }

    /**
     * Clearing the animation first stops any spin started by showLoadingState, so the retry
     * message appears on a still image.
     */
    private void showRetry(String content) {
        phoneRetryLayout.setVisibility(VISIBLE);
        phoneRetryImage.clearAnimation();

        phoneRetryContent.setText(content);
        phoneRetryLayout.setOnClickListener(retryClickListener);
    }

    @Override
    public void showLoadingState(StatusType statusType) {
        //防止出现重新点击行为导致重复调出loading
        //进入一旦进入重试状态之后，再出现loading就欺骗用户了，所以也要过滤loading。
        if (!isRetryShowing(statusType)) {
            // The panel is disarmed while loading, so tapping the spinner cannot start a second
            // retry.
            phoneRetryLayout.setOnClickListener(null);//防止多次点击
            phoneRetryLayout.setVisibility(VISIBLE);
            phoneRetryImage.startAnimation(rotateAnimation);
            //这里需要出现一个loading过程
            phoneRetryContent.setText("");
        }
    }

    /**
     * True only for the retry type while phoneRetryLayout is visible.
     */
    private boolean isRetryShowing(StatusType statusType) {
        // Any other status type, or a hidden panel, returns false, which lets showLoadingState
        // proceed.
        return statusType == StatusType.retry && this.phoneRetryLayout.getVisibility() == VISIBLE;
    }



    @Override
    public void updateStatus(final int status,final StatusType statusType, ShowType showType) {
        // Returns without any change if the layout ids did not resolve during binding.
        if(this.loadingLayout == null || this.phoneRetryLayout == null) return;
        // For a GONE status only the loading layout and retry panel are hidden; the status text
        // views keep their last state.
        if (View.GONE == status) {
            this.loadingLayout.setVisibility(status);

            //hide retry layout
            hideRetryLayout();
            return;
        }
        // Every other status starts from a hidden, still panel before the type decides what to
        // show.
        hideRetryLayout();
        // Retry and disconnect show the armed panel with empty text and hide the loading layout.
        // Every other type passes the status value straight to the loading layout's visibility.
        if (StatusType.retry == statusType || StatusType.disconnect == statusType) {

            showRetry("");

            // The message for retry and disconnect is filled in by the matching branch further
            // down, which calls showRetry again with the real text.
            this.loadingLayout.setVisibility(GONE);
            //content 未知
        } else {

            //hide retry layout
            hideRetryLayout();

            this.loadingLayout.setVisibility(status);
        }
        // Every type except loading shows the top status line; the loading branch below hides it
        // together with the other two text views.
        if(StatusType.loading != statusType) {
            this.showImmediatelyText.setVisibility(VISIBLE);
        }

        if (StatusType.loading == statusType) {
            if(null != retryListener) {
                // Each loading update reports a buffering event to the listener before the text is
                // hidden.
                retryListener.makeEvent("pajk_play_warn_buffer", "提示-缓冲");
            }
            this.showImmediatelyText.setVisibility(GONE);
            this.unshowLineText.setVisibility(GONE);
            this.contentText.setVisibility(GONE);
            //content未知

        } else if (StatusType.retry == statusType) {

            if(null != retryListener) {
                // The failure event is reported first; showRetry then replaces the empty text set
                // above with the retry message and re-arms the panel.
                retryListener.makeEvent("pajk_play_warn_buffer_fail", "提示-获取失败");
            }
            showRetry(getResources().getString(R.string.mc_status_retry_phone));
        } else if (StatusType.pause == statusType) {
            this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_pause));
            this.unshowLineText.setVisibility(VISIBLE);
            this.contentText.setVisibility(GONE);
            //content未知
        } else if (StatusType.preview == statusType) {
            this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_preview));
            this.unshowLineText.setVisibility(VISIBLE);
            //content为直播时间
            this.contentText.setVisibility(VISIBLE);
            // The preview content is built by filling the format resource with a constant
            // argument, not a value passed in by the caller.
            this.contentText.setText(String.format(getResources().getString(R.string.mc_status_preview_content), "12/25"));
        } else if (StatusType.other == statusType) {
            // The other type shows the same text as preview, but without the content line.
            this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_preview));
            this.unshowLineText.setVisibility(VISIBLE);
            //content未知
            this.contentText.setVisibility(GONE);
        } else if (StatusType.ban == statusType) {
            this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_preview_ban));
            this.unshowLineText.setVisibility(GONE);
            //content未知
            this.contentText.setVisibility(GONE);
        } else if (StatusType.stop == statusType) {
            // A stopped LIVE show reuses the preview text, while every other show type gets the
            // replay-over text.
            if (showType == ShowType.LIVE){
                this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_preview));
            } else {
                this.showImmediatelyText.setText(getResources().getString(R.string.mc_status_preview_replay_over));
            }
            this.unshowLineText.setVisibility(GONE);
            //content未知
            this.contentText.setVisibility(GONE);
        }else if (StatusType.disconnect == statusType) {
            // Disconnect takes the same path as retry but uses its own message and sends no event.
            showRetry(getResources().getString(R.string.mc_status_disconnect));
        }
    }

    @Override
    public void setRetryBtnListener(RicherRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Assigned in the three-argument constructor before initView runs, so bindViews always sees a
     * non-null value.
     */
    private Context context;

    public RicherVideoStatusView(Context context) {
        this(context, null);
    }

    public RicherVideoStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and binding happen exactly once per
     * instance.
     */
    public RicherVideoStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        NoLeakHandler handler = new NoLeakHandler(handlerCallback);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.ls_richer_video_status_view, this, true);
        bindViews();
    }
}
