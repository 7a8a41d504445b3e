/*
 * ImageView that the user drags with one finger and pinch-zooms with two, by moving and resizing
 * its own bounds inside the parent. onTouchEvent routes actions: a down enters DRAG, a second
 * pointer enters ZOOM, and lifting any pointer ends the gesture. setScale grows or shrinks the
 * frame around its centre and marks an axis draggable (isControlH, isControlV) when the frame
 * covers the parent on it. onTouchMove moves only along marked axes and clamps them so no gap
 * opens at the parent's edges. Zoom limits come from the bitmap given to setImageBitmap.
 */
package com.ixrovo.video.goods.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragImageView extends ImageView {
    public static final int DEFAULT_ZOOM_MULTIPLE = 4;// 默认最大或最小缩放的倍数

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 拖拉照片模式
     */
    private enum MODE {
        NONE, DRAG, ZOOM
    }

    private Activity mActivity;
    private int mStartTop = -1;// 控件的相对布局
    private int mStartRight = -1;
    private int mStartBottom = -1;
    private int mStartLeft = -1;
    private int mCurrentLeft;// 拖动的时候控件的left,right,top,bottom的各个顶点
    private int mCurrentTop;
    private int mCurrentRight;
    private int mCurrentBottom;
    private int mStartX;// 拖动的开始位置
    private int mStartY;
    private int mCurrentX;// 移动的时候x，y轴的当前位置
    private int mCurrentY;
    private int mBitmapWidth;// 资源图片本身的宽和高
    private int mBitmapHeight;
    private float mBeforeLenght;// 两触点距离
    private float mAfterLenght;// 两触点距离
    private float mScaleTemp;
    private MODE mode = MODE.NONE;// 默认模式
    private int mMaxZoomMultiple = DEFAULT_ZOOM_MULTIPLE;// 默认最大或最小缩放的倍数
    private int mMinZoomMultiple = DEFAULT_ZOOM_MULTIPLE;
    private int mMaxWidth;// 最大缩放时图片的宽 高
    private int mMaxHeight;
    private int mMinWidth;// 最小缩放时图片的宽 高
    private int mMinHeight;
    /**
     * 当前图片的状态 是否是竖直，水平方向上的布满，竖直方向上的布满
     */
    private boolean isControlV = false, isControlH = false;
    private boolean isScaleAnim = false;// 是否缩放过度动画

    /**
     * Assumes the view is attached under a View parent, since the cast and call need one.
     */
    private int getParentHeight() {
        return ((View) getParent()).getHeight();
    }

    private int getParentWidth() {
        return ((View) getParent()).getWidth();
    }

    /**
     * @说明 重写了onLayou方法主要是想得到控件默认的状态的top，left，bottom，right
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // mStartTop stays -1 until the first layout, so the initial bounds are recorded once and
        // later layouts do not overwrite them.
        if (mStartTop == -1) {
            mStartTop = t;
            mStartLeft = l;
            mStartBottom = b;
            mStartRight = r;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            // Lifting one of two fingers ends zoom without resuming drag; dragging starts again
            // only on a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                if (isScaleAnim) {
                    doScaleAnim();
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        // Consuming every event, including the down, keeps the following moves and ups coming to
        // this view.
        return true;
    }

    /**
     * @param event
     * @说明 第二个触点按下时进入缩放模式
     */
    void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            mBeforeLenght = getDistance(event);// 获取两点的距离
        }
    }

    /**
     * @param event
     * @说明 拖拉监控
     */
    void onTouchMove(MotionEvent event) {
        if (mode == MODE.DRAG) {// 拖拉动作已经生效
            // mCurrentX and mCurrentY still hold the raw position of the previous event (or of the
            // down), so the new bounds trail the finger by one event. Example: a down at raw x 300
            // and x 100 inside the view gives mStartX 100, and a saved raw x of 250 then puts the
            // left edge at 150.
            int currentLeft = mCurrentX - mStartX;// 拖动过程中左边距离
            int currentRight = mCurrentX + getWidth() - mStartX;// 拖动过程中图片右边的距离
            int currentTop = mCurrentY - mStartY;// 拖动过程中图片top的距离
            int currentBottom = mCurrentY - mStartY + getHeight();// 拖动过程中bottom的距离

            // The frame is wider than the parent here, so it is clamped to keep covering it.
            // Example: with parent width 1000 and view width 1500, a left of 100 becomes 0, and a
            // left of -700 (right 800) becomes -500 with right 1000.
            if (isControlH) {// 控制水平方向
                if (currentLeft >= 0) {// 控件左边在在父控件左侧之后，那么水平方向就设置为以父控件左边对齐
                    currentLeft = 0;
                    currentRight = getWidth();
                }
                if (currentRight <= getParentWidth()) {// 控件右边在在父控件左侧之前，那么水平方向就设置为以父控件右边对齐
                    currentLeft = getParentWidth() - getWidth();
                    currentRight = getParentWidth();
                }
            } else {// 否则水平方不移动
                currentLeft = getLeft();
                currentRight = getRight();
            }

            if (isControlV) {// 控制竖直方向
                if (currentTop >= 0) {
                    currentTop = 0;
                    currentBottom = getHeight();
                }
                if (currentBottom <= getParentHeight()) {
                    currentTop = getParentHeight() - getHeight();
                    currentBottom = getParentHeight();
                }
            } else {// 否则竖直方向不移动
                currentTop = getTop();
                currentBottom = getBottom();
            }

            // 当前是水平和竖直方向移动时候，重新设置控件的位置
            if (isControlH || isControlV) {
                // Skipped when neither axis is controlled, because all four values then equal the
                // current bounds.
                setPosition(currentLeft, currentTop, currentRight, currentBottom);
            }

            // 重新得到当前方向位置
            mCurrentX = (int) event.getRawX();
            mCurrentY = (int) event.getRawY();

        } else if (mode == MODE.ZOOM) {// 缩放动作已生效
            mAfterLenght = getDistance(event);// 获取两点的距离

            // The 5 px threshold is measured from the last applied distance, and mBeforeLenght
            // moves only when a step is applied, so slow pinches add up until they pass it.
            // Example: a change from 200 to 240 px gives scale 1.2.
            if (Math.abs(mAfterLenght - mBeforeLenght) > 5f) {// 两点距离变化大于5的时候才进行缩放
                mScaleTemp = mAfterLenght / mBeforeLenght;// 得到缩放倍数
                setScale(mScaleTemp);
                mBeforeLenght = mAfterLenght;
            }
        }
    }

    /**
     * @param event
     * @return 得到两点之间的距离
     */
    float getDistance(MotionEvent event) {
        // Uses pointer indices 0 and 1, so at least two pointers must be down; it is reached only
        // while in ZOOM, which needs two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * @param event
     * @说明 对单击的动作监控
     */
    void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        mCurrentX = (int) event.getRawX();
        mCurrentY = (int) event.getRawY();

        // mStartX is the touch x inside the view, while mStartY is the raw y less the view's top.
        mStartX = (int) event.getX();
        mStartY = mCurrentY - getTop();
    }

    /**
     * @param scale
     * @说明 缩放的设置，设置放大缩小的比例，上下左右伸缩的宽度
     */
    void setScale(float scale) {
        // Each edge moves by a quarter of the size change, so the width changes by half of width ×
        // |1 − scale|. Example: width 400 and scale 1.2 give disX 80 / 4 = 20, for a new width of
        // 440.
        int disX = (int) (getWidth() * Math.abs(1 - scale)) / 4;// 获取宽度该变了多少
        int disY = (int) (getHeight() * Math.abs(1 - scale)) / 4;// 获取高度改变了多少

        // 大于1说明是放大 缩放的时候以中心点缩放
        if (scale > 1.0f && getWidth() <= mMaxWidth) {
            // Zoom-in runs only while the width is at most mMaxWidth, so one step may pass it.
            // Before any bitmap is set, mMaxWidth is 0 and zoom-in is skipped.
            mCurrentLeft = getLeft() - disX;
            mCurrentTop = getTop() - disY;
            mCurrentRight = getRight() + disX;
            mCurrentBottom = getBottom() + disY;
            setFrame(mCurrentLeft, mCurrentTop, mCurrentRight,
                    mCurrentBottom);
            // An axis becomes draggable only when the new frame covers the parent on that axis
            // (here top ≤ 0 and bottom ≥ parent height); otherwise dragging on it turns off.
            if (mCurrentTop <= 0 && mCurrentBottom >= getParentHeight()) {// 当缩放到一定程度时候设置竖直方向上需要调整位置
                isControlV = true;
            } else {
                isControlV = false;
            }
            if (mCurrentLeft <= 0 && mCurrentRight >= getParentWidth()) {// 当缩放到一定程度时候设置水平方向上需要调整位置
                isControlH = true;
            } else {
                isControlH = false;
            }

        } else if (scale < 1.0f && getWidth() >= mMinWidth) {
            // Zoom-out runs while the width is at least mMinWidth, which is 0 until a bitmap is
            // set, so shrinking has no lower limit until then.
            mCurrentLeft = getLeft() + disX;
            mCurrentTop = getTop() + disY;
            mCurrentRight = getRight() - disX;
            mCurrentBottom = getBottom() - disY;

            // When a draggable axis would open a gap at one edge, that edge is pinned and the
            // whole shrink, 2 × dis, is taken from the other edge. If that other edge then falls
            // inside the parent, it is pinned too and dragging on the axis stops.
            if (isControlV && (mCurrentTop > 0)) {
                mCurrentTop = 0;
                mCurrentBottom = getBottom() - 2 * disY;
                if (mCurrentBottom < getParentHeight()) {// 当缩小的时候要保证位置在父控件的范围之内
                    mCurrentBottom = getParentHeight();
                    isControlV = false;
                }
            }
            if (isControlV && (mCurrentBottom < getParentHeight())) {// 要保证位置在父控件的范围之内
                mCurrentBottom = getParentHeight();
                mCurrentTop = getTop() + 2 * disY;
                if (mCurrentTop > 0) {
                    mCurrentTop = 0;
                    isControlV = false;
                }
            }
            if (isControlH && mCurrentLeft >= 0) {// 要保证位置在父控件的范围之内
                mCurrentLeft = 0;
                mCurrentRight = getRight() - 2 * disX;
                if (mCurrentRight <= getParentWidth()) {
                    mCurrentRight = getParentWidth();
                    isControlH = false;
                }
            }
            if (isControlH && (mCurrentRight <= getParentWidth())) {// 要保证位置在父控件的范围之内
                mCurrentRight = getParentWidth();
                mCurrentLeft = getLeft() + 2 * disX;
                if (mCurrentLeft >= 0) {
                    mCurrentLeft = 0;
                    isControlH = false;
                }
            }

            // isScaleAnim is raised only when neither axis is draggable after shrinking; both
            // branches apply the same frame.
            if (!isControlH && !isControlV) {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight,
                        mCurrentBottom);
                isScaleAnim = true;
            } else {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight,
                        mCurrentBottom);
            }
        }
    }

    /**
     * @说明 结束缩放回弹状态
     */
    public void doScaleAnim() {
        isScaleAnim = false;
    }

    /**
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @说明 设定控件的位置，移动时处理
     */
    private void setPosition(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /**
     * @param bitmap
     * @说明 重写了setImageBitmap设置图片的方法
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            return;
        }
        // The limits are computed here from the current multiples, so changing a multiple affects
        // them only from the next setImageBitmap call.
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();
        mMaxWidth = mBitmapWidth * mMaxZoomMultiple;
        mMaxHeight = mBitmapHeight * mMaxZoomMultiple;
        mMinWidth = mBitmapWidth / mMinZoomMultiple;
        mMinHeight = mBitmapHeight / mMinZoomMultiple;
    }

    /**
     * @说明 设置最大和最小的缩放
     */
    public void setZoomMultiple(int zoomMultiple) {
        setMaxZoomMultiple(zoomMultiple);
        setMinZoomMultiple(zoomMultiple);
    }

    public void setMaxZoomMultiple(int maxZoomMultiple) {
        mMaxZoomMultiple = maxZoomMultiple;
    }

    /**
     * Must be non-zero before setImageBitmap is next given a bitmap, because the minimum size
     * divides by it.
     */
    public void setMinZoomMultiple(int minZoomMultiple) {
        mMinZoomMultiple = minZoomMultiple;
    }

    public void setActivity(Activity ac) {
        mActivity = ac;
    }
}
