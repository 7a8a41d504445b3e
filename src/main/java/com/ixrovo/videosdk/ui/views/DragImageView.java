/*
 * Lets an ImageView be panned with one finger and pinch-zoomed with two by moving its own layout
 * bounds inside its parent. onTouchEvent drives a NONE/DRAG/ZOOM state, and each zoom step calls
 * setScale, which grows or shrinks the frame about its centre. setScale also records whether the
 * view covers the parent on each axis, and those flags limit dragging to covering axes. A shrink
 * that leaves neither axis covering queues a snap back to parent width on the next pointer lift.
 * setImageBitmap sets the width limits that setScale checks.
 */
package com.ixrovo.videosdk.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 辅助类，图片缩放与拖拽
 */
public class DragImageView extends ImageView {

    private Activity activity;
    /**
     * 当前拖动状态
     */
    private DragState state = DragState.NONE;
    /**
     * 记录移动时的坐标点
     */
    private int lastX;
    private int lastY;
    /**
     * 记录按下时手指触碰到ImageView的坐标
     */
    private int touchX;
    private int touchY;
    /**
     * 手指按下时两指之间的距离
     */
    private float lastMultiTouchDistance;
    /**
     * 手指拖动(或多指缩放)过程中当前两指之间的距离
     */
    private float multiTouchDistance;


    private int pTop;           //延缩放方向，上边的位置
    private int pLeft;          //延缩放方向，左边的位置
    private int pRight;         //延缩放方向，右边的位置
    private int pBottom;        //延缩放方向，下边的位置


    /**
     * Holds the top from the first layout pass and stays -1 until onLayout runs. It is used as the
     * top when the view snaps back.
     */
    private int globalLeft = -1;        //首次布局时的top位置
    /**
     * 图片原始宽度
     */
    private int originalBitmap_width;
    /**
     * 图片原始高度
     */
    private int originalBitmap_height;

    /**
     * 1、最大可缩放至原始图片的倍数 默认4倍
     */
    private int maxZoomMultiple = 4;

    public void setMaxZoomMultiple(int maxZoomMultiple) {
        this.maxZoomMultiple = maxZoomMultiple;
    }

    /**
     * 2、最小可缩放至原始图片宽度的几分之一 默认4（即1/4）
     */
    private int minZoomMultiple = 4;

    public void setMinZoomMultiple(int minZoomMultiple) {
        this.minZoomMultiple = minZoomMultiple;
    }

    /**
     * 同时设置缩放最大与最小倍数
     *
     * @param zoomMultiple
     */
    public void setZoomMultiple(int zoomMultiple) {
        // One value sets both limits, giving a range from 1/n to n times the bitmap width.
        setMaxZoomMultiple(zoomMultiple);
        setMinZoomMultiple(zoomMultiple);
    }

    /**
     * =========缩放后的尺寸边界，防止拉伸到极限尺寸================
     */

    private int maxWidth;       //控件最大可缩放尺寸

    /**
     * Both bounds are 0 until setImageBitmap gets a bitmap. In that state setScale never enlarges
     * a view of non-zero width and always allows shrinking.
     */
    private int minWidth;       //控件最小缩放尺寸


    private float scale;
    /**
     * 是否充满View的竖向（到上下边沿）
     */
    private boolean fitingY_Side = false;
    /**
     * 是否充满View的横向（到左右边沿）
     */
    private boolean fitingX_Side = false;

    /**
     * Set by setScale when a shrink leaves neither axis covering the parent, and consumed on
     * ACTION_POINTER_UP.
     */
    private boolean isResetScale = false;


    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 控件移动或缩放时重新onLayout尺寸
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void layoutView(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }


    /**
     * Casts getParent() to View, so the view must be attached to a View parent.
     */
    private int getParentHeight() {
        return ((View) getParent()).getHeight();
    }

    private int getParentWidth() {
        return ((View) getParent()).getWidth();
    }

    /**
     * 清除待重置缩放的标记
     */
    public void clearPendingReset() {
        this.isResetScale = false;
    }


    /**
     * 计算两个手指之间的距离。
     *
     * @param event
     * @return 两个手指之间的距离
     */
    float calculateSpacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    void setScale(float scale) {
        // Each edge moves by a quarter of the size change, so the frame changes by half of it
        // about its centre. For width 400 and scale 1.5, disX is 200/4 = 50 and the width becomes
        // 500.
        int disX = (int) (getWidth() * Math.abs(1 - scale)) / 4;
        int disY = (int) (getHeight() * Math.abs(1 - scale)) / 4;

        // 放大
        if (scale > 1 && getWidth() <= maxWidth) {
            pLeft = getLeft() - disX;
            pTop = getTop() - disY;
            pRight = getRight() + disX;
            pBottom = getBottom() + disY;
            setFrame(pLeft, pTop, pRight, pBottom);

            // A true flag means the frame reaches or passes both parent edges on that axis, which
            // is what allows dragging along it.
            if (pTop <= 0 && pBottom >= getParentHeight()) {
                fitingY_Side = true;
            } else {
                fitingY_Side = false;
            }

            if (pLeft <= 0 && pRight >= getParentWidth()) {
                fitingX_Side = true;
            } else {
                fitingX_Side = false;
            }
            // 缩小
        } else if (scale < 1 && getWidth() >= minWidth) {
            pLeft = getLeft() + disX;
            pTop = getTop() + disY;
            pRight = getRight() - disX;
            pBottom = getBottom() - disY;
            // While an axis covers the parent, a shrink that would open a gap at one edge pins
            // that edge to the parent and takes the whole 2*dis from the opposite edge. If that
            // edge then falls inside the parent too, it is pinned as well and the axis stops
            // covering.
            if (fitingY_Side && pTop > 0) {
                pTop = 0;
                pBottom = getBottom() - disY * 2;

                if (pBottom < getParentHeight()) {
                    pBottom = getParentHeight();
                    fitingY_Side = false;
                }
            }
            if (fitingY_Side && pBottom < getParentHeight()) {
                pBottom = getParentHeight();
                pTop = getTop() + disY * 2;

                if (pTop > 0) {
                    pTop = 0;
                    fitingY_Side = false;
                }
            }
            if (fitingX_Side && pLeft >= 0) {
                pLeft = 0;
                pRight = getRight() - disX * 2;

                if (pRight <= getParentWidth()) {
                    pRight = getParentWidth();
                    fitingX_Side = false;
                }
            }
            if (fitingX_Side && pRight <= getParentWidth()) {
                pRight = getParentWidth();
                pLeft = getLeft() + disX * 2;

                if (pLeft >= 0) {
                    pLeft = 0;
                    fitingX_Side = false;
                }
            }
            // A snap-back is queued only when neither axis covers the parent. The frame is applied
            // in both branches.
            if (!fitingY_Side && !fitingX_Side) {
                setFrame(pLeft, pTop, pRight, pBottom);
                isResetScale = true;
            } else {
                setFrame(pLeft, pTop, pRight, pBottom);
            }
        }
    }

    /**
     * 处理拖拽与缩放的触摸事件
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking strips the pointer index, so the pointer cases match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                state = DragState.DRAG;
                // 记录手指当前的屏幕坐标
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                touchX = (int) event.getX();
                touchY = (int) (event.getRawY()) - getTop();
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger does not reset zoom, because the spacing baseline is taken only
                // when exactly two pointers are down.
                if (event.getPointerCount() == 2) {
                    state = DragState.ZOOM;
                    // 记录两指间距
                    lastMultiTouchDistance = calculateSpacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == DragState.DRAG) {
                    // 设置控件移动范围
                    int left = lastX - touchX;
                    int right = lastX + getWidth() - touchX;
                    int top = lastY - touchY;
                    int bottom = lastY - touchY + getHeight();
                    // A covering axis may not open a gap: left snaps to 0, or right snaps to the
                    // parent width. An axis that does not cover the parent keeps its current
                    // position.
                    if (fitingX_Side) {
                        if (left >= 0) {
                            left = 0;
                            right = getWidth();
                        }
                        if (right <= getParentWidth()) {
                            left = getParentWidth() - getWidth();
                            right = getParentWidth();
                        }
                    } else {
                        left = getLeft();
                        right = getRight();
                    }
                    if (fitingY_Side) {
                        if (top >= 0) {
                            top = 0;
                            bottom = getHeight();
                        }
                        if (bottom <= getParentHeight()) {
                            top = getParentHeight() - getHeight();
                            bottom = getParentHeight();
                        }
                    } else {
                        top = getTop();
                        bottom = getBottom();
                    }

                    // With neither axis covering, a one-finger drag moves nothing.
                    if (fitingX_Side || fitingY_Side) {
                        layoutView(left, top, right, bottom);
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                } else if (state == DragState.ZOOM) {
                    multiTouchDistance = calculateSpacing(event);
                    // Spacing changes of 5 pixels or less are ignored. The baseline moves after
                    // each applied step, so each scale is a step ratio and the steps compound.
                    if (Math.abs(multiTouchDistance - lastMultiTouchDistance) > 5f) {
                        scale = multiTouchDistance / lastMultiTouchDistance;
                        setScale(scale);
                        lastMultiTouchDistance = multiTouchDistance;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (isResetScale) {
                    // 缩得比父控件还小：宽度回到父控件宽度（保持宽高比），top回到首次布局时的位置
                    layoutView(0, globalLeft, getParentWidth(), globalLeft + getHeight() * getParentWidth() / getWidth());
                    clearPendingReset();
                }
                // Lifting any finger of a pinch ends the gesture, and the remaining finger does
                // not resume dragging.
                state = DragState.NONE;
                break;
            case MotionEvent.ACTION_UP:
                state = DragState.NONE;
                break;

            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    private static enum DragState {
        /**
         * 无缩放与拖拽状态
         */
        NONE,
        /**
         * 拖拽状态
         */
        DRAG,
        /**
         * 缩放状态
         */
        ZOOM
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //  记录imageView首次布局时的top坐标
        if (globalLeft == -1) {
            globalLeft = top;
        }
    }

    /**
     * 记录图片原始尺寸并计算缩放边界
     *
     * @param bm
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap clears the image but keeps the old limits.
        if (bm == null) {
            return;
        }

        originalBitmap_width = bm.getWidth();
        originalBitmap_height = bm.getHeight();
        // Limits follow the bitmap's pixel width, not the view's. An 800-pixel bitmap with the
        // default multiples gives maxWidth 3200 and minWidth 200. Multiples set after this call
        // apply only from the next bitmap, and minZoomMultiple must be non-zero here because it is
        // a divisor.
        maxWidth = originalBitmap_width * maxZoomMultiple;

        minWidth = originalBitmap_width / minZoomMultiple;

        int minHeight = originalBitmap_height / minZoomMultiple;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
