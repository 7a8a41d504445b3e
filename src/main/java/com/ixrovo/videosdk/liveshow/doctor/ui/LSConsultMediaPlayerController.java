/*
 * A video overlay for a live or recorded consultation stream. It draws an info panel and a
 * controls panel that slide in and out together, and it routes taps to listener interfaces and to
 * an injected MediaPlayerControl. Callers set the orientation, show type and media control, then
 * call updateLayoutForOrientation and updateControlsForShowType, which read those fields to choose
 * visible views. show and hide share controllerShowing and a handler that delivers an auto-hide
 * message, while the seek bar listener shares seeking, lastProgress and totalDuration across its
 * drag callbacks. For live shows, show and setShowType also request a watch-count refresh at most
 * once per 30 seconds.
 */
package com.ixrovo.videosdk.liveshow.doctor.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;


import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

@Instrumented
public class LSConsultMediaPlayerController extends FrameLayout implements
        View.OnClickListener {
    private static final String simpleName = LSConsultMediaPlayerController.class.getSimpleName();
    private RelativeLayout mediaControllerLayout;
    private View rootView;
    private View infoPanel;
    private View controlsPanel;
    private ImageView backButton;
    private ImageView backPortButton;
    private ImageView shareButton;
    private ImageView playPauseButton;
    private ImageView fullScreenButton;
    private ImageView attentionAnchorIcon;
    private ImageView portAttentionAnchorIcon;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView personCountText;
    private TextView portPersonCountText;
    private TextView watchCountText;
    private ImageView watchCountLogo;
    private TextView portLineText;
    private TextView titleText;
    private TextView attentionText;
    private TextView doctorIntroButton;
    private SeekBar seekBar;

    private Context context;
    /**
     * Set only through setMCOrientation. It has no effect on the views until
     * updateLayoutForOrientation runs, and it also picks which analytics event a play or pause tap
     * sends.
     */
    private boolean portrait;
    private long totalDuration;
    private AudioManager audioManager;
    private boolean seeking;
    private Animation slideInBottomAnimation;
    private Animation slideInTopAnimation;
    private Animation slideOutBottomAnimation;
    private Animation slideOutTopAnimation;

    private LayoutInflater inflater;
    private Handler handler;
    private BackListener backListener;
    private ShareListener shareListener;
    private FullScreenListener fullScreenListener;
    private LiveShowUtils.EventListener eventListener;
    private MediaPlayerControl mediaControl;
    private ProgressChangedListener progressChangedListener;
    private LSConsultMediaPlayerController self;
    /**
     * Set by setFollowState and passed unchanged to AttentionListener when the follow text is
     * tapped, so the listener receives the state from before the tap.
     */
    private boolean following;
    private AttentionListener attentionListener;
    private DoctorIntroduceListener doctorIntroduceListener;
    private WatchCountRequestListener watchCountRequestListener;
    /**
     * Zero means no watch-count request has been made yet, which lets the first request through
     * without the 30-second check.
     */
    private long lastRequestTime;

    private LiveShowUtils.ShowType showType;
    /**
     * When true, dragging seeks on every progress change and plays the stream muted. When false,
     * the only seek happens when the drag ends.
     */
    private boolean previewSeek = true;
    /**
     * Progress at drag start. onStopTrackingTouch compares the final progress against it to choose
     * between the fast-forward and rewind events.
     */
    private int lastProgress;

    /**
     * Becomes true as soon as show runs and false as soon as hide runs, before the slide-out
     * animation has finished.
     */
    public boolean controllerShowing;

    /**
     * Holds the controller weakly, so a pending delayed message does not keep a detached
     * controller alive. Messages that arrive after the controller has been collected are dropped.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<LSConsultMediaPlayerController> ref;

        public ControllerHandler(LSConsultMediaPlayerController mediaController) {
            ref = new WeakReference<>(
                    mediaController);
        }

        @Override
        public void handleMessage(Message msg) {
            LSConsultMediaPlayerController mediaPlayerController = ref.get();
            if (mediaPlayerController == null) {
                return;
            }
            // Only code 12291 is acted on, by hiding the controls. Every other code sent to this
            // handler falls through with no effect.
            switch (msg.what) {
                case 12291:
                    mediaPlayerController.hide();
                    break;
            }
        }
    }

    public interface ProgressChangedListener {
        void onChanged(float x, long progress);
    }

    public interface AttentionListener {
        void onAttentionListener(boolean attention);
    }

    public interface WatchCountRequestListener {
        void onRequest();
    }

    public interface ShareListener {
        void onShareBtnClick();
    }

    public interface FullScreenListener {
        void onFullScreenBtnClick();
    }

    public interface BackListener {
        void onBackBtnClick();
    }

    public interface DoctorIntroduceListener {
        void onDoctorIntroduceClick();
    }

    /**
     * The offset is scaled against this view's width, not the seek bar's width.
     */
    private int getSeekProgress(float x, SeekBar seekBar) {
        return calcSeekProgress(getWidth(), x, seekBar);
    }

    // Shifts the current progress by the horizontal offset relative to the given width
    private int calcSeekProgress(int width, float x, SeekBar seekBar) {
        int realsx = (int) x;
        float progress = (float) seekBar.getProgress();
        int max = seekBar.getMax();
        String tmp = "x :" + realsx;
        // Example: width 1000, x 100, current progress 500, max 1000 gives 500 + 100 / 1000 * 1000
        // = 600. A negative x moves progress backwards. A width of zero makes the division produce
        // infinity or NaN before the clamps run.
        progress = progress + ((float) realsx / width * (float) max);
        if (progress <= 0) progress = 0;
        // The result stays in 0..max-1. With max 1000 and an offset that pushes progress to 1200,
        // the method returns 999.
        if (progress >= max) {
            progress = max - 1;
        }
        return (int) progress;
    }

    /**
     * Shared by every button routed through onClick, so a tap on any of them within the guard
     * window blocks taps on all the others.
     */
    private NoDoubleClick clickGuard;

    public LSConsultMediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSConsultMediaPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        clickGuard = new NoDoubleClick(1500);
        self = this;
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler = new ControllerHandler(this);
        initViews();
    }

    private void initViews() {
        // Without a context, nothing is inflated and every view field stays null. Later calls that
        // touch views without a context check will then throw.
        if (context == null) return;
        rootView = inflater.inflate(
                R.layout.ls_consult_mediacontroller_layout, this,
                true);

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
        currentTimeText = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);
        totalTimeText = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
        personCountText = (TextView) rootView.findViewById(R.id.tv_person_count);
        portPersonCountText = (TextView) rootView.findViewById(R.id.tv_port_person_count);
        watchCountText = (TextView) rootView.findViewById(R.id.watchcount_textview);
        watchCountLogo = (ImageView) rootView.findViewById(R.id.img_watchcount_logo);
        portLineText = (TextView) rootView.findViewById(R.id.tv_port_line);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        attentionText = (TextView) rootView.findViewById(R.id.tv_attention);
        doctorIntroButton = (TextView) rootView.findViewById(R.id.doctor_introbtn_id);
        seekBar = (SeekBar) rootView.findViewById(R.id.mc_seekbar);
        // Progress is stored in thousandths of the duration. The seek code divides by 1000 to turn
        // progress into a position, so this value and that divisor must change together.
        seekBar.setMax(1000);

        slideOutBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        slideOutTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideInBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        slideInTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        // Only the bottom slide-out hides the layout when it ends. toggle decides what to do by
        // checking for GONE, so it treats the controller as showing until this animation
        // completes.
        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mediaControllerLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        bindClickListeners();
    }

    /**
     * Runs only for LIVE shows. Example: the first call at time T requests, a call at T+10 s
     * returns early, and a call at T+31 s requests and resets the clock. The timestamp updates
     * even when no listener is set.
     */
    private void requestWatchCountIfDue() {
        if (LiveShowUtils.ShowType.LIVE != showType) return;
        if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 30000L) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        if (watchCountRequestListener != null) watchCountRequestListener.onRequest();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        backPortButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        doctorIntroButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Reads portrait and showType, so setMCOrientation and setShowType must run first. In
     * portrait, the title, follow and person-count views show and the share, full-screen and
     * watch-count views hide. Landscape is the reverse, and its panels get a transparent
     * background.
     */
    public void updateLayoutForOrientation() {
        if (context == null) return;
        if (portrait) {
            infoPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
            if (LiveShowUtils.ShowType.LIVE == showType) {
                controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
            }
            backButton.setVisibility(GONE);
            backPortButton.setVisibility(VISIBLE);
            doctorIntroButton.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            attentionAnchorIcon.setVisibility(VISIBLE);
            personCountText.setVisibility(VISIBLE);
            attentionText.setVisibility(VISIBLE);
            portLineText.setVisibility(View.VISIBLE);

            shareButton.setVisibility(GONE);
            fullScreenButton.setVisibility(GONE);

            watchCountText.setVisibility(GONE);
            watchCountLogo.setVisibility(GONE);

        } else {
            infoPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            backButton.setVisibility(VISIBLE);
            backPortButton.setVisibility(GONE);
            doctorIntroButton.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            attentionAnchorIcon.setVisibility(GONE);
            personCountText.setVisibility(GONE);
            attentionText.setVisibility(GONE);
            portLineText.setVisibility(View.GONE);

            shareButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);

            watchCountText.setVisibility(VISIBLE);
            watchCountLogo.setVisibility(VISIBLE);

        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
    }

    /**
     * The same string goes into the landscape and portrait count labels. The watch-count label
     * adds the "online" suffix string.
     */
    public void setPersonCount(String count) {
        personCountText.setText(count);
        portPersonCountText.setText(count);
        watchCountText.setText(count + getContext().getString(R.string.ls_consult_online));
    }


    public long getCurrentTime() {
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

    /**
     * Both branches make the doctor-intro and full-screen buttons visible, so the flag only
     * chooses between the two back buttons.
     */
    public void setBackButtonVisible(boolean visible) {
        if (context == null) return;
        if (visible) {
            backButton.setVisibility(GONE);
            backPortButton.setVisibility(VISIBLE);
            doctorIntroButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(VISIBLE);
            backPortButton.setVisibility(GONE);
            doctorIntroButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);
        }
    }

    public void setFullScreenIcon(boolean shrink) {
        if (shrink) {
            fullScreenButton.setImageResource(R.drawable.media_controller_shrink_screen_btn);
        } else {
            fullScreenButton.setImageResource(R.drawable.media_controller_full_screen_btn);
        }
    }

    /**
     * Cancels the pending 12289 message and starts both slide-out animations. The layout only
     * becomes GONE when the bottom animation ends. An IllegalArgumentException from any of these
     * steps is ignored.
     */
    public void hide() {
        try {
            handler.removeMessages(12289);
            infoPanel.startAnimation(slideOutBottomAnimation);
            controlsPanel.startAnimation(slideOutTopAnimation);
            controllerShowing = false;
        } catch (IllegalArgumentException ex) {
            // ignore
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, LSConsultMediaPlayerController.class);
        // A tap that the guard reports as a repeat is dropped before the CrashTrail call's view is
        // matched to any action.
        if (clickGuard.isDoubleClick()) {
            return;
        }
        if (view == backButton) {
            if (backListener != null) {
                backListener.onBackBtnClick();
            }
        } else if (view == titleText || view == backPortButton) {
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (view == shareButton) {
            if (shareListener != null) {
                shareListener.onShareBtnClick();
            }
        } else if (view == playPauseButton) {
            // Play and pause do nothing without a media control or while it reports no network
            // connection. In that case no event is tracked and the icon is not updated.
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                return;
            }
            if (portrait) {
                trackEvent("pajk_fulls_pause_board", "点击-暂停播放");
            } else {
                trackEvent("pajk_play_pause_click", "点击-暂停播放");
            }
            if (mediaControl.isPlaying()) {
                mediaControl.pause();
            } else {
                mediaControl.start();
            }
            updatePlayPauseIcon();
        } else if (view == doctorIntroButton) {
            if (doctorIntroduceListener != null) {
                doctorIntroduceListener.onDoctorIntroduceClick();
            }
        } else if (view == fullScreenButton) {
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (view == attentionText) {
            if (attentionListener != null) {
                attentionListener.onAttentionListener(following);
            }
        }
    }

    /**
     * Each event carries the zb_platform value "pc" and, when a media control is set, its video
     * id. Nothing is sent while no EventListener is set.
     */
    protected void trackEvent(String action, String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("zb_platform", "pc");
        if (mediaControl != null) {
            map.put("videoid", mediaControl.getVideoId());
        }
        if (eventListener != null) {
            eventListener.makeEvent(action, name, map);
        }
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setDoctorIntroduceListener(DoctorIntroduceListener doctorIntroduceListener) {
        this.doctorIntroduceListener = doctorIntroduceListener;
    }

    public void setEventListener(LiveShowUtils.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setMCOrientation(boolean isPort) {
        portrait = isPort;
    }

    public void setMediaControl(MediaPlayerControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setOnProgressChangedListener(ProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    public void setRequestWatchCountListener(WatchCountRequestListener requestListener) {
        this.watchCountRequestListener = requestListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Setting the type may trigger an immediate watch-count request for a live show, so the
     * watch-count listener should be set before this call.
     */
    public void setShowType(LiveShowUtils.ShowType showType) {
        this.showType = showType;
        requestWatchCountIfDue();
    }

    /**
     * Turns a horizontal offset x into progress with calcSeekProgress and reports it. Only when
     * what is 1 is that progress fed into the seek listener as a user change, which updates the
     * time text and, with previewSeek on, seeks. The SeekBar's own progress is not changed here.
     */
    public void updateProgress(float x, int what) {
        int progress = getSeekProgress(x, seekBar);
        if (progressChangedListener != null) {
            progressChangedListener.onChanged(x, progress);
        }
        String tmp = "setProgressChanged progress :" + progress;
        if (what == 1) {
            seekBarListener.onProgressChanged(seekBar, progress, true);
        }
    }

    public void showDefault() {
        show(5000);
    }

    /**
     * A positive timeout replaces any pending 12291 message, so only the most recent call decides
     * when the controls auto-hide. For example, show(5000) followed by show(2000) hides after 2000
     * ms. A timeout of zero or less schedules no hide.
     */
    public void show(int timeout) {
        requestWatchCountIfDue();
        if (timeout > 0) {
            handler.removeMessages(12291);
            handler.sendMessageDelayed(handler.obtainMessage(12291), timeout);
        }

        // The slide-in runs only on a hidden-to-shown transition, so repeated show calls just
        // extend the timer without replaying the animation.
        if (!controllerShowing) {
            infoPanel.startAnimation(slideInBottomAnimation);
            controlsPanel.startAnimation(slideInTopAnimation);
            mediaControllerLayout.setVisibility(VISIBLE);
        }

        controllerShowing = true;
        updatePlayPauseIcon();

        handler.sendEmptyMessage(12289);

    }


    /**
     * The three callbacks share seeking, lastProgress, totalDuration and wasPlaying, and they rely
     * on the start, change, stop order of a drag.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean wasPlaying = false;

        // Keeps the controls up for 3600000 ms during the drag so they do not hide while the thumb
        // moves, and records the progress and duration the other callbacks use.
        public void onStartTrackingTouch(SeekBar bar) {
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                return;
            }
            seeking = true;
            show(3600000);
            lastProgress = bar.getProgress();
            totalDuration = mediaControl.getDuration();
            handler.removeMessages(12289);
            // wasPlaying ends up true when the player was paused at drag start. The preview then
            // starts it, and the stop handler pauses it again to restore the paused state.
            wasPlaying = !mediaControl.isPlaying();
            if (previewSeek) {
                // Play muted while dragging so the preview follows the thumb
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                if (wasPlaying) {
                    mediaControl.start();
                }
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                // If the connection drops mid-drag, this branch still undoes what the start
                // handler did: it re-pauses a preview-started player and unmutes. Without it, the
                // stream would stay muted.
                if (seeking) {
                    if (mediaControl != null && previewSeek && wasPlaying) {
                        mediaControl.pause();
                    }
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    seeking = false;
                }
                return;
            }
            // A release at exactly the starting progress counts as a rewind.
            if (bar.getProgress() > lastProgress) {
                trackEvent("pajk_play_speed_click", "加载-快进");
            } else {
                trackEvent("pajk_play_rew_click", "加载-快退");
            }
            // Example with previewSeek off: duration 600000 and progress 250 seek to 600000 * 250
            // / 1000 = 150000. With preview on, the position was already set during the drag, so
            // only the paused state is restored.
            if (!previewSeek) {
                mediaControl.seekTo(totalDuration * bar.getProgress() / 1000);
            } else {
                if (wasPlaying) {
                    mediaControl.pause();
                }
            }
            // Shortens the auto-hide back to 5000 ms and unmutes. The mute must be cleared here
            // because the start handler set it for the whole drag.
            show(5000);
            handler.removeMessages(12289);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(12289, 1000);
        }

        // Ignores changes that are not from the user, so programmatic progress updates never
        // trigger a seek.
        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {

            if (mediaControl == null || !mediaControl.isConnectedNetWork()) {
                return;
            }
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            totalDuration = mediaControl.getDuration();
            long duration = totalDuration;
            // The duration is multiplied before dividing so that small progress values keep their
            // precision. Example: duration 90000 and progress 1 give 90, not 0.
            long newposition = (duration * progress) / 1000L;
            String time = StringUtils.generateTime(newposition);
            if (previewSeek) {
                mediaControl.seekTo(newposition);
            }
            currentTimeText.setText(time);
        }
    };

    /**
     * Works from layout visibility rather than controllerShowing. A state that is neither GONE nor
     * VISIBLE, such as INVISIBLE, does nothing.
     */
    public void toggle() {
        if (mediaControllerLayout != null) {
            if (mediaControllerLayout.getVisibility() == GONE) {
                showDefault();
            } else if (mediaControllerLayout.getVisibility() == VISIBLE) {
                hide();
            }
        }
    }

    /**
     * The player abstraction that every playback action goes through. Most seek and play paths
     * first check isConnectedNetWork and do nothing when it returns false.
     */
    public interface MediaPlayerControl {
        boolean isPlaying();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        void start();

        void pause();

        boolean isConnectedNetWork();

        long getVideoId();
    }

    /**
     * Matching is case-sensitive, unlike the dialog's getFollowText. An empty status counts as
     * unfollowed, while an unrecognised non-empty value leaves both following and the label
     * unchanged.
     */
    public void setFollowState(String status) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            following = false;
            attentionText.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("UNFOLLOW".equals(status)) {
            following = false;
            attentionText.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if ("FOLLOW".equals(status)) {
            following = true;
            attentionText.setText(context.getResources().getString(R.string.mc_view_follow_text));
        } else if ("BOTHFOLLOW".equals(status)) {
            following = true;
            attentionText.setText(context.getResources().getString(R.string.mc_view_follow_text));
        }
    }

    /**
     * Live shows hide playback controls, time labels and the seek bar, since there is nothing to
     * seek. Both branches hide the portrait follow icon and the portrait count label.
     */
    public void updateControlsForShowType() {
        if (LiveShowUtils.ShowType.LIVE == showType) {
            playPauseButton.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            portAttentionAnchorIcon.setVisibility(View.GONE);
            portPersonCountText.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            portAttentionAnchorIcon.setVisibility(View.GONE);
            portPersonCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Copies mediaControl into a local first, so the null check and the isPlaying call use the
     * same object.
     */
    private void updatePlayPauseIcon() {
        final MediaPlayerControl control = this.mediaControl;
        if (control == null) {
            return;
        }

        if (control.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.mc_pause_btn);
        } else {
            playPauseButton.setImageResource(R.drawable.media_controller_play_btn);
        }
    }

}
