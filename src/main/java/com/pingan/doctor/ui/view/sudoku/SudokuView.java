/*
 * Draws a 3 by 3 grid of circles and lets the user join them with one finger drag, as when
 * entering a pattern. Touch events mark circles as picked in the order they are first hit,
 * recording their indices in the cell flags, in the selectedCell array and in a digit string.
 * onDraw paints the circles by state, plus lines between the picked centres and a line to the
 * finger. When the finger lifts, the digit string goes to the SudokuListener with type 2 and all
 * state is reset; a cancelled gesture resets without a callback. The view is a square ten circle
 * radii wide.
 */
package com.pingan.doctor.ui.view.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pingan.doctor.R;

/**
 * 九宫格触控连线View
 */
public class SudokuView extends View{

    public static final String TAG = "sudoku";
    private Paint mPaint;
    /**
     * <br>0 1 2<br>
     * <br>3 4 5<br>
     * <br>6 7 8<br>
     */
    private Cell[] cell;
    /**
     * Holds the picked indices as digits in pick order, such as 0147; initCell clears it.
     */
    private StringBuilder selectedBuilder;
    /**
     * Set on finger up or cancel and cleared on the next down; moves pick circles only while it is
     * false.
     */
    private boolean drawFinish;
    /**
     * Holds the picked indices in order, and only the first selectedCount slots are valid; nine
     * slots suffice because a circle can be picked only once per gesture.
     */
    private int[] selectedCell;
    private int selectedCount;
    /**
     * View尺寸
     */
    private int layoutSize;
    private static final int COUNT = 3; // 每行/每列圆圈数
    private int OFFSET; // 相邻圆圈中心间距
    /**
     * The left and top inset of the grid, set to one radius in init.
     */
    private int startX;
    private int startY;
    /**
     * 屏幕宽高
     */
    private int ScreenWidth;
    private int ScreenHeight;
    /**
     * 手指滑动时暂存X坐标位置
     */
    private int lastX;
    /**
     * 手指滑动时暂存y坐标位置
     */
    private int lastY;

    private int circleBgColor; // 圈内部的背景色
    private int normalBorderColor; // 圈边框颜色
    private int normalCenterColor; // 圈中心颜色
    private int touchedBorderColor; // 触摸圈边框颜色
    private int touchedCenterColor; // 触摸圈中心颜色
    private int lineColor; // 触摸连线颜色
    private float borderSize; // 边框粗细
    private float centerCircleRadius; // 中心圈半径
    private float lineSize; // 连线粗细
    private int radiusSize; // 圈半径

    /**
     * May be null, in which case a finished line makes no callback.
     */
    private SudokuListener sudokuListener;

    public SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before init because init ends in initCell, which clears it.
        selectedBuilder = new StringBuilder();
        init(context, attrs);
    }

    /**
     * 设置监听器
     * @param sudokuListener
     */
    public void setSudokuListener(SudokuListener sudokuListener) {
        this.sudokuListener = sudokuListener;
    }

    /**
     * 初始化九宫格控件
     */
    private void init(Context context, AttributeSet attrs) {
        // 初始化属性
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SudokuView, 0, 0);

        // The default radius here is 5 px.
        radiusSize = (int) a.getDimension(
                R.styleable.SudokuView_sudokuRadiusSize, 5);
        circleBgColor = a.getColor(R.styleable.SudokuView_sudokuCircleBgColor,
                Color.WHITE);
        normalBorderColor = a.getColor(R.styleable.SudokuView_sudokuNormalBorderColor,
                getResources().getColor(R.color.bg_default_dialog_btn_normal));
        touchedBorderColor = a.getColor(
                R.styleable.SudokuView_sudokuTouchedBorderColor,
                getResources().getColor(R.color.sudoku_circle_touched_border));
        normalCenterColor = a.getColor(R.styleable.SudokuView_sudokuNormalCenterColor,
                getResources().getColor(R.color.sudoku_circle_normal_center));
        touchedCenterColor = a.getColor(
                R.styleable.SudokuView_sudokuTouchedCenterColor,
                getResources().getColor(R.color.sudoku_circle_touched_center));
        lineColor = a
                .getColor(R.styleable.SudokuView_sudokuLineColor,
                        getResources().getColor(R.color.sudoku_line_normal));
        borderSize = a.getDimension(R.styleable.SudokuView_sudokuBorderSize,
                getResources().getDimension(R.dimen.sudoku_border_size));
        centerCircleRadius = a.getDimension(
                R.styleable.SudokuView_sudokuCenterCircleRadius,
                getResources().getDimension(R.dimen.sudoku_border_radius));
        lineSize = a.getDimension(R.styleable.SudokuView_sudokuLineSize,
                getResources().getDimension(R.dimen.sudoku_line_size));
        // All attributes are read before the TypedArray is recycled; it must not be used after
        // this.
        a.recycle();

        /**
         * <br>0 1 2<br>
         * <br>3 4 5<br>
         * <br>6 7 8<br>
         */
        cell = new Cell[COUNT * COUNT];
        selectedCell = new int[COUNT * COUNT];

        mPaint = new Paint();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;

        // Caps the radius at a twelfth of the screen width: on a 1080 px wide screen the cap is
        // 1080/4/3 = 90 px, so a 120 px attribute becomes 90 while a 5 px value stays 5.
        int tempRadius = ScreenWidth / 4 / COUNT;
        radiusSize = Math.min(tempRadius, radiusSize);
        // Three circles of two radii each, two gaps of one radius and one radius of margin on each
        // side add up to 10 radii.
        layoutSize = radiusSize * 10; // 宽高尺寸一致

        setMinimumWidth(layoutSize);
        setMinimumHeight(layoutSize);

        drawFinish = false;
        selectedCount = 0;
        // Centres are 3 radii apart, which leaves one radius of gap between neighbouring circles.
        OFFSET = radiusSize * 3;
        startX = radiusSize;
        startY = radiusSize;
        for (int i = 0; i < COUNT * COUNT; i++) {
            cell[i] = new Cell();
        }
        initCell();
    }

    /**
     * 初始化圆圈
     */
    private void initCell() {
        // 初始化各圈
        selectedBuilder.setLength(0);
        // Cell i*3+j sits in row i, column j, with its centre at (2r+3r*j, 2r+3r*i); for r = 40
        // the centres lie at 80, 200 and 320 on each axis, inside the 400 px square. The same pass
        // clears every pick flag.
        for (int i = 0; i < COUNT; ++i) {
            for (int j = 0; j < COUNT; ++j) {
                cell[i * COUNT + j].setIsSelected(false);
                cell[i * COUNT + j].setX(startX + OFFSET * j + radiusSize);
                cell[i * COUNT + j].setY(startY + OFFSET * i + radiusSize);
            }
        }
    }

    /**
     * 获取圆圈序号
     * @param cx
     * @param cy
     * @return
     */
    int inWhichCircle(int cx, int cy) {
        int i;
        for (i = 0; i < COUNT * COUNT; ++i) {
            // Picked circles are skipped, so each circle is picked at most once per gesture and
            // selectedCount never passes 9.
            if (!cell[i].isSelected()) {
                // The hit area is the square of half side radiusSize around the centre, so a touch
                // in a corner of that square, just outside the circle, still counts.
                if (Math.abs(cx - cell[i].getX()) < radiusSize
                        && Math.abs(cy - cell[i].getY()) < radiusSize) {
                    return i;
                }
            }
        }
        // -1 means no unpicked circle lies under the point.
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // layoutSize carries no mode bits, so it reads as an UNSPECIFIED spec, and View's default
        // measuring falls back to the minimum size set in init; the result is a layoutSize square
        // whatever the parent offers.
        super.onMeasure(layoutSize, layoutSize);
    }

    /**
     * 绘制圈
     * @param canvas
     */
    void drawCell(Canvas canvas) {
        for (int i = 0; i < COUNT * COUNT; ++i) {
            // 绘制背景
            mPaint.setColor(circleBgColor);
            mPaint.setStyle(Style.FILL);
            canvas.drawCircle(cell[i].getX(), cell[i].getY(), radiusSize,
                    mPaint);

            if (cell[i].isSelected()) {
                // 绘制圈边框
                mPaint.setColor(touchedBorderColor);
                mPaint.setStrokeWidth(borderSize);
                mPaint.setStyle(Style.STROKE);
                canvas.drawCircle(cell[i].getX(), cell[i].getY(), radiusSize,
                        mPaint);

                // 绘制中心圈
                mPaint.setColor(touchedCenterColor);
                mPaint.setStyle(Style.FILL);
                canvas.drawCircle(cell[i].getX(), cell[i].getY(),
                        centerCircleRadius, mPaint);
            } else {
                // 绘制圈边框
                mPaint.setColor(normalBorderColor);
                mPaint.setStrokeWidth(borderSize);
                mPaint.setStyle(Style.STROKE);
                canvas.drawCircle(cell[i].getX(), cell[i].getY(), radiusSize,
                        mPaint);

                // 绘制中心圈
                mPaint.setColor(normalCenterColor);
                mPaint.setStyle(Style.FILL);
                canvas.drawCircle(cell[i].getX(), cell[i].getY(),
                        centerCircleRadius, mPaint);
            }
        }

    }

    /**
     * 绘制连线
     * @param canvas
     */
    void drawLine(Canvas canvas) {
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineSize);
        // Joins each picked centre to the next, so picks 0, 4 and 8 give two segments.
        for (int i = 1; i < selectedCount; ++i) {
            Cell lastCell = cell[selectedCell[i - 1]];
            Cell thisCell = cell[selectedCell[i]];
            canvas.drawLine(lastCell.getX(), lastCell.getY(), thisCell.getX(),
                    thisCell.getY(), mPaint);
        }
        // The trailing segment to the finger is drawn only while something is picked and the
        // finger position is not (0,0), the value both reset branches store.
        if (selectedCount != 0 && (lastX != 0 || lastY != 0)) {
            canvas.drawLine(cell[selectedCell[selectedCount - 1]].getX(),
                    cell[selectedCell[selectedCount - 1]].getY(), lastX, lastY,
                    mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 抗锯齿
        drawCell(canvas);
        drawLine(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A down starts a gesture and relies on the previous up or cancel having cleared the
            // counter, the flags and the digit string.
            case MotionEvent.ACTION_DOWN:
                // 单击
                drawFinish = false;
                int tmpIndex = inWhichCircle((int) event.getX(),
                        (int) event.getY());
                if (tmpIndex != -1) {
                    cell[tmpIndex].setIsSelected(true);
                    selectedBuilder.append(tmpIndex);
                    selectedCell[selectedCount++] = tmpIndex;
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 划线
                if (!drawFinish) {
                    // Circles passed while dragging are appended in the order the finger reaches
                    // them.
                    tmpIndex = inWhichCircle((int) event.getX(),
                            (int) event.getY());
                    if (tmpIndex != -1) {
                        cell[tmpIndex].setIsSelected(true);
                        selectedBuilder.append(tmpIndex);
                        selectedCell[selectedCount++] = tmpIndex;
                    }
                }
                // The finger position is stored even when no circle is hit, so the trailing line
                // follows the finger.
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 连线结束
                drawFinish = true;
                // Read before initCell, which empties the builder.
                String selected = selectedBuilder.toString();
                // 重置
                lastY = 0;
                lastX = 0;
                selectedCount = 0;
                initCell();
                postInvalidate();
                // 回调
                if (sudokuListener!=null) {
                    // Type 2 marks a finished line; the string is empty if no circle was hit.
                    sudokuListener.touchEvent(2, selected);
                }
                break;
            // A cancelled gesture is dropped: the state is reset as on up, but the listener is not
            // called.
            case MotionEvent.ACTION_CANCEL:
                // 手势被取消，重置
                drawFinish = true;
                lastY = 0;
                lastX = 0;
                selectedCount = 0;
                initCell();
                postInvalidate();
                break;
        }
        // Returning true for every event, including a down that hits no circle, keeps the rest of
        // the gesture coming to this view.
        return true;
    }

    /**
     * 日志，选中的点
     */
    private void printLog() {
        // Collects the indices of circles now flagged as picked, separated by spaces, and logs
        // them at error level under the sudoku tag.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < COUNT * COUNT; i++) {
            if (cell[i].isSelected()) {
                builder.append(i+" ");
            }
        }
        Log.e(TAG, builder.toString());
    }

}
