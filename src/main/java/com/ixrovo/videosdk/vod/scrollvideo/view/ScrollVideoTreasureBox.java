/*
 * Shows a treasure-box hint text that slides in from its right edge, stays for five seconds and
 * slides back out, and asks a TreasureTracker for a box on a repeating timer while video requests
 * are enabled. setTreasureState sets the request flags and the text once per resetState, and
 * resumeBoxRequest starts a handler loop in which each MSG_REQ_TREASURE runs requestBoxOnVideo and
 * then posts the next one. The loop stops once hasBoxToday finds today's box for the current user,
 * or on pauseBoxRequest or release. The text animation also runs through handler messages, so
 * show, hide and retry steps share the same NoLeakHandler.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.LiveTreasureRecord;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.PlayHistoryStore;
import com.pingan.papd.treasure.ui.TreasureBoxView;

import lib.treasure.event.core.tracker.TreasureTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import com.pingan.doctor.R;

/**
 * 滚动视频宝箱视图
 */

public class ScrollVideoTreasureBox extends FrameLayout implements NoLeakHandler.HandlerCallback {

    /**
     * Message codes handled by handleMessage; they only need to differ from one another.
     */
    private final static int MSG_REQ_TREASURE = 20480;
    private final static int MSG_TEXT_SHOW_DELAY = 28672;
    private final static int MSG_TEXT_SHOW = 28673;
    /**
     * 60 000 ms, used until setBoxInterval is called and whenever it gets a non-positive value.
     */
    private final static long DEFAULT_REQ_INTERVAL = 60 * 1000;

    /**
     * Pause in milliseconds between the end of the slide-in and the start of the slide-out.
     */
    private final static long SHOW_TEXT_DURATION = 5000;

    private Context context;
    protected NoLeakHandler handler;

    private TreasureTracker videoTracker = null;
    private TreasureTracker shareTracker = null;

    protected TreasureBoxView treasureView;
    protected FrameLayout boxParent;

    protected TextView treasureText;
    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * requestOnVideo and requestOnShare gate the two kinds of request, shouldShow gates showText,
     * and firstShow lets the text appear only on the first setTreasureState after a reset.
     */
    private boolean requestOnVideo = false, requestOnShare = false, firstShow = true, shouldShow = false;
    private String text;
    /**
     * Held in milliseconds, although setBoxInterval takes seconds.
     */
    private long boxIntervalMillis = DEFAULT_REQ_INTERVAL;
    private boolean hasBox = false;
    /**
     * Cleared by setTreasureState, so only the first call after resetState has any effect.
     */
    private boolean canRequest = true;

    public interface TreasureBoxListener{

    }

    public void setScrollVideoTreasureBoxListener(TreasureBoxListener listener){

    }

    public ScrollVideoTreasureBox(Context context) {
        super(context);
        init(context);
    }

    public ScrollVideoTreasureBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollVideoTreasureBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Created before any step that may post messages.
        handler = new NoLeakHandler(this);

        inflate(context, R.layout.scrollvideo_treasurebox_layout, this);
        treasureText = (TextView) findViewById(R.id.scroll_treasure_text_id);
        boxParent = (FrameLayout) findViewById(R.id.scroll_treasure_box_parent_id);

        // setMargins takes pixels, so the 40 top margin does not scale with screen density.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) treasureText.getLayoutParams();
        params.setMargins(0, 40, 0, 0);
        treasureText.setLayoutParams(params);


        // Starts hidden; the show animator's start listener makes it visible.
        treasureText.setVisibility(View.INVISIBLE);
        resetState();
    }

    /**
     * hasBox is read again on each tick, so a box stored in the meantime stops the request; the
     * tracker is made once and reused on later ticks.
     */
    private void requestBoxOnVideo() {
        hasBox = hasBoxToday();
        if (requestOnVideo && !hasBox) {
            if (null == videoTracker) {
                videoTracker = new TreasureTracker(this.context, new TreasureTracker.ResultCallback() {
                });

                videoTracker.init();

            }
            videoTracker.request("webcast_101");
        }
    }

    /**
     * A parse failure leaves record null, which counts as no box. The result is true only when the
     * stored user id equals the current one, the record's hasBox is set, and its date equals today
     * written as yyyyMMdd in the default time zone.
     */
    protected boolean hasBoxToday() {
        LiveTreasureRecord record = null;
        try {
            record = LiveTreasureRecord.deserialize(PlayHistoryStore
                    .loadRecordJson(context.getApplicationContext()));
        } catch (JSONException e) {
        }
        // 本地记录属于当前用户且为今天领取时视为已有宝箱
        if (null != record && !TextUtils.isEmpty(record.date)) {
            long aid = ServiceManager.get().getUserInfoService().getUserId();
            String todayStr = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
            if (aid == record.userId && record.hasBox
                    && todayStr.equalsIgnoreCase(record.date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slides the text from 0 to its own width; that width is taken when the animator is first
     * built, and the 700 ms animator is reused on every call.
     */
    private void hideText() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(treasureText,
                    "translationX", 0, treasureText.getWidth()).setDuration(700);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding at the end means the next showText starts from an invisible state.
                    treasureText.clearAnimation();
                    treasureText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * Clears flags only; pending messages and the view are left to resetView and cancelBoxRequest.
     */
    protected void resetState() {
        canRequest = true;
        requestOnShare = false;
        requestOnVideo = false;
        shouldShow = false;
        firstShow = true;
        hasBox = hasBoxToday();
        text = null;
    }

    /**
     * Removes only the pending hide message, not a pending show retry or box request.
     */
    protected void resetView() {
        if (null != treasureText) {
            treasureText.clearAnimation();
            treasureText.setVisibility(View.INVISIBLE);
            handler.removeMessages(MSG_TEXT_SHOW_DELAY);
        }
        if (null != treasureView) {
            treasureView.reset();
        }
    }

    /**
     * Not on the timer: it sends a request only when the latest accepted setTreasureState passed
     * isReq as true.
     */
    public void requestShareBox() {
        if (requestOnShare) {
            if (null == shareTracker) {
                shareTracker = new TreasureTracker(this.context, new TreasureTracker.ResultCallback() {
                });
                shareTracker.init();

            }
            shareTracker.request("webcast_102");
        }

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Request, then reschedule, which forms the repeating loop.
            case MSG_REQ_TREASURE:
                requestBoxOnVideo();
                scheduleBoxRequest();
                break;
            case MSG_TEXT_SHOW_DELAY:
                hideText();
                break;
            case MSG_TEXT_SHOW:
                showText();
                break;
            default:
                break;
        }
    }

    public void resumeBoxRequest() {
        scheduleBoxRequest();
    }

    public void pauseBoxRequest() {
        cancelBoxRequest();
    }

    /**
     * Seconds become milliseconds, e.g. 30 gives 30 000; 0 or a negative value gives 60 000. A
     * request already queued keeps its old delay.
     */
    public void setBoxInterval(long interval) {
        if (interval > 0) {
            boxIntervalMillis = interval * 1000;
        } else {
            boxIntervalMillis = DEFAULT_REQ_INTERVAL;
        }
    }

    public void setTreasureState(long aid, boolean isReq, String txt) {
        if (!canRequest) {
            return;
        }
        canRequest = false;
        this.text = txt;
        shouldShow = false;
        // Any positive aid turns on video requests; zero or a negative value turns them off.
        requestOnVideo = (0 < aid) ? true : false;
        hasBox = hasBoxToday();
        requestOnShare = isReq;
        if (requestOnVideo || isReq) {
            shouldShow = true;
            treasureText.setVisibility(View.VISIBLE);
        } else {
            shouldShow = false;
            treasureText.setVisibility(View.INVISIBLE);
        }

        // The text is shown only for non-empty text on the first show since the reset; otherwise
        // the box can be active while the text stays hidden.
        if (shouldShow) {
            if (TextUtils.isEmpty(text) || !firstShow) {
                treasureText.setVisibility(View.INVISIBLE);
            } else {
                treasureText.setText(text);
                showText();
                firstShow = false;
            }
        }

        String logMessage = "[Treasure]get treasurebox isReqBoxOnVideo:" + requestOnVideo + " isReqBoxOnShare: " + requestOnShare;
    }

    /**
     * Returns at once unless there is text and shouldShow is set. The full cycle is 700 ms in,
     * 5000 ms shown, 700 ms out.
     */
    private void showText() {
        if (TextUtils.isEmpty(text) || !shouldShow) {
            return;
        }
        if (treasureText.getWidth() == 0) {
            //animator start with textview's width =0, delay and try again
            handler.sendEmptyMessageDelayed(MSG_TEXT_SHOW, 1000);
            return;
        }
        // Clearing both pending messages stops an earlier cycle's hide or retry from cutting into
        // this one.
        handler.removeMessages(MSG_TEXT_SHOW);
        treasureText.setVisibility(View.INVISIBLE);
        handler.removeMessages(MSG_TEXT_SHOW_DELAY);

        if (showAnimator == null) {
            // Built once with the width measured at that time; a later change in width is not
            // picked up.
            showAnimator = ObjectAnimator.ofFloat(treasureText,
                    "translationX", treasureText.getWidth(), 0).setDuration(700);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    treasureText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    treasureText.clearAnimation();
                    // 表现效果需要，现在两个动画，文字显示完整后停留一段时间，再隐藏
                    handler.sendEmptyMessageDelayed(MSG_TEXT_SHOW_DELAY, SHOW_TEXT_DURATION);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        showAnimator.start();
    }

    private void scheduleBoxRequest() {
        if (null != handler) {
            // Removing the pending message first keeps at most one box request queued.
            handler.removeMessages(MSG_REQ_TREASURE);
            // No request is queued when video requests are off, the interval is not positive, or
            // today's box is already recorded.
            if (boxIntervalMillis > 0 && requestOnVideo && !hasBox) {
                handler.sendEmptyMessageDelayed(MSG_REQ_TREASURE, boxIntervalMillis);
            }
        }

    }

    private void cancelBoxRequest() {
        if (null != handler) {
            handler.removeMessages(MSG_REQ_TREASURE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape hides the text and resets the box view.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                resetView();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the request loop and releases whichever trackers and box view were created.
     */
    public void release() {
        cancelBoxRequest();
        if (null != videoTracker) {
            videoTracker.release();
        }
        if (null != shareTracker) {
            shareTracker.release();
        }
        if (null != treasureView) {
            treasureView.release();
        }
    }

}
