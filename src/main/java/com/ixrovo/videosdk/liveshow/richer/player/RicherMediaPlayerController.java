/*
 * Drives a playback overlay for a live or recorded stream: it inflates the controller layout,
 * slides its info and controls panels in and out, and mirrors a MediaControl's position, duration
 * and buffer onto a 0–1000 seek bar. showControls starts a Handler loop of progress messages that
 * repaints once per playback second while controls are shown and no drag runs, and it schedules a
 * fade-out message that calls hide. Seek bar drags and onSeekProgressChanged turn per-mille
 * progress into seekTo calls, with music audio muted while dragging. Clicks and state changes go
 * out through the listener interfaces, and the LIVE show type hides the time controls and
 * throttles watch-count requests.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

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

import com.ixrovo.videosdk.R;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

@Instrumented
public class RicherMediaPlayerController extends FrameLayout implements View.OnClickListener{
    private final static String TAG = RicherMediaPlayerController.class.getSimpleName();
    /**
     * Codes for the two messages ControllerHandler handles: a progress refresh and a fade-out that
     * calls hide().
     */
    private final static int MESSAGE_PROGRESS = 0x3001;
    private final static int MESSAGE_FADE_OUT = 0x3003;

    /**
     * Same object as this; bindClickListeners registers either one, so onClick receives every
     * button click.
     */
    private RicherMediaPlayerController self;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private MediaControl mediaControl;
    private BackListener backListener;
    private FullScreenListener fullScreenListener;
    private AttentionListener attentionListener;
    private LiveShowUtils.EventListener eventListener;

    private View controllerView; //layout view
    private RelativeLayout controllerLayout;//layout view
    private AudioManager audioManager;
    /**
     * Wall-clock time of the last watch-count request; zero means none yet, which lets the first
     * LIVE showControls() request at once.
     */
    private long lastRequestTime;
    /**
     * Seek bar progress when a drag starts, compared at release to report a forward or backward
     * seek event.
     */
    private int seekStartProgress;
    private LiveShowUtils.ShowType showType;

    private boolean showAttention = true;
    private boolean showFullScreen = true;
    private boolean portraitMode;
    /**
     * Whether the viewer follows the anchor; it is set by setAttentionState and handed to
     * AttentionListener on click.
     */
    private boolean following;
    /**
     * True during a seek bar drag; it makes updateProgress return without touching the bar, and it
     * stops the progress loop from rescheduling.
     */
    private boolean seeking;
    /**
     * Last duration read by updateProgress; seek math converts per-mille progress against this
     * value, so before the first update every seek maps to 0.
     */
    private long duration; //total time
    /**
     * Nothing in this class changes it, so seeks happen live during the drag; when false, a single
     * seek is made at release instead.
     */
    private boolean seekWhileDragging = true;

    /**
     * Set true by showControls and false by hide; the progress loop keeps running only while it is
     * true.
     */
    public boolean controlsShown;
    private Animation slideOutBottomAnimation;
    private Animation slideOutTopAnimation;
    private Animation slideInBottomAnimation;
    private Animation slideInTopAnimation;

    public View infoPanel;
    public View controlsPanel;
    private ImageView backButton, backPortButton, shareButton, playPauseButton, fullScreenButton;
    private ImageView attentionAnchorIcon, portAttentionAnchorIcon;
    private TextView currentTimeText, totalTimeText;
    private TextView personCountText, portPersonCountText;
    private TextView portLineText;
    private TextView titleText;
    private TextView attentionText;
    private SeekBar seekBar;
    private RequestWatchCountListener requestListener;
    private ProgressChangedListener progressListener;
    private ShowControlsListener showControlsListener;
    private ShareListener shareListener;


    public RicherMediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RicherMediaPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the flag; updateOrientation applies it.
     */
    public void setMCOrientation(boolean isPortraitMode){
        this.portraitMode = isPortraitMode;
    }

    /**
     * Applies portraitMode to the overlay, so setMCOrientation must come first. The portrait
     * branch shows the title, anchor icon, count and, when attention is enabled, the follow text;
     * the other branch hides them. A LIVE show gets a transparent controls panel in portrait.
     * Returns without change when the context is null.
     */
    public void updateOrientation(){
        if (context == null){
            return;
        }

        if (portraitMode){
            infoPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
            if (LiveShowUtils.ShowType.LIVE == showType) {
                controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                controlsPanel.setBackgroundColor(context.getResources().getColor(R.color.translucent_70_dark));
            }
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            attentionAnchorIcon.setVisibility(View.VISIBLE);
            personCountText.setVisibility(View.VISIBLE);
            // Checked so that once setShowAttention(false) has hidden these views, orientation
            // changes keep them hidden.
            if(showAttention){
                attentionText.setVisibility(View.VISIBLE);
                portLineText.setVisibility(View.VISIBLE);
            }
            shareButton.setVisibility(View.GONE);
            if(showFullScreen) {
                fullScreenButton.setVisibility(View.GONE);
            }

        } else {
            infoPanel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            controlsPanel.setBackgroundResource(R.drawable.transparent0_40);
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            attentionAnchorIcon.setVisibility(View.GONE);
            personCountText.setVisibility(View.GONE);
            if (showAttention){
                attentionText.setVisibility(View.GONE);
                portLineText.setVisibility(View.GONE);
            }
            shareButton.setVisibility(View.GONE);
            if(showFullScreen) {
                fullScreenButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a MediaControl, seeking, play/pause and progress updates do nothing.
     */
    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setEventListener(LiveShowUtils.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setRequestWatchCountListener(RequestWatchCountListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setOnProgressChangedListener(ProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnShowControlsListener(ShowControlsListener showControlsListener) {
        this.showControlsListener = showControlsListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * Hiding takes effect at once; passing true only re-enables the follow text, which becomes
     * visible on the next portrait updateOrientation().
     */
    public void setShowAttention(boolean show){
        this.showAttention = show;
        if(!show){
            attentionText.setVisibility(View.GONE);
            portLineText.setVisibility(View.GONE);
        }
    }

    /**
     * false hides the full-screen button now and stops setBackVisible from showing it again; true
     * does not show it by itself.
     */
    public void setShowFullScreen(boolean show){
        this.showFullScreen = show;
        if(!show){
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read by updateOrientation, updateLayoutForShowType and the watch-count throttle; the first
     * two must be called again after a change.
     */
    public void setShowType(LiveShowUtils.ShowType showType) {
        this.showType = showType;
    }

    /**
     * A null or empty title clears the text, since TextUtils.isEmpty accepts null.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
    }

    /**
     * Writes the same text to both the landscape and the portrait count views.
     */
    public void setPersonCount(String count) {
        personCountText.setText(count);
        portPersonCountText.setText(count);
    }

    /**
     * Called from both constructors after super; field initializers such as seekBarListener and
     * doubleClickGuard have already run by then, so bindClickListeners sees them set.
     */
    private void init(Context context) {
        self = this;
        this.context = context;

        inflater = LayoutInflater.from(context);
        // The handler keeps only a weak reference to this view, so pending delayed messages do not
        // hold it in memory.
        handler = new ControllerHandler(this);

        initViews();
    }

    private void initViews(){
        if(context == null) return;

        controllerView = inflater.inflate(R.layout.ls_layout_mediacontroller, this, true);

        controllerLayout = (RelativeLayout) controllerView.findViewById(R.id.mediacontroller);

        infoPanel = controllerView.findViewById(R.id.mediacontroller_info_panel);
        controlsPanel = controllerView.findViewById(R.id.mediacontroller_controls);

        backButton = (ImageView) controllerView.findViewById(R.id.btn_mc_back);
        backPortButton = (ImageView) controllerView.findViewById(R.id.btn_mc_back_port);
        shareButton = (ImageView) controllerView.findViewById(R.id.btn_mc_share);
        playPauseButton = (ImageView) controllerView.findViewById(R.id.btn_play_pause);
        fullScreenButton = (ImageView) controllerView.findViewById(R.id.btn_full_screen);

        attentionAnchorIcon = (ImageView) controllerView.findViewById(R.id.iv_attention_anchor);
        portAttentionAnchorIcon = (ImageView) controllerView.findViewById(R.id.iv_port_attention_anchor);

        {
            currentTimeText = (TextView) controllerView.findViewById(R.id.mediacontroller_time_current);
            totalTimeText = (TextView) controllerView.findViewById(R.id.mediacontroller_time_total);
        }

        {
            personCountText = (TextView) controllerView.findViewById(R.id.tv_person_count);
            portPersonCountText = (TextView)controllerView.findViewById(R.id.tv_port_person_count);
            portLineText = (TextView) controllerView.findViewById(R.id.tv_port_line);
            titleText = (TextView) controllerView.findViewById(R.id.tv_title);
            attentionText = (TextView) controllerView.findViewById(R.id.tv_attention);
        }

        seekBar = (SeekBar) controllerView.findViewById(R.id.mc_seekbar);
        // Progress is in per mille of the duration: 30000 of 120000 is shown as 250, and dragging
        // to 250 seeks back to 30000.
        seekBar.setMax(1000);

        slideOutBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        slideOutTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideInBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        slideInTopAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);

        // Only the info panel's slide-out has an end listener; the whole layout is set GONE when
        // it finishes, and toggleControls reads that visibility to choose between show and hide.
        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controllerLayout.setVisibility(GONE);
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
     * LIVE streams drop the play/pause button, the times and the seek bar, while other types show
     * them; the portrait anchor icon and count stay hidden either way.
     */
    public void updateLayoutForShowType() {
        if (LiveShowUtils.ShowType.LIVE == showType) {
            playPauseButton.setVisibility(GONE);
            currentTimeText.setVisibility(GONE);
            totalTimeText.setVisibility(GONE);
            seekBar.setVisibility(GONE);
            portAttentionAnchorIcon.setVisibility(GONE);
            portPersonCountText.setVisibility(GONE);
        } else {

            playPauseButton.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            portAttentionAnchorIcon.setVisibility(GONE);
            portPersonCountText.setVisibility(GONE);
        }

    }

    /**
     * Asks RequestWatchCountListener for a fresh count, only for LIVE shows and at most once per
     * 30 seconds. With a request at 100000 ms, a call at 120000 ms is skipped and one at 131000 ms
     * goes through. The time is recorded even when no listener is set.
     */
    private void requestWatchCountIfLive() {
        if(LiveShowUtils.ShowType.LIVE != showType) {
            return;
        }

        if(lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 30 * 1000L){
            return;
        }

        lastRequestTime = System.currentTimeMillis();
        if (requestListener != null){
            requestListener.onRequest();
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; does nothing without a
     * MediaControl.
     */
    private void updatePlayPauseIcon(){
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
     * Shows the controls with a 5000 ms auto-hide.
     */
    public void show(){
        showControls(5000);
    }

    /**
     * Stops progress refreshes, starts both slide-out animations and reports the hidden state
     * right away; the layout becomes GONE only when the info panel's animation ends.
     */
    public void hide(){
        try {
            handler.removeMessages(MESSAGE_PROGRESS);
            infoPanel.startAnimation(slideOutBottomAnimation);
            controlsPanel.startAnimation(slideOutTopAnimation);
            controlsShown = false;
            if (showControlsListener != null){
                showControlsListener.onShowControls(controlsShown);
            }
        } catch (IllegalArgumentException ex) {
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(self);
        backPortButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(self);
        fullScreenButton.setOnClickListener(self);
        attentionText.setOnClickListener(self);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Handles seek bar drags. With seekWhileDragging, each user move seeks at once with music
     * muted, and release unmutes and restarts the progress loop after one second.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // True when playback was paused at touch start; the drag then starts playback so the seeks
        // render, and release pauses it again.
        private boolean wasPlaying = false;

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The network can drop mid-drag: if a drag was running, this only restores the
            // controls, audio and progress loop, without seeking or reporting.
            if (mediaControl == null || !(mediaControl.isConnectedNetWork())) {
                if (seeking) {
                    showControls(5000);
                    handler.removeMessages(MESSAGE_PROGRESS);
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    seeking = false;
                    handler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, 1000);
                }
                return;
            } else {
                // Compares against the progress at drag start to report a forward or a backward
                // seek.
                if (bar.getProgress() > seekStartProgress) {
                    trackEvent("pajk_play_speed_click", "加载-快进");
                } else {
                    trackEvent("pajk_play_rew_click", "加载-快退");
                }
            }

            if (!seekWhileDragging) {
                // Single seek at release; for example, progress 500 of a 600000 duration seeks to
                // 300000.
                mediaControl.seekTo((duration * bar.getProgress()) / 1000L);
            } else {
                if (wasPlaying) {
                    mediaControl.pause();
                }
            }

            showControls(5000); // re-enable timeout
            // restore progress updating in a second
            handler.removeMessages(MESSAGE_PROGRESS);

            // Undoes the mute applied in onStartTrackingTouch.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;

            handler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, 1000); // restore
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Without a MediaControl or network the drag is ignored: seeking stays false and
            // progress keeps updating.
            if (mediaControl == null || !(mediaControl.isConnectedNetWork())) {
                return;
            }
            seeking = true;
            showControls(3600000); // 1 hour timeout
            seekStartProgress = bar.getProgress();
            // Stops the progress loop so updateProgress does not move the thumb under the finger.
            handler.removeMessages(MESSAGE_PROGRESS);
            wasPlaying = !(mediaControl.isPlaying());

            if (seekWhileDragging) {
                // Muted so the many seeks made while dragging are silent.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                if (wasPlaying) {
                    mediaControl.start();
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (mediaControl == null || !(mediaControl.isConnectedNetWork())) {
                return;
            }

            // Ignores programmatic changes, such as setProgress in updateProgress, so they never
            // trigger seeks.
            if (!fromuser) {
                return;
            }

            // Same per-mille conversion: duration 120000 and progress 250 give 30000, which is
            // shown in the current time text even when no seek is made.
            long newposition = (duration * progress) / 1000;
            String time = StringUtils.generateTime(newposition);
            if (seekWhileDragging) {
                mediaControl.seekTo(newposition);
            }

            currentTimeText.setText(time);
        }
    };

    /**
     * Reads the position, duration and buffer from MediaControl, updates the bar and time texts,
     * and returns the position so the handler can align its next tick. Returns 0 without touching
     * the UI while seeking or without a MediaControl.
     */
    private long updateProgress(){
        if (mediaControl == null || seeking){
            return 0;
        }

        long position = mediaControl.getCurrentPosition();
        long currentDuration = mediaControl.getDuration();

        // Guards the division; with a zero duration the primary progress is left as it was.
        if (currentDuration > 0){
            long pos = 1000L * position / currentDuration;
            seekBar.setProgress((int) pos);
        }

        int percent = mediaControl.getBufferPercentage();
        // Buffer percentage scaled to the 0–1000 bar: 40 becomes 400.
        seekBar.setSecondaryProgress(percent * 10);

        duration = currentDuration;

        totalTimeText.setText(StringUtils.generateTime(duration));
        currentTimeText.setText(StringUtils.generateTime(position));

        return position;
    }

    /**
     * Reads MediaControl directly, unlike the cached duration field; returns 0 without one.
     */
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
     * Each call may request a watch count. A positive timeout replaces any pending fade-out with a
     * new one, while zero or a negative value leaves an existing one alone. The slide-in runs only
     * on the change from hidden to shown, and an immediate progress message starts the refresh
     * loop.
     */
    public void showControls(int timeoutInMillis){
        requestWatchCountIfLive();

        if (timeoutInMillis > 0) {
            handler.removeMessages(MESSAGE_FADE_OUT);
            handler.sendMessageDelayed(
                    handler.obtainMessage(MESSAGE_FADE_OUT), timeoutInMillis);
        }

        if (!controlsShown){
            infoPanel.startAnimation(slideInBottomAnimation);
            controlsPanel.startAnimation(slideInTopAnimation);
            controllerLayout.setVisibility(VISIBLE);
        }
        controlsShown = true;
        updatePlayPauseIcon();

        handler.sendEmptyMessage(MESSAGE_PROGRESS); // update current progress to ui
        if (showControlsListener != null){
            showControlsListener.onShowControls(controlsShown);
        }
    }

    /**
     * Cancels the auto-hide, leaving the controls up until they are hidden directly or a new
     * positive timeout is set.
     */
    public void cancelHideMessage(){
        handler.removeMessages(MESSAGE_FADE_OUT);
    }

    /**
     * Decides by the layout's visibility, not by controlsShown; during a hide animation the layout
     * is still VISIBLE, so another toggle calls hide again.
     */
    public void toggleControls() {
        if (controllerLayout != null){
            if(controllerLayout.getVisibility() == View.GONE){
                show();
            } else if(controllerLayout.getVisibility() == View.VISIBLE){
                hide();
            }
        }
    }

    /**
     * Empty or UNFOLLOW mean not following, and FOLLOW or BOTHFOLLOW mean following; any other
     * string leaves both the flag and the text unchanged.
     */
    public void setAttentionState(String attentionState) {
        if(context == null) {
            return;
        }

        if(TextUtils.isEmpty(attentionState)) {
            following = false;
            attentionText.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if("UNFOLLOW".equals(attentionState)) {
            following = false;
            attentionText.setText(context.getResources().getString(R.string.mc_view_unfollow_text));
        } else if("FOLLOW".equals(attentionState)) {
            following = true;
            attentionText.setText(context.getResources().getString(R.string.mc_view_follow_text));
        } else if("BOTHFOLLOW".equals(attentionState)){
            following = true;
            attentionText.setText(context.getResources().getString(R.string.mc_view_follow_text));
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the controller alive; messages
     * arriving after it is collected are dropped.
     */
    private static class ControllerHandler extends Handler{
        private WeakReference<RicherMediaPlayerController> controllerRef;

        public ControllerHandler(RicherMediaPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }
        @Override
        public void handleMessage(Message msg) {
            RicherMediaPlayerController controller = controllerRef.get();
            if(controller == null) return;

            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    controller.hide();
                    return;
                case MESSAGE_PROGRESS:

                    long pos = controller.updateProgress();
                    // Reschedules only while the controls are shown and no drag runs, aiming at
                    // the next whole second of playback: at position 12345 the delay is 1000 - 345
                    // = 655.
                    if (!controller.seeking &&  controller.controlsShown) {
                        sendMessageDelayed(obtainMessage(MESSAGE_PROGRESS), 1000L - pos
                                % 1000L);
                        controller.updatePlayPauseIcon();
                    }
                    break;
            }

        }
    };

    public void setShareVisible(boolean shareFlag) {
        if (shareFlag){
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    public void setFullScreenIcon(boolean isFullScreen){
        if (isFullScreen){
            fullScreenButton.setImageResource(R.drawable.media_controller_shrink_screen_btn);
        } else {
            fullScreenButton.setImageResource(R.drawable.media_controller_full_screen_btn);
        }
    }

    /**
     * Moves the current progress by x as a fraction of width, scaled to the bar maximum and
     * clamped to 0 through max - 1. With width 1000, progress 250 and max 1000, x = 100 gives 350,
     * x = -300 gives 0, and x = 800 gives 1050, clamped to 999.
     */
    private int calculateSeekProgress(int width ,float x ,SeekBar seekbaar) {
        int mSeekbarWidth = width;
        int prgress = (int) x;
        float seekbarProgress = (float) seekbaar.getProgress();
        int seekbarMax = seekbaar.getMax();
        String message = "x :" + prgress;

        float result = seekbarProgress + (float)prgress / (float)mSeekbarWidth * (float)seekbarMax;
        if(result <= 0) {
            result = 0.0F;
        }

        if(result >= (float)seekbarMax) {
            result = (float)(seekbarMax - 1);
        }

        return (int)result;
    }

    /**
     * Uses this view's width, so x is measured against the whole controller rather than the seek
     * bar.
     */
    private int calculateSeekProgressFromX(float x, SeekBar seekbaar) {
        return  calculateSeekProgress(getWidth(), x, seekbaar);
    }

    /**
     * Always reports the computed progress to ProgressChangedListener. Only when action equals 1
     * is it also applied through the seek bar listener as a user change, which seeks and updates
     * the current time text without moving the bar.
     */
    public void onSeekProgressChanged(float xPos, int action) {
        int progress = calculateSeekProgressFromX(xPos, seekBar);
        if(progressListener != null) {
            progressListener.onChanged(xPos, progress);
        }

        String message = "setProgressChanged progress :" + progress;
        if(action == 1) {
            this.seekBarListener.onProgressChanged(seekBar, progress, true);
        }
    }

    /**
     * Events are dropped when no EventListener is set.
     */
    protected void trackEvent(String event, String label) {
        if (eventListener != null) {
            eventListener.makeEvent(event, label);
        }
    }

    /**
     * Every click first goes to CrashTrail, then through the NoDoubleClick guard, which drops
     * clicks it counts as repeats. The title and the portrait back button both act as the
     * full-screen button.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RicherMediaPlayerController.class);
        if (doubleClickGuard.isDoubleClick()) {
            return;
        }

        if (v == backButton) {
            if (backListener!= null){
                backListener.onBackBtnClick();
            }
        } else if (v == titleText || v == backPortButton) {
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (v == shareButton) {
            if (shareListener != null) {
                shareListener.onShareBtnClick();
            }
        } else if (v == playPauseButton) {
            // Play/pause needs a MediaControl and a network connection; the reported event name
            // depends on portraitMode.
            if (mediaControl == null || !(mediaControl.isConnectedNetWork())) {
                return;
            } else {
                if (portraitMode) {
                    trackEvent("pajk_fulls_pause_board", "点击-暂停播放");
                } else {
                    trackEvent("pajk_play_pause_click", "点击-暂停播放");
                }
            }

            if (mediaControl.isPlaying()){
                mediaControl.pause();
            } else {
                mediaControl.start();
            }

            updatePlayPauseIcon();
        } else if (v == fullScreenButton) {
            if (fullScreenListener != null){
                fullScreenListener.onFullScreenBtnClick();
            }
        } else if (v == attentionText) {
            if (attentionListener != null){
                // Passes the follow state last set by setAttentionState.
                attentionListener.onAttentionListener(following);
            }
        }
    }

    /**
     * Both branches keep the landscape back and share buttons hidden, so the flag only toggles the
     * portrait back button; the full-screen button is shown whenever it is enabled.
     */
    public void setBackVisible(boolean isVisible){
        if (isVisible){
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            if(showFullScreen) {
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        } else {
            backButton.setVisibility(View.GONE);
            backPortButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            if(showFullScreen) {
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface BackListener{
        void onBackBtnClick();
    }

    public interface ShareListener{
        void onShareBtnClick();
    }

    public interface FullScreenListener{
        void onFullScreenBtnClick();
    }

    public interface AttentionListener{
        void onAttentionListener(boolean isAttention);
    }

    public interface RequestWatchCountListener{
        void onRequest();
    }

    public interface ProgressChangedListener {
        void onChanged(float x, long progress);
    }

    public interface ShowControlsListener{
        void onShowControls(boolean show);
    }

    /**
     * Playback source that the controller polls and drives; the position and duration share one
     * unit, since updateProgress divides one by the other. isConnectedNetWork gates seeking and
     * play/pause.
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
    }

    /**
     * An instance field initializer, so it is built before init() runs even though it is declared
     * at the end.
     */
    private NoDoubleClick doubleClickGuard = new NoDoubleClick(1500);

}
