/*
 * Shows the room's purchase notices one at a time, and the anchor's shopping bar. showBuyInfo
 * displays a notice at once when none is on screen and otherwise queues it in the BuyDataManager.
 * When a notice's show time ends, nextBuy displays the oldest queued notice or hides the buy
 * frame. showChatShopping swaps the bar's picture and schedules its hiding. Both timers run on one
 * main-thread Handler, so reset and release cancel them together. The frames must be set before
 * the show calls, or nothing is displayed.
 */
package com.ixrovo.videosdk.liveshow.buy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.vod.video.BaseShowActivity;
import com.pingan.doctor.R;

/**
 * The live room's purchase notices ("someone bought ...") shown one after another in the buy
 * frame, each for its show time, and the shopping bar the anchor pushes in chat, shown in the
 * hint bar frame for its duration.
 */
public class BuyManager {
    /**
     * Passed to BuyService.open as the analytics spm when a notice or the shopping bar is tapped.
     */
    private static final String SPM_BUY = "live_broadcast.studio.buy_info.0";
    private static final String SPM_SHOPPING = "live_broadcast.studio.chat_shopping.0";

    private final Context context;
    private final BaseShowActivity host;
    private final BuyDataManager dataManager;
    private final BuyService buyService;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FrameLayout buyFrame;
    private FrameLayout hintBarFrame;
    private BuyInfoView buyInfoView;
    private ImageView shoppingView;
    /**
     * True from display until nextBuy runs; while it is set, new notices are queued instead of
     * shown.
     */
    private boolean buyShowing;

    private final Runnable nextBuy = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that, with an empty queue, the next showBuyInfo displays directly;
            // display sets it again when a queued notice follows.
            buyShowing = false;
            BuyInfo next = dataManager.next();
            if (next != null) {
                display(next);
            } else if (buyFrame != null) {
                buyFrame.setVisibility(View.GONE);
            }
        }
    };

    private final Runnable hideShopping = new Runnable() {
        @Override
        public void run() {
            if (hintBarFrame != null) {
                hintBarFrame.setVisibility(View.GONE);
            }
        }
    };

    public BuyManager(Context context, BaseShowActivity host, BuyDataManager dataManager, BuyService buyService) {
        this.context = context;
        this.host = host;
        this.dataManager = dataManager;
        this.buyService = buyService;
    }

    public void setBuyFrame(FrameLayout frame) {
        this.buyFrame = frame;
    }

    public void setHintBarFrame(FrameLayout frame) {
        this.hintBarFrame = frame;
    }

    /** Clears what is queued or on screen, for a new room or layout. */
    public void reset() {
        // Drops both pending runnables, so no stale notice or hide fires into the new room or
        // layout.
        handler.removeCallbacksAndMessages(null);
        dataManager.clear();
        buyShowing = false;
        if (buyFrame != null) {
            buyFrame.removeAllViews();
            buyFrame.setVisibility(View.GONE);
        }
        if (hintBarFrame != null) {
            hintBarFrame.removeAllViews();
            hintBarFrame.setVisibility(View.GONE);
        }
        buyInfoView = null;
        shoppingView = null;
    }

    public void showBuyInfo(@NonNull BuyInfo buy) {
        if (buyShowing) {
            dataManager.add(buy);
        } else {
            display(buy);
        }
    }

    private void display(final BuyInfo buy) {
        // Without a frame the notice is dropped, not queued, and buyShowing stays false.
        if (buyFrame == null) {
            return;
        }
        // Rebuilds the view when there is none or it is no longer in the current frame, for
        // example after reset or a new setBuyFrame.
        if (buyInfoView == null || buyInfoView.getParent() != buyFrame) {
            buyInfoView = new BuyInfoView(context);
            buyFrame.removeAllViews();
            buyFrame.addView(buyInfoView);
        }
        buyInfoView.setBuyInfo(buy);
        // The lambda captures this notice, so a tap opens whichever notice is on screen; each
        // display replaces the listener.
        buyInfoView.setOnClickListener(v -> buyService.open(buy.url, buy.bizId, SPM_BUY));
        buyFrame.setVisibility(View.VISIBLE);
        buyShowing = true;
        // Show time is in seconds: a value of 3 posts nextBuy after 3000 ms.
        handler.postDelayed(nextBuy, buy.getShowTime() * 1000L);
    }

    public void showChatShopping(final ChatShopping shopping) {
        if (hintBarFrame == null) {
            return;
        }
        // Cancels the previous bar's timer so it cannot hide the new bar early.
        handler.removeCallbacks(hideShopping);
        if (shopping.onState == ChatShopping.STATE_OFF) {
            hideShopping.run();
            return;
        }
        if (shoppingView == null || shoppingView.getParent() != hintBarFrame) {
            shoppingView = new ImageView(context);
            shoppingView.setAdjustViewBounds(true);
            hintBarFrame.removeAllViews();
            hintBarFrame.addView(shoppingView);
        }
        ServiceManager.get().getImageService().displayImage(context, shoppingView, shopping.positionImg, "",
                R.drawable.welfare_activity_default);
        shoppingView.setOnClickListener(v -> buyService.open(shopping.positionTargetUrl, shopping.positionId, SPM_SHOPPING));
        hintBarFrame.setVisibility(View.VISIBLE);
        // A duration of 0 or less keeps the bar until an off push or reset; a duration of 5 hides
        // it after 5000 ms.
        if (shopping.duration > 0) {
            handler.postDelayed(hideShopping, shopping.duration * 1000L);
        }
    }

    /**
     * Cancels both timers and empties the queue but leaves the views as they are.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        dataManager.clear();
    }
}
