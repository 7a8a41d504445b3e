/*
 * Drives a video progress seek bar for a player it reaches only through the MediaPlayerControl set
 * by setMediaControl. While the controller is shown, a weakly held Handler runs a tick about once
 * a second. Each tick calls setProgress, which maps the player position onto the 0..1000 bar,
 * optionally within a start/end window from setControllerTimePosition, and reports completion
 * through onTimeSetPlayCompeted. User drags and horizontal swipes go through the same seek-bar
 * listener, which seeks the player by scaling bar values with the cached mDuration. The flags
 * mDragging, isShowing and mTimeSetCompleted decide whether the tick keeps re-arming, and show
 * type LIVE hides the bar and skips progress updates.
 */
package com.ixrovo.video.rn.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixrovo.video.R;
import com.ixrovo.video.floatvideo.LiveShowUtils;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import framework.internal.logging.base.Logger;

import java.lang.ref.WeakReference;

/**
 *
 * 功能说明 ：
 * <br>
 * 微直播 - 控制器
 */
public class RNMediaPlayerController extends FrameLayout {

    /**
     * Maximum of the seek bar, so a bar value p stands for mDuration * p / 1000 of the player's
     * timeline.
     */
    private static final int DEFAULT_SEEK_BAR_VALUE = 1000;
    private static final int DEFAULT_TIME_OUT = 5000;
    private static final int MSG_FADE_OUT = 12291;
    private static final int MSG_HIDE_CONTROLLER = 12290;
    /**
     * The only message code the handler acts on; each one runs a single progress tick.
     */
    private static final int MSG_SHOW_PROGRESS = 12289;
    /**
     * Bar value captured when a touch starts; at release it picks the forward or backward event.
     */
    private int currentProgress;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, setProgress returns 0
     * and the tick does not re-arm.
     */
    private boolean mDragging;
    /**
     * Length last computed by setProgress, which is the window length when a window is set; it
     * stays 0 until the first tick, so earlier seeks all go to position 0.
     */
    private long mDuration;
    /**
     * End of the playback window; 0 means no window, and setProgress then ignores mStartPosition.
     */
    private long mEndPosition;
    private LiveShowUtils.EventHelperListener mEventListener;
    private Handler mHandler;
    private LayoutInflater mInflater;
    private RelativeLayout mMCLayout;
    private int mMaxVolume;
    private MediaPlayerControl mPlayer;
    /**
     * Wall-clock time of the last request accepted by requestWatchCount, used for its 30-second
     * throttle.
     */
    private long mRequestTime;
    private long mStartPosition;
    public boolean isShowing;
    public SeekBar mSeekBar;
    public View mControllerView;
    public View mTitleView;
    private static final String TAG = RNMediaPlayerController.class.getSimpleName();
    private AudioManager mAM;
    private Context mContext;

    private boolean isFollow;
    private boolean isLand;
    private OnProgressChangedListener mOnProgressChangedListener;
    private View mView;
    private RNMediaPlayerController mMediaPlayerController;
    private ImageView mToPlayIv;
    private LiveShowUtils.ShowType type;
    /**
     * Whether the pressed look (thumb and secondary progress) is on; a release only schedules its
     * removal when this is set.
     */
    private boolean mIsSeekbarPressed = false;
    /**
     * Set once completion has been reported, which stops the tick; setProgress clears it on entry.
     */
    private boolean mTimeSetCompleted = false;

    // Controlled seek progress for smooth changes to the player
    private boolean mInstantSeeking = true;
    // Measure progress within the start/end positions set by setControllerTimePosition
    private boolean mEnableTimeGapSet = true;

    public interface MediaPlayerControl {

        boolean isPlaying();

        long getDuration();

        long getCurrentPosition();

        int getBufferPercentage();

        void seekTo(long pos);

        long goBack();

        void start();

        void pause();

        void removeLoadingView();

        void stop();

        long goForward();

        void snapshot();

        void toggleVideoMode(int mode);

        void next();

        void previous();

        float scale(float rate);

        void showMenu();

        long getVideoId();

        String getPageSource();

        boolean isConnectedNetWork();

        void onTimeSetPlayCompeted();
    }

    public interface FullScreenListener {
        void onFullScreenBtnClick();
    }

    public interface ShareListener {
        void onShareBtnClick();
    }

    public interface BackListener {
        void onBackBtnClick();
    }

    public interface RequestWatchCountListener {
        void onRequest();
    }
    public interface AttentionListener {
        void onAttentionListener(boolean success);
    }

    public interface OnShowControlsListener {
        void onShowControls(boolean bShow);
    }

    public interface OnProgressChangedListener {
        void onChanged(float distanceX, long location);
    }

    /**
     * Holds the controller weakly so delayed messages do not keep the view alive; messages that
     * arrive after it is collected are dropped.
     */
    private static class MHandler extends Handler {
        private WeakReference<RNMediaPlayerController> mc;

        public MHandler(RNMediaPlayerController mediaPlayerController) {
            super();
            this.mc = new WeakReference<RNMediaPlayerController>(mediaPlayerController);
        }

        @Override
        public void handleMessage(Message msg) {
            long pos;
            RNMediaPlayerController rnMediaPlayerController = this.mc.get();
            if (rnMediaPlayerController != null) {
                switch (msg.what) {
                    case RNMediaPlayerController.MSG_SHOW_PROGRESS:
                        pos = rnMediaPlayerController.setProgress();
                        // The tick re-arms itself only while shown, not dragging and not completed.
                        // hide(), dragging and completion therefore end the loop.
                        if (!rnMediaPlayerController.mDragging && rnMediaPlayerController.isShowing
                                && !rnMediaPlayerController.mTimeSetCompleted) {
                            msg = obtainMessage(RNMediaPlayerController.MSG_SHOW_PROGRESS);
                            // Aligns the next tick to the next whole thousand of position: with
                            // pos 3400 the delay is 600. When setProgress returns 0 (live or no
                            // player), the delay is a full 1000.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            // Refreshes the thumb on each tick, so it appears when playback pauses
                            // between ticks.
                            rnMediaPlayerController.updatePausePlay();
                            return;
                        }
                        return;
                    case RNMediaPlayerController.MSG_HIDE_CONTROLLER:
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Shared by touch drags and by setProgressChanged; wasStopped remembers whether the player was
     * paused when the touch began, so the release can pause it again.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        boolean wasStopped = false;

        public void onStartTrackingTouch(SeekBar bar) {
            // Drags only begin while the player reports a network connection; otherwise the touch
            // leaves every state unchanged.
            if (mPlayer != null && mPlayer.isConnectedNetWork()) {
                mDragging = true;
                showWithOutAnimation();
                currentProgress = bar.getProgress();
                setSeekBarUI(true, currentProgress);
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                wasStopped = !mPlayer.isPlaying();
                // With instant seeking, the music stream is muted for the drag and a paused player
                // is started, so that the seeks made on each change render while dragging.
                if(mInstantSeeking) {
                    mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    if(wasStopped) {
                        mPlayer.start();
                    }
                }
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mPlayer != null && mPlayer.isConnectedNetWork()) {
                Logger.d(TAG, "onProgressChanged -- progress=" + progress + ",b=" + fromuser);
                // Example: with mDuration 120000 and progress 500, newposition is 60000.
                long newposition = (mDuration * progress) / 1000;
                // Only with the time gap enabled, reaching the bar's end or the last second of the
                // duration counts as completion. While playing, or once a completion is reported,
                // only user changes count here, as setProgress reports the rest. The player is
                // told, ticking stops, and the bar is pinned at its maximum.
                if ((progress >= 1000 || (newposition > 0 && mDuration - newposition <= 1000)) && mEnableTimeGapSet
                        && (fromuser || !mPlayer.isPlaying() && !mTimeSetCompleted)) {
                    Logger.d(TAG, "onProgressChanged -- onTimeSetPlayCompeted");
                    if (mPlayer != null) {
                        mPlayer.onTimeSetPlayCompeted();
                        mTimeSetCompleted = true;
                        mHandler.removeMessages(MSG_SHOW_PROGRESS);
                        mSeekBar.setProgress(DEFAULT_SEEK_BAR_VALUE);
                        if (fromuser) {
                            setSeekBarUI(true, progress);
                        }
                        return;
                    }
                }
                // Changes not made by the user come from setProgress, which has already set the
                // value; here they only end the pressed look.
                if(!fromuser) {
                    setSeekBarUI(false, progress);
                    return;
                }

                StringUtils.generateTime(newposition);
                setSeekBarUI(true, progress);
                // With instant seeking each user change seeks at once; otherwise
                // onStopTrackingTouch makes a single seek on release.
                if (mInstantSeeking) {
                    mPlayer.seekTo(newposition);
                }
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // A drag already in progress finishes even if the network dropped meanwhile, because
            // mDragging alone satisfies the check.
            if (mPlayer != null && (mDragging || mPlayer.isConnectedNetWork())) {
                // Equal progress counts as backward, since only a strictly larger value is taken
                // as forward.
                if (bar.getProgress() > currentProgress) {
                    // 快进
                    makeEvent("pajk_play_speed_click", "加载-快进");
                } else {
                    // 快退
                    makeEvent("pajk_play_rew_click", "加载-快退");
                }
                if(!mInstantSeeking) {
                    mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
                } else if(wasStopped) {
                    mPlayer.pause();
                }
                // mDragging is still true here, so the immediate tick this queues does nothing,
                // and the removeMessages below cancels it if it is still pending.
                showWithOutAnimation();
                setSeekBarUI(false, bar.getProgress());
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                mDragging = false;
                // Restarts the tick one second after the release, once mDragging is false, so the
                // bar resumes following playback.
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
            }
        }
    };

    public RNMediaPlayerController(Context context) {
        super(context);
        init(context);
    }

    public RNMediaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RNMediaPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * For a positive delta it adds deltaX / scale of the bar's maximum to the current value; for
     * example, scale 1000, max 1000, current 400 and deltaX 100 give 500. The result is not
     * clamped to the bar range.
     */
    private int extractDeltaScale(int scale, float multiple, SeekBar seekBar) {
        // The cast drops any fractional part of the distance, truncating toward zero.
        int deltaX = (int) multiple;
        float current = (float) seekBar.getProgress();
        float max = (float) seekBar.getMax();
        Logger.log(TAG, "x :" + deltaX);
        return (int) (deltaX < 0 ? current - ((((float) deltaX) / ((float) (((int) max) - scale))) * current) : ((((float) deltaX) / ((float) scale)) * max) + current);
    }

    /**
     * Moves the bar by the fraction deltaX / scale of its maximum and clamps the result to
     * 0..max-1. For example, with width 1080, max 1000 and current 300, deltaX 216 gives 500,
     * while deltaX 1080 gives 1300, which is clamped to 999.
     */
    private int extractDeltaScaleModify(int scale, float multiple, SeekBar seekBar) {
        int deltaX = (int) multiple;
        float current = (float) seekBar.getProgress();
        float max = (float) seekBar.getMax();
        Logger.log(TAG, "x :" + deltaX);
        float moveWillProg = current + (((float) deltaX) / ((float) scale) * max);
        if (moveWillProg <= 0.0f) {
            moveWillProg = 0.0f;
        }
        if (moveWillProg >= max) {
            moveWillProg = max - 1.0f;
        }
        return (int) moveWillProg;
    }

    private int extractHorizontalDeltaScale(float multiple, SeekBar seekBar) {
        return extractDeltaScaleModify(getWidth(), multiple, seekBar);
    }

    private int extractVerticalDeltaScale(float multiple, SeekBar seekBar) {
        return extractDeltaScale(getHeight(), multiple, seekBar);
    }

    /**
     * The handler is created before initView, so every later post has a target; the handler holds
     * the controller only weakly.
     */
    private void init(Context context) {
        mMediaPlayerController = this;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = new MHandler(mMediaPlayerController);
        initView();
    }

    private void initView() {
        // Without a context nothing is inflated, and mSeekBar and mAM remain null.
        if (mContext == null) {
            return;
        }
        this.mView = this.mInflater.inflate(R.layout.video_view_layout_mediacontroller, this, true);

        this.mMCLayout = (RelativeLayout) this.mView.findViewById(R.id.mediacontroller);
        this.mTitleView = this.mView.findViewById(R.id.info_panel);
        this.mSeekBar = (SeekBar) this.mView.findViewById(R.id.mc_seekbar);
        // The maximum must match the 1000 used in every progress and position conversion in this
        // class.
        this.mSeekBar.setMax(DEFAULT_SEEK_BAR_VALUE);

        this.mSeekBar.setPadding(0, 0, 0, 0);
        // The thumb starts hidden; it is made visible while pressed or while paused.
        showThumb(false);
        this.mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        this.mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        setListener();
    }

    /**
     * Acts only for LIVE content and accepts at most one request per 30000 ms, recording the time
     * of each accepted request.
     */
    private void requestWatchCount() {
        if (type != LiveShowUtils.ShowType.LIVE) {
            return;
        }

        if (mRequestTime > 0 && System.currentTimeMillis() - mRequestTime < 30000) {
            return;
        }

        mRequestTime = System.currentTimeMillis();
    }

    private void setListener() {
        this.mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * set the progress of the seek bar according to the current position of playback
     */
    private long setProgress() {
        // Cleared first so each tick decides completion afresh; the early return below leaves
        // mDuration unchanged.
        mTimeSetCompleted = false;
        if (mPlayer == null || mDragging || LiveShowUtils.ShowType.LIVE == type) {
            return 0;
        }

        long position = 0;
        long duration = 0;

        if (mEnableTimeGapSet) {
            long endPosition = mEndPosition;
            position = mPlayer.getCurrentPosition();
            // Position is made relative to the window start only when an end is set;
            // mStartPosition is 0 until a window is given.
            if (endPosition > 0) {
                position -= mStartPosition;
            }
            duration = mPlayer.getDuration();

            // Example: start 10000 and end 40000 with player duration 120000 give a window of
            // 30000, which is used. With end 200000 the window is longer than the player duration,
            // so the duration becomes 120000 - 10000 = 110000. An unknown duration (0 or less)
            // also takes the window length.
            endPosition = mEndPosition - mStartPosition;
            if (mEndPosition > 0 && (endPosition < duration || duration <= 0)) {
                duration = endPosition;
            } else if (mEndPosition > 0) {
                duration -= mStartPosition;
            }

            long pos = 0;
            if (duration > 0) {
                // Example: position 15000 in a duration of 30000 gives pos 500.
                pos = 1000 * position / duration;
                mSeekBar.setProgress((int) pos);
            }

            // Completion is reported only while playing, once the bar reaches its end or the
            // position is within 1000 of the duration. This branch returns before mDuration is
            // stored.
            if (this.mPlayer.isPlaying() && (pos >= 1000 || (position > 0 && (duration - position) <= 1000))) {
                Logger.d(TAG, "setProgress pos=" + pos + ",position-" + position);
                if (mPlayer != null) {
                    mPlayer.onTimeSetPlayCompeted();
                    mTimeSetCompleted = true;
                    mHandler.removeMessages(MSG_SHOW_PROGRESS);
                    mSeekBar.setProgress(DEFAULT_SEEK_BAR_VALUE);
                    if (mIsSeekbarPressed) {
                        setSeekBarUI(true, DEFAULT_SEEK_BAR_VALUE);
                    }
                }
                return position;
            }
        } else {
            position = mPlayer.getCurrentPosition();
            duration = mPlayer.getDuration();
            if (duration > 0) {
                long pos = 1000 * position / duration;
                mSeekBar.setProgress((int) pos);
            }

            int percent = mPlayer.getBufferPercentage();
            // The buffer percentage 0..100 is scaled by 10 to fit the 0..1000 bar.
            mSeekBar.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;
        return position;
    }

    /**
     * When pressed, the secondary progress mirrors the dragged value and the thumb shows. On
     * release, both are cleared after 300 ms, and only when the pressed look was on, so repeated
     * releases post a single reset.
     */
    private void setSeekBarUI(boolean isPressed, int progress) {
        if (mSeekBar == null) {
            return;
        }
        if (isPressed) {
            mSeekBar.setSecondaryProgress(progress);
            showThumb(true);
            mIsSeekbarPressed = true;
        } else {
            if (mIsSeekbarPressed) {
                mSeekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSeekBar.setSecondaryProgress(0);
                        showThumb(false);
                    }
                }, 300);
                mIsSeekbarPressed = false;
            }
        }
    }

    /**
     * 更改显示效果
     */
    private void updatePausePlay() {
        // The thumb is visible while paused and hidden while playing; LIVE content is skipped.
        if (type == LiveShowUtils.ShowType.LIVE) {
            return;
        }

        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                showThumb(false);
            } else {
                showThumb(true);
            }
        }
    }

    public void changeFullscreenBtn(boolean isLandScape) {
    }

    public void changeViewsForScrollView(boolean show) {
    }

    public void changeBtnShare(boolean show) {
    }

    public void changeOtherViewWithoutShare() {
    }

    public void changeOtherView() {
    }

    public long getCurrentTime() {
        if (mPlayer != null) {
            if (mEnableTimeGapSet) {
                // mStartPosition is 0 until a window is set, so this returns the raw position in
                // that case.
                return mPlayer.getCurrentPosition() - mStartPosition;
            }
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Uses the same rules as setProgress for a known duration. For example, start 10000 and end
     * 40000 give 30000, and end 200000 with duration 120000 gives 110000.
     */
    public long getTotalTime() {
        if (mPlayer != null) {
            if (mEnableTimeGapSet) {
                long endPosition = mEndPosition;
                if (endPosition <= 0) {
                    return mPlayer.getDuration();
                }
                if (endPosition - mStartPosition > mPlayer.getDuration()) {
                    return mPlayer.getDuration() - mStartPosition;
                }
                return endPosition - mStartPosition;
            }
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Stops the tick and clears isShowing but leaves mMCLayout visibility unchanged.
     */
    public void hide() {
        try {
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            isShowing = false;
        } catch (IllegalArgumentException e) {
            Logger.d("MediaPlayerController", "MediaController already removed");
        }
    }

    protected void makeEvent(String name, String event_label) {
        if (mEventListener != null) {
            mEventListener.makeEvent(name, event_label);
        }
    }

    /**
     * Stops the tick, marks the controller as hidden and shows the thumb to signal the paused
     * state; any exception is swallowed.
     */
    public void onPaused() {
        try {
            if (mHandler != null && mHandler.hasMessages(MSG_SHOW_PROGRESS)) {
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
            }
            isShowing = false;
            showThumb(true);
        } catch (Exception e) {
        }
    }

    public void removeFadeOutMsg() {
        mHandler.removeMessages(MSG_FADE_OUT);
    }

    public void setAttentionListener(AttentionListener listener) {

    }

    public void setBackListener(BackListener listener) {
    }

    /**
     * Limits the controller's progress to the range between the start and end positions.
     */
    public void setControllerTimePosition(long startTime, long endTime) {
        // Accepts only pairs where 0 <= start < end, for example (0, 30000); a pair like (5000,
        // 5000) is rejected. A rejected pair is logged and the previous window stays in force.
        if (endTime > startTime && endTime > 0 && startTime >= 0) {
            mStartPosition = startTime;
            mEndPosition = endTime;
            // Applies the window at once, then replaces any pending tick with one due in 1000.
            setProgress();
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
        } else {
            Logger.log(TAG, "setControllerTimePosition errTime : endTime = " + endTime + ",startTime = " + startTime);
        }
    }

    public void setEventListener(LiveShowUtils.EventHelperListener listener) {
        this.mEventListener = listener;
    }

    public void setFullScreenListener(FullScreenListener listener) {
    }

    public void setMCOrientation(boolean isLand) {
        this.isLand = isLand;
    }

    public void setMediaControl(MediaPlayerControl controler) {
        this.mPlayer = controler;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.mOnProgressChangedListener = onProgressChangedListener;
    }

    /**
     * 滑动更改seekBar的进度,修改进度对应的时间
     *
     * @param seekBarProgressCategory 滑动的类型（横向和竖向滑动）
     */
    public void setProgressChanged(float leng, int seekBarProgressCategory) {
        // leng is a horizontal distance converted against this view's width. The listener receives
        // the raw distance together with the target bar value.
        int location = extractHorizontalDeltaScale(leng, mSeekBar);
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onChanged(leng, location);
        }
        // Only category 1 applies the value as a user change, which can seek or report completion.
        if (seekBarProgressCategory == 1) {
            mSeekBarChangeListener.onProgressChanged(mSeekBar, location, true);
        }
    }

    public void setRequestWatchCountListener(RequestWatchCountListener listener) {
    }

    public void setShareListener(ShareListener listener) {

    }

    public void setShowAttention(boolean isAttention) {
    }

    public void setShowFullScreen(boolean isShowFullScreen) {
    }

    public void setShowType(LiveShowUtils.ShowType showType) {
        this.type = showType;
    }

    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    public void showOrHide() {
        if (this.mMCLayout != null) {
            // Toggling relies on mMCLayout visibility; when it is INVISIBLE, nothing happens.
            if (this.mMCLayout.getVisibility() == GONE) {
                showWithOutAnimation();
            } else if (this.mMCLayout.getVisibility() == VISIBLE) {
                hide();
            }
        }
    }

    public void showThumb(boolean isShow) {
        try {
            if (mSeekBar != null && mSeekBar.getThumb() != null) {
                if (isShow) {
                    // mutate() keeps the alpha change from reaching other bars that share the
                    // thumb drawable's state. Changing alpha instead of removing the thumb keeps
                    // its size and padding.
                    mSeekBar.getThumb().mutate().setAlpha(255);
                } else {
                    mSeekBar.getThumb().mutate().setAlpha(0);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Unlike show(int), this does not change mMCLayout visibility; it marks the controller as
     * shown and runs a tick at once, which re-arms itself while shown.
     */
    public void showWithOutAnimation() {
        mHandler.removeMessages(MSG_FADE_OUT);
        isShowing = true;
        updatePausePlay();
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    public void updateFollowViews(String followNameP) {
    }

    /**
     * Depends on the type set by setShowType, so it should be called after that.
     */
    public void updateMCViews() {
        if (LiveShowUtils.ShowType.LIVE == type) {
            mSeekBar.setVisibility(View.GONE);
        } else {
            mSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public void updateOtherViews() {
    }

    public void updateTitleView(String bStr) {
    }

    public void updateWatchViews(String watchCount) {
    }

    public void show(int i) {
        // The layout is made visible only on the transition from hidden; isShowing is then set and
        // an immediate tick starts progress updates.
        if (!isShowing) {
            this.mMCLayout.setVisibility(VISIBLE);
        }
        isShowing = true;
        updatePausePlay();
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

}
