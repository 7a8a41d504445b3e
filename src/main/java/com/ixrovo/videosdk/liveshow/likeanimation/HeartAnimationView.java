/*
 * Plays a burst of floating icons. Each tap() adds one pending heart, and a message loop on the
 * handler releases at most one heart every 250 ms until playedCount catches up with showCount.
 * Each heart is an invisible ImageView added to the inflated container and handed to a posted
 * HeartFlyTask, which flies it along a random cubic Bezier path sized by viewWidth and viewHeight.
 * Icons come from a shuffled queue of drawable indexes that is refilled when it runs out. A
 * delayed stop check hides the view and calls the listener once no taps are pending.
 */
package com.ixrovo.videosdk.liveshow.likeanimation;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.videocore.utils.NoLeakHandler;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.pingan.doctor.R;

public class HeartAnimationView extends RelativeLayout implements NoLeakHandler.HandlerCallback {
    Context context;
    private NoLeakHandler handler;
    RelativeLayout container;
    /**
     * showCount counts taps and playedCount counts hearts already added. The loop keeps going
     * while playedCount is below showCount, so only the gap between them matters.
     */
    private int showCount = 0;
    private int playedCount = 0;
    //动画View的宽高
    int viewWidth = 0;
    int viewHeight = 0;

    //心形图片大小
    int heartSize;


    /**
     * Set by startAnimation and cleared only by the stop branch of message 3. It keeps a second
     * loop from starting while one is running.
     */
    private boolean running = false;

    private static final int ANIMATION_HEART_INTERVAL = 250;
    /**
     * 8 * 250 + 250 = 2250 ms. That is longer than the 2000 ms each heart's flight takes, so the
     * last armed check fires after its heart has finished.
     */
    private static final int ANIMATION_STOPING_CHECK = ANIMATION_HEART_INTERVAL * 8 + 250;

    /**
     * Indexes into this array are what the queue holds. Its length of 4 is also the cap in
     * tapTimes.
     */
    int[] heartResIds = new int[]{
            R.drawable.vc_blue_heart,
            R.drawable.vc_face,
            R.drawable.vc_hand,
            R.drawable.vc_red_heart
    };


    private HeartAnimationListener listener;

    public interface HeartAnimationListener {
        void onFinished();
    }

    public HeartAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Queue of icon indexes read from the front by addHeartView.
     */
    private List<Integer> heartIndexes = new ArrayList<>();
    private List<Integer> heartIndexPool = new ArrayList<>();

    /**
     * dp 转 px
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 60 dp at density 3 gives 180.5, which truncates to 180.
        return (int) (dip * density + 0.5f);
    }

    public HeartAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        handler = new NoLeakHandler(this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Attaches the inflated layout to this view. container must be found in it, since
        // addHeartView adds every heart there.
        LayoutInflater.from(context).inflate(R.layout.heart_animation_view, this, true);
        container = findViewById(R.id.rl_video_clips_animator);
        heartSize = (int)(getResources().getDisplayMetrics().density * 30);
    }


    /**
     * Does nothing while a run is active. Otherwise it appends one shuffled round of indexes 0..3
     * to the queue and posts message 1 to add the first heart.
     */
    private void startAnimation() {
        if (handler == null) {
            return;
        }

        if (running) {
            return;
        }
        running = true;

        if (heartIndexes == null || heartIndexPool == null) {
            heartIndexes = new ArrayList<>();
        }
        // Appends rather than replaces, so any indexes left from an earlier run stay ahead of the
        // new round.
        for (int i = 0; i < heartResIds.length; i ++) {
            heartIndexes.add(i);
        }
        Collections.shuffle(heartIndexes);

        //先放一个view
        handler.sendEmptyMessage(1);
    }

    /**
     * Cubic Bezier between the animator's start and end values, with two fixed control points. The
     * weights are (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t = 0.5 they are 0.125, 0.375, 0.375
     * and 0.125. Each call returns a new PointF.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        PointF control1;
        PointF control2;

        public BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果

            float point0 = timeLeft * timeLeft * timeLeft;
            float point1 = 3.0f * control1.x * timeLeft * timeLeft * time;
            float point2 = 3.0f * control2.x * timeLeft * time * time;
            float point3 = endValue.x * time * time * time;

            point.x = startValue.x * point0 + point1 + point2 + point3;

            point0 = timeLeft * timeLeft * timeLeft;
            point1 = 3.0f * control1.y * timeLeft * timeLeft * time;
            point2 = 3.0f * control2.y * timeLeft * time * time;
            point3 = endValue.y * time * time * time;

            point.y = startValue.y * point0 + point1 + point2 + point3;
            return point;
        }
    }

    /**
     * 加一个心形图片，并播放一次动画
     */
    public void addHeartView(List<Integer> indexes) {
        // 如果是空，补充一组下标并打乱
        if (indexes == null || indexes.size() <= 0) {
            if (heartIndexes == null || heartIndexPool == null) {
                heartIndexes = new ArrayList<>();
            }
            for (int i = 0; i < heartResIds.length; i ++) {
                heartIndexes.add(i);
            }
            Collections.shuffle(heartIndexes);
        }

        // 初始化一个心
        final RelativeLayout.LayoutParams layoutParams = new LayoutParams(heartSize, heartSize);
        // Bottom-center is only the starting layout. Once the flight starts, setX and setY in
        // HeartFlyTask decide where the heart is.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);


        final ImageView imageView = new ImageView(context);
        // Takes the front index and then removes it, so a shuffled [2, 0, 3, 1] gives icons 2, 0,
        // 3, 1 before the queue is refilled.
        final int currentIndex = indexes.get(0);
        imageView.setImageResource(heartResIds[currentIndex]);
        // Kept hidden until HeartStartListener shows it as the fade-in begins.
        imageView.setVisibility(INVISIBLE);

        if (indexes.size() > 0) {
            indexes.remove(0);
        }

        container.addView(imageView, layoutParams);

        // Posting runs the flight after the heart has been added to the container, because run()
        // reads the heart's width and height.
        imageView.post(new HeartFlyTask(this, imageView, currentIndex));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width comes from this view, but height comes from the container.
        viewWidth = getMeasuredWidth();
        if (container != null) {
            viewHeight = container.getMeasuredHeight();
        }
    }

    //公布方法
    public void tap() {
        // Shows the view again after a finished run has set it to GONE.
        setVisibility(VISIBLE);
        showCount += 1;
        // Taps during a run only raise showCount, and the running loop picks them up.
        if (!running && playedCount < showCount) {
            startAnimation();
        }
    }

    public void tapTimes(long times) {
        if (times < 1) {
            return;
        }
        // Caps a burst at the icon count: tapTimes(10) makes 4 taps. Values below 1 are ignored.
        long timesInner = Math.min(heartResIds.length, times);
        while (timesInner > 0) {
            tap();
            timesInner--;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //第一次播放
            {
                //表示播放了
                playedCount += 1;
                addHeartView(heartIndexes);

                // With a single tap, showCount is 1 and playedCount becomes 1. Since 1 >= 0, the
                // stop check is armed for 2250 ms later and then finds nothing pending.
                if (playedCount >= showCount - 1) {
                    //最后一轮，需要检查是否结束
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, ANIMATION_STOPING_CHECK);
                }

                //检查是否结束，需要在结尾补上时间
                handler.sendEmptyMessageDelayed(2, ANIMATION_HEART_INTERVAL);
            }
            break;
            case 2: {

                if (playedCount < showCount) {
                    playedCount += 1;
                    addHeartView(heartIndexes);

                    // The stop check is re-armed when the second-to-last heart goes out. With 3
                    // taps, heart 2 leaves at 250 ms and arms the check for 2500 ms; heart 3
                    // leaves at 500 ms and ends its 2000 ms flight as the check fires.
                    if (playedCount == showCount - 1) {
                        //最后一轮，需要检查是否结束
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(3, ANIMATION_STOPING_CHECK);
                    }
                }

                //检查是否结束，需要在结尾补上时间
                handler.sendEmptyMessageDelayed(2, ANIMATION_HEART_INTERVAL);
            }
            break;
            case 3: {
                //结束检查
                if (playedCount < showCount) {
                    //可以继续播放
                    playedCount += 1;
                    addHeartView(heartIndexes);


                    if (playedCount == showCount - 1) {
                        //最后一轮，需要检查是否结束
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(3, ANIMATION_STOPING_CHECK);
                    }

                    //检查是否结束，需要在结尾补上时间
                    handler.sendEmptyMessageDelayed(2, ANIMATION_HEART_INTERVAL);
                } else {
                    //退出
                    running = false;
                    // Removing both codes stops the tick loop and any later check, so nothing
                    // re-enters the loop until the next startAnimation.
                    handler.removeMessages(2);
                    handler.removeMessages(3);
                    //隐藏并回调
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    public void setOnHeartAnimationListener(HeartAnimationListener listener) {
        this.listener = listener;
    }
}
