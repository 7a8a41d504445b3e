/*
 * Draws a round countdown badge for a quiz round and reports timed state changes through a
 * listener. The status field picks what onDraw paints. During QUESTION_COUNT_DOWN it paints a
 * shrinking pie with a seconds number, for pass or fail a bitmap, and for the other result states
 * a centered title on a filled disc. Each public start or show method sets the status and requests
 * a redraw. It then replaces any pending what-0 handler message with a delayed one carrying that
 * status, which handlerCallback passes to the CountDownListener. Until onLayout has run, bounds
 * and ringRect are empty and nothing visible is drawn.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.pingan.doctor.R;


public class RicherCountDownView extends View {

    //倒计时状态枚举类
    public enum Status {
        /**
         * NOT_INIT is the starting status; onDraw paints only the background disc for it, because
         * drawNotInit draws nothing.
         */
        NOT_INIT,
        QUESTION_COUNT_DOWN,
        QUESTION_TIME_UP,
        QUESTION_WATCH,
        ANSWER_PASS,
        ANSWER_FAILED,
        ANSWER_REVIVE,
        ANSWER_NOT_ANSWER,
        ANSWER_WATCH,
    }

    /**
     * 控件可变参数
     */
    //背景色
    private int backgroundColor;
    //细分蓝色
    private int sweepColorBlue;
    //细分红色
    private int sweepColorRed;
    //边环蓝色
    private int ringColorBlue;
    //边环红色
    private int ringColorRed;
    //扇形边缘环宽度
    private int ringWidth;
    //边距
    private int margin;
    //扇形进度文字大小
    private int progressTextSize;
    //扇形进度文字颜色
    private int progressTextColor;
    //扇形总时长
    private int countdownSeconds = 10;

    //扫描角度
    private float sweepAngle;
    //画笔
    private Paint paint;
    private Context context;
    //获得控件宽度
    private int viewWidth;
    //获得控件高度
    private int viewHeight;
    //view 外切矩形边框
    private RectF bounds;
    //view 内切矩形边框
    private RectF ringRect;

    /**
     * Receives each timed status; while null, handlerCallback drops the message.
     */
    private CountDownListener countDownListener;

    // 观看时长
    private int resultSeconds = 5;

    /**
     * Selects the branch in onDraw; only startCountDown and the show methods write it, and
     * handlerCallback never changes it.
     */
    private Status status = Status.NOT_INIT;

    /**
     * Forwards the Status stored in a what-0 message, which is the status captured when the
     * message was posted, not the current one.
     */
    private NoLeakHandler.HandlerCallback handlerCallback = msg -> {
        if (msg.what == 0) {
            // 倒计时结束回调
            if (countDownListener == null) return;
            countDownListener.onStatusChanged((Status) msg.obj);
        }
    };

    /**
     * One handler is shared by every start and show method; each removes pending what-0 messages
     * before posting, so at most one status timer is pending.
     */
    private NoLeakHandler handler = new NoLeakHandler(handlerCallback);

    public RicherCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RicherCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        //获得用户自定义属性的数组并解析
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RicherCountDownView);
        // Every color falls back to colorDefault and countdownTime to 10 seconds when the
        // attribute is not set in XML.
        backgroundColor = a.getColor(R.styleable.RicherCountDownView_backgroundColor, context.getResources().getColor(R.color.colorDefault));
        // margin is fixed at 5 dp and cannot be set from XML; onLayout combines it with ringWidth
        // to inset ringRect.
        margin = DensityUtil.dip2px(context, 5);
        ringColorBlue = a.getColor(R.styleable.RicherCountDownView_ringColorBlue, context.getResources().getColor(R.color.colorDefault));
        sweepColorBlue = a.getColor(R.styleable.RicherCountDownView_sweepColorBlue, context.getResources().getColor(R.color.colorDefault));
        ringColorRed = a.getColor(R.styleable.RicherCountDownView_ringColorRed, context.getResources().getColor(R.color.colorDefault));
        sweepColorRed = a.getColor(R.styleable.RicherCountDownView_sweepColorRed, context.getResources().getColor(R.color.colorDefault));
        ringWidth = a.getDimensionPixelSize(R.styleable.RicherCountDownView_ringWidth, DensityUtil.dip2px(context, 5));
        progressTextSize = a.getDimensionPixelSize(R.styleable.RicherCountDownView_progressTextSize, DensityUtil.sp2px(context, 30));
        progressTextColor = a.getColor(R.styleable.RicherCountDownView_progressTextColor, context.getResources().getColor(R.color.colorDefault));
        countdownSeconds = a.getInteger(R.styleable.RicherCountDownView_countdownTime, 10);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        bounds = new RectF();
        ringRect = new RectF();
        // Clears the will-not-draw flag so onDraw is invoked for this view.
        setWillNotDraw(false);
    }

    /**
     * Runs once, linearly from 0 to 100 over the given milliseconds; the value is read as percent
     * elapsed, so the pie shrinks at a constant rate.
     */
    private ValueAnimator createProgressAnimator(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    /**
     * 绘制背景图
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        // Fills the whole layout bounds as a disc (a 360° arc with useCenter) behind every status.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtil.dip2px(this.getContext(), 5));
        canvas.drawArc(bounds, -90, 360, true, paint);
    }

    /**
     * 绘制倒计时
     *
     * @param canvas
     */
    private void drawCountDown(Canvas canvas) {
        // Both colors switch to red once 240° of 360° have passed; with 10 seconds that is about
        // 6.67 s in, when the number shown drops to 4.
        int sweepColor = sweepAngle < 240 ? sweepColorBlue : sweepColorRed;
        int ringColor = sweepAngle < 240 ? ringColorBlue : ringColorRed;
        paint.setColor(sweepColor);
        paint.setStyle(Paint.Style.FILL);
        // The negative sweep sweepAngle - 360 draws the part not yet elapsed, counterclockwise
        // from twelve o'clock: sweepAngle 0 gives a full disc, 90 a three-quarter pie, 360
        // nothing. The second arc strokes the same outline without center lines.
        canvas.drawArc(ringRect, -90, sweepAngle - 360, true, paint);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        canvas.drawArc(ringRect, -90, sweepAngle - 360, false, paint);
        Paint mStorkePaint = new Paint();
        mStorkePaint.setAntiAlias(true);
        //设置文本的对齐方式为居中对齐
        mStorkePaint.setTextAlign(Paint.Align.CENTER);
        //表示扫过的角度占总角度的比例
        int animCount = (int) ((sweepAngle / 360) * countdownSeconds);
        //当前百分比，范围[0.0f,1.0f]
        float curRate = ((sweepAngle / 360) * countdownSeconds) - animCount;
        //跳动起始大小
        int startSize = this.progressTextSize / 10 * 5;
        // animCount is whole seconds elapsed and curRate the fraction of the current second: with
        // 10 seconds and sweepAngle 153, 153 / 360 * 10 = 4.25, so the text is 6 and curRate is
        // 0.25. At sweepAngle 360 the text is 0.
        String text = countdownSeconds - animCount + "";
        int textSize = this.progressTextSize;
        // In the first 15% of each second the number grows linearly from half to full size: with
        // progressTextSize 90, startSize is 45 and curRate 0.075 gives 45 / 0.15 * 0.075 + 45 =
        // 67.5, truncated to 67.
        if (curRate < 0.15f) {
            //当百分比在[0.0f,0.15f)之间时，做文字跳入动画，范围[startSize,progressTextSize]
            textSize = (int) (((this.progressTextSize - startSize) / 0.15f) * curRate + startSize);
        }
        mStorkePaint.setTextSize(textSize);
        mStorkePaint.setColor(this.progressTextColor);
        Paint.FontMetricsInt fontMetrics = mStorkePaint.getFontMetricsInt();
        // Centers the text's metric box vertically in ringRect, since fontMetrics.top is negative:
        // top 0, bottom 200, metrics top -40 and bottom 10 give baseline (200 - 10 + 40) / 2 =
        // 115, so the text spans 75 to 125 around 100.
        int baseline = (int) ((ringRect.bottom + ringRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        //空心圆心坐标
        canvas.drawText(text, ringRect.centerX(), baseline, mStorkePaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background goes down first so each status branch paints over it inside ringRect.
        drawBackground(canvas);
        switch (status) {
            case NOT_INIT:
                drawNotInit(canvas);
                break;
            case QUESTION_COUNT_DOWN:
                drawCountDown(canvas);
                break;
            case QUESTION_TIME_UP:
                drawTimeUp(canvas);
                break;
            case QUESTION_WATCH:
                drawWatch(canvas);
            case ANSWER_WATCH:
                drawWatch(canvas);
                break;
            case ANSWER_PASS:
                drawRight(canvas);
                break;
            case ANSWER_FAILED:
                drawWrong(canvas);
                break;
            case ANSWER_REVIVE:
                drawRevive(canvas);
                break;
            case ANSWER_NOT_ANSWER:
                drawNotAnswer(canvas);
                break;
            default:
                drawNotInit(canvas);
        }
    }

    /**
     * 还没开始绘制图，暂时没想到啥东西要画的
     *
     * @param canvas
     */
    protected void drawNotInit(Canvas canvas) {
        // Leaves the NOT_INIT view showing only the background disc; being protected, a subclass
        // can override it to draw an idle state.
        return;
    }

    /**
     * 绘制超时提示
     * 可修改
     *
     * @param canvas
     */
    private void drawTimeUp(Canvas canvas) {
        drawTitle(canvas, context.getResources().getString(R.string.richer_show_title_timeup), Color.parseColor("#FA326D"), Color.parseColor("#FAEAF0"));
    }

    /**
     * 绘制答案观看中提示
     * 可修改
     *
     * @param canvas
     */
    private void drawWatch(Canvas canvas) {
        drawTitle(canvas, context.getResources().getString(R.string.richer_show_title_watch), Color.parseColor("#333333"), Color.parseColor("#E0E0E0"));
    }

    /**
     * 绘制答案没参与
     * 可重写
     *
     * @param canvas
     */
    protected void drawNotAnswer(Canvas canvas) {
        drawTitle(canvas, context.getResources().getString(R.string.richer_show_title_not_answer), Color.parseColor("#333333"), Color.parseColor("#E0E0E0"));
    }

    /**
     * 绘制答案复活游戏
     * 可重写
     *
     * @param canvas
     */
    protected void drawRevive(Canvas canvas) {
        drawTitle(canvas, context.getResources().getString(R.string.richer_show_title_revive), Color.parseColor("#078E3D"), Color.parseColor("#C3F2B6"));
    }

    /**
     * 绘制答案正确游戏
     * 可修改
     *
     * @param canvas
     */
    protected void drawRight(Canvas canvas) {
        // The drawable must be a BitmapDrawable or the cast throws; the full bitmap is scaled into
        // ringRect, so a non-square view stretches it.
        Bitmap srcbit = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ls_richer_right)).getBitmap();
        int width = srcbit.getWidth();
        int height = srcbit.getHeight();
        canvas.drawBitmap(srcbit, new Rect(0, 0, width, height), ringRect, new Paint());
    }

    /**
     * 绘制标题提示
     * 可修改
     *
     * @param canvas
     */
    protected void drawTitle(Canvas canvas, String title, int color, int backgroundcolor) {
        // Covers the ring area with a disc in backgroundcolor, then centers the title at half the
        // countdown text size (progressTextSize 90 gives 45) using the same baseline formula as
        // drawCountDown.
        paint.setColor(backgroundcolor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(ringRect, -90, 360, true, paint);
        Paint mStorkePaint = new Paint();
        int textSize = (this.progressTextSize * 5 / 10);
        mStorkePaint.setAntiAlias(true);
        //设置文本的对齐方式为居中对齐
        mStorkePaint.setTextAlign(Paint.Align.CENTER);
        mStorkePaint.setTextSize(textSize);
        mStorkePaint.setColor(color);
        Paint.FontMetricsInt fontMetrics = mStorkePaint.getFontMetricsInt();
        int baseline = (int) ((ringRect.bottom + ringRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        //空心圆心坐标
        canvas.drawText(title, ringRect.centerX(), baseline, mStorkePaint);
    }

    /**
     * 绘制答案错误错误
     * 可修改
     */
    protected void drawWrong(Canvas canvas) {
        Bitmap srcbit = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ls_richer_wrong)).getBitmap();
        int width = srcbit.getWidth();
        int height = srcbit.getHeight();
        canvas.drawBitmap(srcbit, new Rect(0, 0, width, height), ringRect, new Paint());
    }

    /**
     * 设置答案倒计时时间及观看时间
     * @param questionDuration
     * @param watchSeconds
     */
    public void setDurations(int questionDuration, int watchSeconds) {
        // Only stores the values. countdownSeconds is read by the next startCountDown or
        // showWatchAfterCountdown and by drawCountDown on every frame. resultSeconds sets the
        // delay used by the result show methods.
        countdownSeconds = questionDuration;
        resultSeconds = watchSeconds;
    }

    public void showWatch() {
        // Shows the watching title and reports QUESTION_WATCH after resultSeconds; postInvalidate
        // allows the call from a non-UI thread.
        status = Status.QUESTION_WATCH;
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, status), resultSeconds * 1000);
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout from the measured size, so a resize moves both rectangles.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bounds.set(0, 0, viewWidth, viewHeight);
        // Insets every side by (margin + ringWidth) / 2 in integer math: margin 10 and ringWidth
        // 10 give 10, and the 10 px stroke centered on that edge reaches 5 px in from the bounds.
        ringRect.set((margin + ringWidth) / 2, (margin + ringWidth) / 2,
                viewWidth - (margin + ringWidth) / 2, viewHeight - (margin + ringWidth) / 2);
    }

    /**
     * 开始题目倒计时
     */
    public void startCountDown() {
        // Clickability is turned off here and no method of this class turns it back on.
        setClickable(false);
        status = Status.QUESTION_COUNT_DOWN;
        // The animator is not kept in a field, so no other method can cancel it. It updates
        // sweepAngle until it ends, but onDraw reads sweepAngle only in QUESTION_COUNT_DOWN.
        ValueAnimator valueAnimator = createProgressAnimator(countdownSeconds * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String annimatorValue = String.valueOf(animation.getAnimatedValue());
                float percent = Float.valueOf(annimatorValue);
                // The angle is truncated to whole degrees: 41.7 percent gives 150.12, stored as
                // 150.
                sweepAngle = (int) (percent / 100f * 360);
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The final value 100 gives sweepAngle 360, so this last redraw shows no pie and
                // the text 0.
                invalidate();
            }
        });

        valueAnimator.start();
        handler.removeMessages(0);
        // Fires after the same duration as the animation and reports QUESTION_COUNT_DOWN as
        // finished, unless a later show call replaces it first.
        handler.sendMessageDelayed(handler.obtainMessage(0, status), countdownSeconds * 1000);
    }

    /**
     * 答案错误，显示错误提示
     */
    public void showAnswerFailed() {
        // Shows the wrong-answer bitmap for resultSeconds, 5000 ms with the default, then reports
        // ANSWER_FAILED.
        status = Status.ANSWER_FAILED;
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, status), resultSeconds * 1000);
        postInvalidate();
    }

    /**
     * 当前题目没参与
     */
    public void showNotAnswer() {
        status = Status.ANSWER_NOT_ANSWER;
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, status), resultSeconds * 1000);
        postInvalidate();
    }

    /**
     * 直接显示观看中
     */
    public void showWatchAfterCountdown() {
        status = Status.QUESTION_WATCH;
        handler.removeMessages(0);
        // Waits the full countdown plus one second, e.g. 10 seconds gives 11000 ms, before
        // reporting QUESTION_WATCH.
        handler.sendMessageDelayed(handler.obtainMessage(0, status), countdownSeconds * 1000 + 1000);
        postInvalidate();
    }

    /**
     * 倒计时结束事件监听
     *
     * @param listener
     */
    public void setCountDownListener(CountDownListener listener) {
        // Replaces any earlier listener; null makes later status messages go unreported.
        countDownListener = listener;
    }

    /**
     * 显示复活回调
     */
    public void showRevive() {
        status = Status.ANSWER_REVIVE;
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, status), resultSeconds * 1000);
        postInvalidate();
    }

    /**
     * 显示答案正确
     */
    public void showPass() {
        status = Status.ANSWER_PASS;
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0, status), resultSeconds * 1000);
        postInvalidate();
    }

    /**
     * 显示题目超时
     */
    public void showTimeUp() {
        status = Status.QUESTION_TIME_UP;
        handler.removeMessages(0);
        // Time-up stays for a fixed 1000 ms, not resultSeconds, before QUESTION_TIME_UP is
        // reported.
        handler.sendMessageDelayed(handler.obtainMessage(0, status), 1000);
        postInvalidate();
    }

    /**
     * Receives the status carried by a timed handler message once its delay has passed.
     */
    public interface CountDownListener {
        /**
         * 倒计时结束回调
         */
        void onStatusChanged(Status newStatus);
    }
}
