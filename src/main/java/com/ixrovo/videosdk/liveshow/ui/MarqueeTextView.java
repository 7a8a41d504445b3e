/*
 * Scrolls single-line text horizontally with a Scroller when it is wider than the view. restart()
 * resets state and notifies the listener, then the first pass is queued through the handler and
 * begins at offset 0. computeScroll detects each finished pass and either stops (fixed-position
 * mode) or starts the next pass from just beyond the right edge. The ready flag gates new passes,
 * and scheduleRestart reports the stop and, if enabled, snaps the text back to x 0 after about two
 * seconds.
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.videocore.utils.NoLeakHandler;

/**
 * 高效的跑马灯文本
 *
 */
public class MarqueeTextView extends TextView implements NoLeakHandler.HandlerCallback {

    private static final int SCROLL = 100;
    private static final int MARQUEE_FIXEDPOS = 101;

    /**
     * Starting scrollX of the next pass: 0 on the first pass, minus the view width on later ones.
     */
    private int scrollOffset = 0;//滚动偏移量
    private int scrollSpeed; // 文本滚动速度(px/s)
    private int scrollMode; // 滚动方式
    private int scrollFirstDelay = 0;//第一次开始滚动的延时
    /**
     * True means a pass may begin; scrollText clears it once a scroll is running, and
     * computeScroll only reacts to a finished scroller while it is false.
     */
    private boolean ready = true;//准备好滚动
    private boolean firstPass = true;

    private MarqueeListener marqueeListener = null;
    private Scroller scroller;
    private NoLeakHandler handler = null;
    // 文本滚动静止时是否回到初始位置（否则就原地静止）
    private boolean scrollToInitXAfterStop = true;
    private boolean isStarted = false;

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        handler = new NoLeakHandler(this);
        // Single line without ellipsis keeps the whole text on one line so its full width can be
        // measured and scrolled.
        setSingleLine();
        setEllipsize(null);//文跑马灯不能缺省
    }

    /**
     * 测量文本超出部分
     */
    private int measureOverflow() {
        // Text width minus view width; e.g. a 500px text in a 300px view gives 200, while text
        // that fits gives zero or less.
        int overflow = 0;
        TextPaint tPaint = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tPaint.getTextBounds(strTxt, 0, strTxt.length(), rect);
        int tW = rect.width() - getWidth();// tW计算文本长度减去View的长度

        overflow = tW;
        return overflow;
    }

    /**
     * 把滚动归零
     */
    private void stopScroll() {
        // A zero-length scroll starting at x 0 makes the next computeScroll move scrollX back to
        // 0.
        if (scroller != null && scroller.getCurrX() != 0) {
            scroller.startScroll(0, 0, 0, 0, 10);
        }
    }

    public interface MarqueeListener {

        void onStart();
        void onStop();
    }

    /**
     * TextView显示字符太长，使其滚动显示。滚动前，初始停留时间值
     *
     * @param firstDelay
     */
    public void setScrollFirstDelay(int firstDelay) {
        this.scrollFirstDelay = firstDelay;
    }

    public int getScrollFirstDelay() {
        return this.scrollFirstDelay;
    }

    /**
     * TextView显示字符太长，滚动方式。
     *
     * @param mode 为 MARQUEE_FIXEDPOS 时滚动一遍后不再循环
     */
    public void setScrollMode(int mode) {
        this.scrollMode = mode;
    }

    public int getScrollMode() {
        return this.scrollMode;
    }

    /**
     * TextView显示字符太长，水平滚动速度
     *
     * @param scrollSpeed (pixel/sec)
     */
    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public int getScrollSpeed() {
        return this.scrollSpeed;
    }

    public void setOnMarqueenListener(MarqueeListener marqueenListener) {
        this.marqueeListener = marqueenListener;
    }

    private void reset() {
        scrollOffset = 0;
        ready = true;
        firstPass = true;
        // Drops any pending first-pass message so an earlier restart does not scroll again.
        handler.removeMessages(SCROLL);
        stopScroll();
    }

    // 滚动开始了
    private void notifyStart() {
        if (marqueeListener != null) {
            marqueeListener.onStart();
        }
    }

    // 滚动结束了
    private void notifyStop() {
        if (marqueeListener != null) {
            marqueeListener.onStop();
        }
    }

    public void restart() {
        reset();
        notifyStart();
        startMarqueeScroll();
    }

    private void startMarqueeScroll() {
        if (!ready) {
            return;
        }
        setHorizontallyScrolling(true);
        //初始化移动的具体参数设置
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        if (firstPass) {
            // The first pass is queued on the handler rather than run inline; later passes start
            // directly from computeScroll.
            handler.sendEmptyMessage(SCROLL);//交给 handler 处理
        } else {
            scrollText();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller == null) {
            return;
        }
        // 一轮滚动结束后，按滚动方式停止或重新开始
        if (scroller.isFinished()
                && !ready) {
            // Fixed-position mode ends after the first completed pass instead of looping.
            if (MARQUEE_FIXEDPOS == scrollMode) {
                scheduleRestart();
                return;
            }

            ready = true;      // 可以重新开始
            // E.g. in a 300px view the next pass starts at scrollX -300, with the text entering
            // from the right edge.
            scrollOffset = -1 * getWidth();     // 开始滚动位置，从View右侧外滚入
            firstPass = false; // 第一次播放结束
            startMarqueeScroll();
        }
    }

    private void scrollText() {
        if (scroller == null) {
            return;
        }
        int overflow = measureOverflow();
        // 如果超出,这个方法非常关键,知道了滚多少和要多长时间
        // 这个方法坑就坑在,设置完之后,view没开始滚,需要自己手动invalidate一下,坑
        if (overflow >= 2) {
            // Distance to the overflow end; with overflow 200, a first pass from 0 moves 200px and
            // a later pass from -300 moves 500px.
            int dx = overflow - scrollOffset;
            // Duration in ms at scrollSpeed px/s, so scrollSpeed must be non-zero; at 100 px/s,
            // 200px takes 2000ms.
            int vt = dx * 1000 / scrollSpeed;
            vt = Double.valueOf(vt).intValue();
            scroller.startScroll(scrollOffset, 0, dx, 0, vt);
            invalidate();
            // 启动完毕，ready=false，说明不需要再次重启了
            ready = false;
        } else {
            // Text that fits, or overflows by under 2px, is not scrolled and the stop is reported
            // immediately.
            scheduleRestart();
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setIsStarted(boolean flag) {
        isStarted = flag;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SCROLL:
                scrollText();
                break;
            default:
                break;
        }
    }

    /**
     * Notifies stop even when no Scroller exists; setting ready to true allows a later restart,
     * and the snap back to 0 runs 2010ms later only when scrollToInitXAfterStop is on.
     */
    public void scheduleRestart() {
        this.notifyStop();
        if (scroller == null) {
            return;
        }
        ready = true;   // 可以重新开始
        // 文本滚动静止时是否回到初始位置
        if (scrollToInitXAfterStop) {
            postDelayed(
                    new Runnable() {

                        @Override
                        public void run() {
                            stopScroll();
                            // isStarted is cleared here and otherwise changed only through
                            // setIsStarted.
                            isStarted = false;
                        }
                    }, 2000 + 10);
        }
    }


    /**
     * 停止滚动后，是否重置X为最初位置。
     */
    public void setScrollToInitXAfterStop(boolean isScrollToInitXAfterStop) {
        this.scrollToInitXAfterStop = isScrollToInitXAfterStop;
    }
}
