/*
 * Plays qualifying RoomBuyInfoMsg items one at a time as a banner that slides in from the left,
 * stays for a second and slides back out. enqueueMsg filters with isDisplayableMsg, shows the
 * message at once when nothing is current, and otherwise queues it. When the slide-in ends, a
 * NoLeakHandler receives MSG_HIDE after 1000 ms, and handleMessage starts the slide-out. The end
 * of the slide-out hides the view and calls showNextMsg to take the next queued message. pause and
 * resume gate this cycle through isPaused.
 */
package com.ixrovo.videosdk.liveshow.roomchat.view;

import com.ixrovo.videosdk.utils.ScreenUtil;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.videosdk.entities.RoomBuyInfoMsg;
import com.ixrovo.videocore.utils.NoLeakHandler;

import java.util.ArrayList;
import java.util.List;
import com.pingan.doctor.R;

/**
 * 这里是实时消息组件
 *
 */

public class LSSysTextRealTimeMsgView extends RelativeLayout implements NoLeakHandler.HandlerCallback {

    /**
     * 当前正在显示的
     */
    private RoomBuyInfoMsg currentMsg = null;
    /**
     * Waiting messages, oldest first; enqueueMsg keeps at most three and drops the oldest when
     * full.
     */
    private List<RoomBuyInfoMsg> pendingMsgs = new ArrayList<>();

    /**
     * Checked in the show-end callback and in showNextMsg, so while it is set no hide is scheduled
     * and no new message is taken.
     */
    private boolean isPaused = false;    //是否暂停动画

    private static final int MSG_HIDE = 0x100;
    /**
     * Half the screen width, set in initViews; the banner starts and ends this far left of its
     * resting place.
     */
    private int slideDistance = 0;  //偏移子控件在屏幕外的距离

    private Context context;
    private NoLeakHandler handler = null;

    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;

    private View itemRoot = null;
    private ImageView iconView = null;
    private TextView textView = null;


    public LSSysTextRealTimeMsgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSSysTextRealTimeMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // initHandler also builds the animators, which read itemRoot and slideDistance, so
        // initViews must run first.
        initHandler();
    }

    private void initAnimators() {
        // Slides from -slideDistance to 0 in 300 ms; on a 1080 px wide screen that is -540 to 0.
        showAnimator = ObjectAnimator.ofFloat(itemRoot, "translationX", new float[]{-slideDistance, 0}).setDuration(300);
        showAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator = ObjectAnimator.ofFloat(itemRoot, "translationX", new float[]{0, -slideDistance}).setDuration(300);
        hideAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // bindMsg leaves the view GONE, so it becomes visible only once the slide-in
                // starts.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isPaused) {
                    handler.sendEmptyMessageDelayed(MSG_HIDE, 1000);    //展示1秒钟后会隐藏起来
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                // Chains to the next queued message, which closes the show, wait, hide loop.
                showNextMsg();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initHandler() {
        handler = new NoLeakHandler(this);
        initAnimators();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.ls_chat_realtime_msg_item, this, true);
        itemRoot = view.findViewById(R.id.item_root_id);
        iconView = view.findViewById(R.id.iv_icon_id);
        textView = view.findViewById(R.id.tv_msg_id);
        setVisibility(GONE);
        slideDistance = com.ixrovo.videosdk.utils.ScreenUtil.getScreenWidth(context)/2;
    }

    public static boolean isShowPosition(RoomBuyInfoMsg roomBuyInfoMsg){
        if (roomBuyInfoMsg==null){
            return false;
        }
        // True only for a non-null message whose showPosition is 2.
        return roomBuyInfoMsg.showPosition == 2;
    }

    public static boolean isDisplayableMsg(RoomBuyInfoMsg roomBuyInfoMsg) {
        if (roomBuyInfoMsg == null) {
            return false;
        }
        // Displayable means showPosition 2 and a type of 3, 4, 8 or 9, the same four types bindMsg
        // styles.
        if (roomBuyInfoMsg.showPosition == 2) {     //只显示2 的消息
            if (roomBuyInfoMsg.type == 3    //购买成功
                    || roomBuyInfoMsg.type == 4 //进入直播间
                    || roomBuyInfoMsg.type == 8 //去购物
                    || roomBuyInfoMsg.type == 9 //关注主播
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示下一条消息
     */
    private void showNextMsg() {
        if (isPaused) {
            return;
        }
        // An empty queue ends the cycle: currentMsg is cleared, so the next enqueueMsg starts
        // showing immediately.
        if (pendingMsgs != null && pendingMsgs.size() > 0) {
            currentMsg = pendingMsgs.remove(0);
            bindMsg();
            if (showAnimator != null && !showAnimator.isRunning()) {
                showAnimator.start();
            }
        } else {
            currentMsg = null;
            setVisibility(GONE);
        }
    }

    private void restartAnimation() {
        if (currentMsg == null) {
            return;
        }
        bindMsg();
        if (showAnimator != null && !showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * Removes a pending hide and ends running animators. end() jumps to the final value and fires
     * onAnimationEnd, so callers set isPaused first to keep those callbacks from scheduling a hide
     * or advancing the queue. Exceptions are swallowed.
     */
    private void cancelAnimations() {
        try {
            if (handler.hasMessages(MSG_HIDE)) {
                handler.removeMessages(MSG_HIDE);
            }
            if (itemRoot != null) {
                itemRoot.clearAnimation();
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.end();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.end();
            }

        } catch (Exception e) {
            //捕获异常
        }
    }

    private void bindMsg() {
        if (currentMsg == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(GONE);
        int msgType = currentMsg.type;
        int buyIcon = msgType;
        // Types other than 3, 4, 8 and 9 would keep the icon and background bound before, but
        // isDisplayableMsg lets none of them through.
        if (3 == buyIcon) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.realtime_buy_success_icon));
            itemRoot.setBackgroundResource(R.drawable.bg_realtime_buy_success);
        } else if (4 == buyIcon) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.realtime_enter_room_icon));
            itemRoot.setBackgroundResource(R.drawable.bg_realtime_enter_room);
        } else if (8 == buyIcon) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.realtime_go_shopping_icon));
            itemRoot.setBackgroundResource(R.drawable.bg_realtime_go_shopping);
        } else if (9 == buyIcon) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.realtime_attantion_anchor_icon));
            itemRoot.setBackgroundResource(R.drawable.bg_realtime_attention_anchor);
        }
        String msgText = currentMsg.title;
        textView.setText(msgText);
    }

    /**
     * 把消息扔到消息队列中
     *
     * @param msg 要显示的消息
     */
    public void enqueueMsg(RoomBuyInfoMsg msg) {
        if (!isDisplayableMsg(msg)) {
            return;
        }
        if (currentMsg == null) {
            currentMsg = msg;
            restartAnimation();
        } else {
            // Example: with A showing and B, C, D waiting, E arrives, B is dropped, and the queue
            // becomes C, D, E.
            if (pendingMsgs.size() < 3) {
                pendingMsgs.add(msg);
            } else {
                //队列已满时丢弃最早的消息
                pendingMsgs.remove(0);
                pendingMsgs.add(msg);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_HIDE:
                if (hideAnimator != null && !hideAnimator.isRunning()) {
                    hideAnimator.start();

                }
                // Drops any further queued hide, so one display cycle starts the slide-out only
                // once.
                if (handler.hasMessages(MSG_HIDE)) {
                    handler.removeMessages(MSG_HIDE);
                }
                break;
        }
    }

    /**
     * Moves on to the next queued message instead of replaying the interrupted one; with nothing
     * queued it clears currentMsg and hides the view.
     */
    public void resume() {
        isPaused = false;
        showNextMsg();
    }

    public void pause() {
        // Set before cancelAnimations so the end callbacks it triggers see the paused state.
        isPaused = true;
        cancelAnimations();
    }
}
