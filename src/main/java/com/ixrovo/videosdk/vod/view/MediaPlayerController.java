/*
 * Inflates an overlay of player controls (a top info panel, a bottom control panel, a seek bar,
 * and play/pause, full-screen, share, back and follow buttons) and drives a host player through
 * the MediaControl interface. A ControllerHandler runs two queued messages: one hides the panels
 * after a timeout, and the other refreshes the seek bar and time labels about once a second while
 * the controls are shown. Seek-bar drags and external gestures (setProgressChanged) convert a
 * 0–1000 progress scale into positions using the cached duration, mute the music stream while
 * scrubbing, and seek on release. Button taps go to listeners set by the host; play/pause, seeks
 * and reportInitialState also emit tracking events through an optional event listener.
 * setMediaControl, setShowType, setMCOrientation and the show flags need to be set before the
 * methods that read them.
 */
package com.ixrovo.videosdk.vod.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovo.videosdk.R;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MediaPlayerController extends FrameLayout implements View.OnClickListener {
    /**
     * Auto-hide delay in milliseconds used by showControls; the drag-release path passes the same
     * 5000 as a literal.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Message codes for the handler's switch; they only need to differ from each other.
     */
    private static final int FADE_OUT = 12291;
    private static final int SHOW_PROGRESS = 12289;
    private static final String TAG = MediaPlayerController.class.getSimpleName();
    /**
     * Alias of this, handed to ControllerHandler so that the handler reaches the view only through
     * a WeakReference.
     */
    private MediaPlayerController self;
    private Context context;
    private MediaControl mediaControl;
    private boolean isSeekEnabled = true;
    private boolean animationEnabled = true;
    private boolean isSeeking = false;
    /**
     * Set by the show methods and cleared by hideControls. The progress loop reschedules itself
     * only while it is true, and showControlsWithTimeout skips the slide-in when it is already
     * true.
     */
    public boolean controlsShown;
    public View infoPanel;           // panel info
    public View controlsPanel;       // panel controls
    private boolean landscape;       // 是否是横屏
    private AudioManager audioManager;
    // for drag
    private boolean isTracking;
    /**
     * Seek-bar progress (0–1000) captured when a drag starts, compared with the progress at
     * release to choose the forward or backward tracking event.
     */
    private int touchStartProgress;
    //check status
    private boolean isFollowed;
    /**
     * Duration read by the last updateProgress, cached so seek-bar callbacks can map progress to a
     * position; it stays 0 until the first refresh, so any seek before then targets position 0.
     */
    private long duration;
    private LiveShowUtils.ShowType showType;
    private boolean showAttention = true; //控制是否显示关注按钮
    private boolean showFullScreen = true; //控制是否显示全屏按钮
    private Handler handler;
    /**
     * Wall-clock time of the last watch-count request; 0 means none yet, which lets the first
     * request pass the 30-second throttle.
     */
    private long lastRequestTime;
    private RelativeLayout mediaControllerLayout;
    private View rootView;
    private Animation slideInTopAnimation;
    private Animation slideInBottomAnimation;
    private Animation slideOutTopAnimation;
    private Animation slideOutBottomAnimation;
    private LayoutInflater inflater;

    private AttentionListener attentionListener;
    private BackListener backListener;
    private ShareListener shareListener;
    private FullScreenListener fullScreenListener;
    private OnProgressChangedListener progressChangedListener;
    private OnShowControlsListener showControlsListener;
    private RequestWatchCountListener requestWatchCountListener;

    /* views : top */
    private TextView tvTitle;
    private ImageView backButton;
    private ImageView backPortButton;
    private ImageView shareButton;
    private TextView personCountView;   // 直播人数
    private TextView portPersonCountView;   // 直播人数
    private ImageView attentionAnchorIcon; // 直播关注
    private ImageView portAttentionAnchorIcon;
    private TextView tvPortLine;
    private TextView tvAttention;

    /* views : bottom */
    private ImageView playPauseButton;
    private ImageView fullScreenButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private NoDoubleClick noDoubleClick = new NoDoubleClick(1500); // 1.5s内不可以重复点击。
    private String from;  //标识 从哪个老的播放场景过来.

    private LiveShowUtils.EventListener eventListener; // 外面传进来.

    public interface ShareListener {
        void onShareBtnClick();
    }

    public interface AttentionListener {
        void onAttentionListener(boolean isFollowed);
    }

    public interface FullScreenListener {
        void onFullScreenBtnClick();
    }

    public interface BackListener {
        void onBackBtnClick();
    }

    /**
     * Notified by setProgressChanged with the raw touch x and the progress computed from it,
     * before the gesture step is applied to the player.
     */
    public interface OnProgressChangedListener {
        void onChanged(float progressRate, long targetPosition);
    }

    /**
     * Receives true whenever the controls are shown, including permanently, and false when
     * hideControls starts the slide-out.
     */
    public interface OnShowControlsListener {
        void onShowControls(boolean isShow);
    }

    public interface RequestWatchCountListener {
        void onRequest();
    }

    /**
     * Each constructor goes through init, so the view tree, handler and listeners exist whether
     * the view is built in code or inflated from XML.
     */
    public MediaPlayerController(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * context must be stored before initViews, which returns without inflating anything when it is
     * null.
     */
    private void init(Context context) {
        self = this;
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler = new ControllerHandler(self);
        initViews();
    }

    /**
     * Each tracking helper forwards to the listener from setEventListener and does nothing when
     * none is set.
     */
    protected void sendEvent(String adid, String pa_id) {
        if (eventListener != null) {
            eventListener.makeEvent(adid, pa_id);
        }
    }

    protected void sendEventWithParams(String adid2, String pa_id2, Map<String, Object> map, String adid3) {
        if (eventListener != null) {
            eventListener.makeEvent(adid2, pa_id2, map, adid3);
        }
    }

    protected void sendPlayEvent(Map<String, Object> map, String pa_id) {
        if (eventListener != null) {
            eventListener.track(map, pa_id);
        }
    }

    /**
     * Drops a pending auto-hide; the controls stay until a later show call queues a new one or
     * hideControls runs.
     */
    public void cancelAutoHide() {
        handler.removeMessages(FADE_OUT);
    }

    /**
     * 计算播放时间
     * @return long
     */
    private long updateProgress() {
        // Returns 0 without touching the views when there is no player or a drag is under way, so
        // the thumb under the finger is not overwritten; with no player the handler keeps polling
        // a full second apart.
        if (mediaControl == null || isTracking) {
            return 0;
        }
        long position = mediaControl.getCurrentPosition();
        long duration = mediaControl.getDuration();
        if (duration > 0) {
            // Scales the position to the 0–1000 bar: 30000 of a 120000 duration gives 1000 * 30000
            // / 120000 = 250. Multiplying first keeps precision, and the duration check avoids
            // dividing by zero.
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
        }
        // A buffer percentage of 0–100 times 10 matches the 1000 scale; for example, 45 becomes
        // 450.
        int percent = mediaControl.getBufferPercentage();
        seekBar.setSecondaryProgress(percent * 10);
        // Cached for the seek-bar listener even when it is 0 or negative; in that case the bar
        // position above is left as it was.
        this.duration = duration;
        totalTimeView.setText(StringUtils.generateTime(duration));
        currentTimeView.setText(StringUtils.generateTime(position));
        return position;
    }

    /**
     * 更新播放暂停按钮视图
     */
    private void updatePlayPauseIcon() {
        if (mediaControl == null) {
            return;
        }
        if (mediaControl.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.mc_pause_btn);
        } else {
            playPauseButton.setImageResource(R.drawable.media_controller_play_btn);
        }
    }

    /**
     * 注意这里的宽度应为父布局的宽度而非 SeekBar自身的宽度 ，否则会出现无法全屏
     *
     * @param viewWidth SeekBar Width from parent
     * @param touchX    手势的X横坐标
     * @return int 新的进度
     */
    private int computeProgress(final int viewWidth, final float touchX, final SeekBar seekBar) {
        // Treats touchX as an offset added to the current progress, scaled by the width, not as a
        // point on the bar. With progress 400, max 1000 and width 1000, x 250 gives 650, and x
        // -500 gives -100, which is clamped to 0.
        final int x = (int) touchX;
        float newProgress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();
        String msg = "x :" + x;
        float maxValue = maxProgress;
        newProgress = newProgress + (float) x / viewWidth * maxValue;
        if (newProgress <= 0.0F) {
            newProgress = 0.0F;
        }
        // Results at or past the maximum are pinned one below it, so a drag to the end returns
        // 999, the value finishSeek treats as the end of the bar.
        if (newProgress >= maxValue) { // value is outbounds, repeat value
            maxProgress--;
            newProgress = maxProgress;
        }
        return (int) newProgress;
    }

    /**
     * Uses this whole view's width as the scale, so a gesture across the full controller spans the
     * full 0–1000 range.
     */
    private int computeProgressFromX(final float touchX, final SeekBar seekBar) {
        return computeProgress(this.getWidth(), touchX, seekBar);
    }

    /**
     * The player this view drives. setSeeking receives true only when a seek ends at the end of
     * the bar, and false when a drag or gesture starts or ends anywhere else.
     */
    public interface MediaControl {
        void start();
        void pause();
        long getDuration();
        long getCurrentPosition();
        void seekTo(long pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean isConnectedNetWork();
        void setSeeking(boolean isSeeking);
    }

    /**
     * Shows the controls with the default 5000 ms auto-hide.
     */
    public void showControls() {
        showControlsWithTimeout(DEFAULT_TIMEOUT);
    }

    private void finishSeek() {
        // 999 is the highest value computeProgress returns, so reaching the end pauses the player
        // and reports setSeeking(true). An earlier release reports false and leaves the play state
        // as the caller set it; the icon is refreshed either way.
        if (seekBar.getProgress() >= 999) {
            mediaControl.pause();
            mediaControl.setSeeking(true);
        } else {
            mediaControl.setSeeking(false);
        }
        updatePlayPauseIcon();
    }

    private void requestWatchCount() {
        // Only live shows ask for a viewer count. The timestamp is updated even without a
        // listener, so calls at t, t+10 s and t+31 s trigger at t and t+31 s only.
        if (LiveShowUtils.ShowType.LIVE != this.showType) {
            return;
        }
        if (lastRequestTime > 0 && (System.currentTimeMillis() - lastRequestTime) < 30000) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        if (requestWatchCountListener != null) {
            requestWatchCountListener.onRequest();
        }
    }

    /**
     * 显示控制组件
     *
     * @param timeout 隐藏超时
     */
    public void showControlsWithTimeout(int timeout) {
        // Each show may refresh the live viewer count, subject to the throttle in
        // requestWatchCount.
        requestWatchCount();
        // A positive timeout replaces any queued auto-hide, which is how a drag's one-hour timeout
        // keeps the controls up. A zero or negative timeout queues nothing and also leaves an
        // earlier auto-hide in place.
        if (timeout > 0) {
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(handler
                    .obtainMessage(FADE_OUT), timeout);
        }
        // The slide-in and making the layout visible happen only on the hidden-to-shown
        // transition, so repeated calls just extend the timeout.
        if (!controlsShown) {
            infoPanel.startAnimation(slideInBottomAnimation);
            controlsPanel.startAnimation(slideInTopAnimation);
            mediaControllerLayout.setVisibility(VISIBLE);
        }
        controlsShown = true;
        updatePlayPauseIcon(); // 暂停播放按钮视图
        // Starts the progress loop at once; the handler then reschedules it about once a second
        // while the controls stay shown.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        if (showControlsListener != null) {
            showControlsListener.onShowControls(true);
        }
    }

    public void hideControls() {
        // Stops the progress loop first. controlsShown flips to false right away, but the layout
        // turns GONE only when the bottom slide-out ends, through the listener set in initViews.
        // An IllegalArgumentException raised here is swallowed.
        try {
            handler.removeMessages(SHOW_PROGRESS);
            infoPanel.startAnimation(slideOutBottomAnimation);
            controlsPanel.startAnimation(slideOutTopAnimation);
            controlsShown = false;
            if (showControlsListener != null) {
                showControlsListener.onShowControls(false);
            }
        } catch (IllegalArgumentException ingore) {
        }
    }

    /**
     * Hides without animation and without clearing controlsShown, stopping the progress loop or
     * notifying the show listener.
     */
    public void hideControlsImmediately() {
        if (mediaControllerLayout != null) {
            mediaControllerLayout.setVisibility(GONE);
        }
    }

    public void toggleControls() {
        // With animations off, including after showControlsPermanently, taps never toggle; an
        // INVISIBLE layout also matches neither branch.
        if (!animationEnabled) {
            return;
        }
        if (mediaControllerLayout != null) {
            if (mediaControllerLayout.getVisibility() == GONE) {
                showControls();
            } else if (mediaControllerLayout.getVisibility() == VISIBLE) {
                hideControls();
            }
        }
    }

    public void showControlsPermanently() {
        // Clearing animationEnabled stops toggleControls from toggling and makes the drag handlers
        // call this method instead of the timed show. It cancels auto-hide but neither animates
        // nor changes the layout's visibility.
        animationEnabled = false;
        requestWatchCount();
        handler.removeMessages(FADE_OUT);
        controlsShown = true;
        updatePlayPauseIcon(); // 暂停播放按钮视图
        handler.sendEmptyMessage(SHOW_PROGRESS);
        if (showControlsListener != null) {
            showControlsListener.onShowControls(true);
        }
    }

    private void initViews() {
        if (context == null) {
            return;
        }

        // Inflates with attachToRoot set, so rootView is this FrameLayout and each lookup searches
        // its new children.
        rootView = inflater.inflate(R.layout.layout_mediacontroller, this, true);

        mediaControllerLayout = (RelativeLayout) rootView.findViewById(R.id.mediacontroller);
        infoPanel = rootView.findViewById(R.id.info_panel);
        controlsPanel = rootView.findViewById(R.id.mediacontroller_controls);

        backButton = (ImageView) rootView.findViewById(R.id.btn_mc_back);
        backPortButton = (ImageView) rootView.findViewById(R.id.btn_mc_back_port);
        shareButton = (ImageView) rootView.findViewById(R.id.btn_mc_share);
        playPauseButton = (ImageView) rootView.findViewById(R.id.btn_play_pause);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.btn_full_screen);
        attentionAnchorIcon = (ImageView) rootView.findViewById(R.id.iv_attention_anchor);
        portAttentionAnchorIcon = (ImageView) rootView.findViewById(R.id.iv_port_attention_anchor);

        currentTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);
        totalTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
        personCountView = (TextView) rootView.findViewById(R.id.tv_person_count);
        portPersonCountView = (TextView) rootView.findViewById(R.id.tv_port_person_count);
        tvPortLine = (TextView) rootView.findViewById(R.id.tv_port_line);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvAttention = (TextView) rootView.findViewById(R.id.tv_attention);
        seekBar = (SeekBar) rootView.findViewById(R.id.mc_seekbar);
        // The bar works on a 0–1000 scale; updateProgress, computeProgress and every duration *
        // progress / 1000 conversion depend on this maximum.
        seekBar.setMax(1000);

        slideOutBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        slideOutTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideInBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        slideInTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        // Only the bottom slide-out has a listener, so the whole layout becomes GONE when that
        // animation finishes; the top slide-out has none.
        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mediaControllerLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        // Kept for muting STREAM_MUSIC while the seek bar is dragged.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        bindListeners();
    }

    /**
     * Every button goes to onClick, which tells them apart by identity; tvTitle and backPortButton
     * share the full-screen action.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        backPortButton.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        tvAttention.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Set at drag start to true when the player was not playing; such a player is started,
        // muted, for the scrub and paused again at release.
        private boolean wasPlaying = false;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Without a player or network, the drag is ignored and isTracking stays false, so the
            // release callback takes its early-return path.
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                return;
            }
            // isTracking makes updateProgress and the handler leave the bar alone, and stops
            // onProgressChanged from seeking on every move.
            isTracking = true;
            mediaControl.setSeeking(false);
            if (animationEnabled) {
                // 3600000 ms is one hour, which keeps the controls up through the drag; the
                // release path brings the timeout back to 5000 ms.
                showControlsWithTimeout(3600000);
            } else {
                showControlsPermanently();
            }
            touchStartProgress = bar.getProgress();
            // The show call just queued an immediate refresh; removing it keeps the loop off the
            // bar during the drag.
            handler.removeMessages(SHOW_PROGRESS);
            wasPlaying = !mediaControl.isPlaying();
            if (isSeekEnabled) {
                // Muted here and unmuted on both return paths of onStopTrackingTouch.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                if (wasPlaying) {
                    mediaControl.start();
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                return;
            }

            // Programmatic setProgress calls, such as the one in updateProgress, also arrive here
            // and must not trigger seeks.
            if (!fromuser) {
                return;
            }
            // Maps progress to a position with the cached duration: 250 on a 120000 duration gives
            // 30000. The label shows this target while the thumb moves.
            final long newposition = (duration * progress) / 1000L;
            String time = StringUtils.generateTime(newposition);
            // Seeks at once only for user changes outside a drag or gesture, such as the ACTION_UP
            // call from setProgressChanged after isSeeking is cleared; a drag seeks at release
            // instead.
            if (isSeekEnabled && !isTracking && !isSeeking) {
                mediaControl.seekTo(newposition);
            }
            if (isTracking || isSeeking) {
                handler.removeMessages(SHOW_PROGRESS);
            }
            currentTimeView.setText(time);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // With no player or network at release, only the drag state is undone (audio unmuted,
            // isTracking cleared, normal timeout restored); no seek or event is sent.
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                if (isTracking) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    isTracking = false;
                    if (animationEnabled) {
                        showControlsWithTimeout(5000);
                    } else {
                        showControlsPermanently();
                    }
                }
                return;
            }

            // 是否向前快进
            if (bar.getProgress() > touchStartProgress) {
                sendEvent("pajk_play_speed_click", "加载-快进");
            } else {
                sendEvent("pajk_play_rew_click", "加载-快退");
            }
            if (!isSeekEnabled) {
                mediaControl.seekTo((duration * bar.getProgress()) / 1000L);
            } else {
                if (wasPlaying) {
                    mediaControl.pause();
                }
            }
            // Replaces the one-hour drag timeout with the normal 5000 ms, or keeps permanent mode.
            if (animationEnabled) {
                showControlsWithTimeout(5000);
            } else {
                showControlsPermanently();
            }

            // The show call above queued an immediate refresh; it is swapped for one a second
            // later, so the bar is first re-read a second after the seek.
            handler.removeMessages(SHOW_PROGRESS);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            // Must be cleared before the delayed refresh runs, or the handler would neither update
            // the bar nor reschedule.
            isTracking = false;
            mediaControl.seekTo((duration * bar.getProgress()) / 1000L);
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000); // show progress timeout
            // Handles the end-of-bar case and refreshes the play/pause icon.
            finishSeek();
        }
    };

    /**
     * Being static, the handler holds no implicit reference to the view; it reaches the controller
     * through a WeakReference and drops messages once the view has been collected.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<MediaPlayerController> controllerWeakReference;

        public ControllerHandler(MediaPlayerController pojoView) {
            controllerWeakReference = new WeakReference<>(pojoView);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerController controller = controllerWeakReference.get();
            if (controller == null) {
                return;
            }

            long position = 0;
            switch (msg.what) {
                case FADE_OUT:
                    controller.hideControls();
                    break;
                case SHOW_PROGRESS:
                    position = controller.updateProgress();
                    // The loop ends when a drag starts or the controls are hidden; the next show
                    // call restarts it.
                    if (!controller.isTracking && controller.controlsShown) {

                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next refresh with the next whole second of playback: at
                        // position 3250 it comes after 1000 - 250 = 750 ms, and at 4000 after a
                        // full 1000.
                        sendMessageDelayed(msg, 1000 - (position % 1000));
                        controller.updatePlayPauseIcon();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public void updateFollowState(String state) {
        if (context == null) {
            return;
        }
        // A null or empty state and UNFOLLOW both mean not followed; an unrecognised state leaves
        // isFollowed and the label unchanged. isFollowed is what a tap on the follow text reports.
        if (TextUtils.isEmpty(state)) {
            isFollowed = false;
            tvAttention.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("UNFOLLOW".equals(state)) {
            isFollowed = false;
            tvAttention.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("FOLLOW".equals(state)) {
            isFollowed = true;
            tvAttention.setText(context.getResources().getString(R.string.mc_view_follow_text));
        } else if ("BOTHFOLLOW".equals(state)) {
            isFollowed = true;
            tvAttention.setText(context.getResources().getString(R.string.mc_view_follow_text));
        }
    }

    public void applyShowTypeVisibility() {
        // Live shows hide the play/pause button, the time labels and the seek bar, while any other
        // type, null included, shows them; the portrait follow icon and count are hidden in both
        // cases.
        if (LiveShowUtils.ShowType.LIVE == showType) {
            // 直播
            playPauseButton.setVisibility(GONE);
            currentTimeView.setVisibility(GONE);
            totalTimeView.setVisibility(GONE);
            seekBar.setVisibility(GONE);
            // 直播 - 竖屏隐藏掉
            portAttentionAnchorIcon.setVisibility(View.GONE);
            portPersonCountView.setVisibility(View.GONE);
        } else {
            // 点播
            playPauseButton.setVisibility(VISIBLE);
            currentTimeView.setVisibility(VISIBLE);
            totalTimeView.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
            // 竖屏
            portAttentionAnchorIcon.setVisibility(View.GONE);
            portPersonCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据横竖屏 来更新UI , 关注按钮 展示 等
     */
    public void updateOrientationLayout() {
        // Landscape gets a dark translucent info panel, a transparent bottom panel for live and a
        // tinted one otherwise, and shows the back button, title, follow icon and viewer count;
        // portrait hides them.
        if (context == null) {
            return;
        }
        if (landscape) {
            infoPanel.setBackgroundColor(context.getResources().getColor(
                    R.color.translucent_70_dark));
            if (LiveShowUtils.ShowType.LIVE == showType) {
                controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                controlsPanel.setBackgroundColor(context.getResources().getColor(
                        R.color.translucent_70_dark));
            }
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            attentionAnchorIcon.setVisibility(View.VISIBLE);
            personCountView.setVisibility(View.VISIBLE);
            // 显示关注控件
            if (showAttention) {
                tvAttention.setVisibility(View.VISIBLE);
                tvPortLine.setVisibility(View.VISIBLE);
            }
            shareButton.setVisibility(View.GONE);
            // In both orientations the share button and, when full screen is enabled, the
            // full-screen button end up hidden; setPortraitMode or showFullScreenOnly show it
            // again.
            if (showFullScreen) {
                fullScreenButton.setVisibility(View.GONE);
            }
        } else {
            infoPanel.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
            controlsPanel.setBackgroundResource(R.drawable.transparent0_40);
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            attentionAnchorIcon.setVisibility(View.GONE);
            personCountView.setVisibility(View.GONE);
            // 隐藏关注-连线
            if (showAttention) {
                tvAttention.setVisibility(View.GONE);
                tvPortLine.setVisibility(View.GONE);
            }
            shareButton.setVisibility(View.GONE);
            if (showFullScreen) {
                fullScreenButton.setVisibility(View.GONE);
            }
        }
    }

    public void setProgressChanged(final float x, final int action) {
        // Any exception, including the NullPointerException from calling a null player, is
        // swallowed and that gesture step is dropped.
        try {
            final int newProgress = computeProgressFromX(x, seekBar);
            if (progressChangedListener != null) {
                progressChangedListener.onChanged(x, newProgress);
            }
            final String msg = "setProgressChanged progress :" + newProgress;
            // On ACTION_UP, isSeeking is cleared first so that the forwarded onProgressChanged
            // call actually seeks (it also needs a network). The player is paused, and finishSeek
            // checks the bar's own progress, not newProgress.
            if (action == MotionEvent.ACTION_UP) {
                isSeeking = false;
                mediaControl.pause();
                seekBarListener.onProgressChanged(seekBar, newProgress, true);
                finishSeek();
                return;
            }
            // ACTION_DOWN starts a gesture only once. While isSeeking is set, onProgressChanged
            // neither seeks nor lets the progress loop run; other actions only notify the
            // listener.
            if (action == MotionEvent.ACTION_DOWN && !isSeeking) {
                isSeeking = true;
                mediaControl.setSeeking(false);
            }
        } catch (Exception e) {
        }
    }

    public void setTitle(String title) {
        // Null and empty titles both clear the text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    public void setPersonCount(String personCount) {
        // The same text goes to the landscape and the portrait count labels.
        personCountView.setText(personCount);
        portPersonCountView.setText(personCount);
    }

    public long getCurrentTime() {
        // Both getters return 0 when no player is attached.
        if (mediaControl != null) {
            return mediaControl.getCurrentPosition();
        }
        return 0;
    }

    public long getTotalTime() {
        if (mediaControl != null) {
            return mediaControl.getDuration();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The crash-trail hook runs before the double-click guard, so it records taps that are
        // then dropped.
        CrashTrail.getInstance().onClickEventEnter(v, MediaPlayerController.class);
        if (noDoubleClick.isDoubleClick()) {
            return;
        }// 防止重复点击. 1.5s内不可以重复点击。

        // The map is built on every click but sent only for play/pause.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("adid", "TT256");

        if ((v == backButton)) {
            if (backListener != null) {
                backListener.onBackBtnClick();
            }
        } else if (((v == tvTitle) || (v == backPortButton))) {
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (v == shareButton) {
            if (shareListener != null) {
                shareListener.onShareBtnClick();
            }
        } else if (v == playPauseButton) {
            // Play/pause needs a player and a network; otherwise the tap does nothing, not even an
            // icon update.
            if ((mediaControl == null) || (!mediaControl.isConnectedNetWork())) {
                return;
            }
            String stats = null;// 1暂停 0播放

            // stats is "1" when this tap paused playback and "0" when it started it; it sets the
            // state_play value.
            if (mediaControl.isPlaying()) {
                stats = "1";
                mediaControl.pause();
            } else {
                stats = "0";
                mediaControl.start();
            }
            // The event id depends on orientation. The last argument is the short name when from
            // is "OLD_SCROLL" and the dotted one for any other value or none.
            if (!TextUtils.isEmpty(from)) {
                if (TextUtils.equals(from, "OLD_SCROLL")) {
                    map.put("state_play", "1".equals(stats) ? "play" : "pause");
                    if (landscape) {
                        sendEventWithParams("pajk_fulls_pause_board", "点击-暂停播放", map, "Play_pause");
                    } else {
                        sendEventWithParams("pajk_play_pause_click", "点击-暂停播放", map, "Play_pause");
                    }
                } else {
                    if (landscape) {
                        sendEventWithParams("pajk_fulls_pause_board", "点击-暂停播放", map,
                                "webcast.video_play.Play_pause.1");
                    } else {
                        sendEventWithParams("pajk_play_pause_click", "点击-暂停播放", map,
                                "webcast.video_play.Play_pause.1");
                    }
                }
            } else {
                if (landscape) {
                    sendEventWithParams("pajk_fulls_pause_board", "点击-暂停播放", map, "webcast.video_play.Play_pause.1");
                } else {
                    sendEventWithParams("pajk_play_pause_click", "点击-暂停播放", map, "webcast.video_play.Play_pause.1");
                }
            }
            updatePlayPauseIcon();
        } else if (v == fullScreenButton) {
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (v == tvAttention) {
            // Reports the follow state last set by updateFollowState.
            if (attentionListener != null) {
                attentionListener.onAttentionListener(isFollowed);
            }
        }
    }

    public void setShareVisible(boolean visible) {
        if (visible) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    public void setFullScreenIcon(boolean isLandscape) {
        // The icon follows the orientation argument, and visibility is not changed.
        if (isLandscape) {
            fullScreenButton.setImageResource(R.drawable.media_controller_shrink_screen_btn);
        } else {
            fullScreenButton.setImageResource(R.drawable.media_controller_full_screen_btn);
        }
    }

    public void showFullScreenOnly() {
        shareButton.setVisibility(View.GONE);
        // Respects showFullScreen, so a disabled full-screen button stays hidden.
        if (showFullScreen) {
            fullScreenButton.setVisibility(View.VISIBLE);
        }
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setEventListener(LiveShowUtils.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setIsAnimationEnabled(boolean animationEnabled) {
        // Setting this to false turns off toggleControls and makes drag release call
        // showControlsPermanently.
        this.animationEnabled = animationEnabled;
    }

    public void setMCOrientation(boolean orientation) {
        // true means landscape; updateOrientationLayout and the play/pause event choice read it.
        this.landscape = orientation;
    }

    public void setMediaControl(MediaControl mediaControl) {
        // Until this is set, progress refreshes, seeks and play/pause do nothing, and the time
        // getters return 0.
        this.mediaControl = mediaControl;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressChangedListener = onProgressChangedListener;
    }

    public void setOnShowControlsListener(OnShowControlsListener onShowControlsListener) {
        this.showControlsListener = onShowControlsListener;
    }

    public void setRequestWatchCountListener(RequestWatchCountListener listener) {
        this.requestWatchCountListener = listener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShowAttention(boolean isShow) {
        // Hides with GONE, freeing the space. Passing true only sets the flag; the views reappear
        // when updateOrientationLayout runs in landscape.
        this.showAttention = isShow;
        if (!isShow) {
            tvAttention.setVisibility(View.GONE);
            tvPortLine.setVisibility(View.GONE);
        }
    }

    /**
     * 通过 INVISIBLE 控制是否占坑
     */
    public void setShowAttentionView(boolean isShow) {
        // Same flag as setShowAttention, but it hides with INVISIBLE so that the views keep their
        // space.
        this.showAttention = isShow;
        if (!isShow) {
            tvAttention.setVisibility(View.INVISIBLE);
            tvPortLine.setVisibility(View.INVISIBLE);
        }
    }

    public void setShowFullScreen(boolean isShow) {
        // false hides the button at once; true only allows later calls to show it.
        this.showFullScreen = isShow;
        if (!isShow) {
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    public void setShowType(LiveShowUtils.ShowType showType) {
        // requestWatchCount, applyShowTypeVisibility and updateOrientationLayout read this; null
        // counts as not live.
        this.showType = showType;
    }

    /**
     * 竖屏 和 横屏都需要展示
     */
    public void setPortraitMode(boolean portraitMode) {
        // Both modes hide the landscape back and share buttons and show full screen when enabled;
        // they differ only in the portrait back button.
        if (portraitMode) {   // 竖屏
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            if (showFullScreen) {
                fullScreenButton.setVisibility(View.VISIBLE);    // 竖屏展示全屏按钮
            }
        } else {  // 横屏
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            if (showFullScreen) {
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void reportInitialState() {
        // Sends the initial "on" state twice, for play/pause and for full screen, with ids chosen
        // by from as in onClick.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("adid", "TT256");
        map.put("state_play", "on");
        if (!TextUtils.isEmpty(from)) {
            if (TextUtils.equals(from, "OLD_SCROLL")) {
                sendPlayEvent(map, "Play_pause");
                sendPlayEvent(map, "Full_screen");
            } else {
                sendPlayEvent(map, "webcast.video_play.Play_pause.1");
                sendPlayEvent(map, "webcast.video_play.Full_screen.1");
            }
        } else {
            sendPlayEvent(map, "webcast.video_play.Play_pause.1");
            sendPlayEvent(map, "webcast.video_play.Full_screen.1");
        }
    }
}
