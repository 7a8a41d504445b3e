/*
 * Draws a list of TagData entries as inline tags inside a TextView. Each tag's text is painted
 * left to right and wrapped onto new rows, optionally over a rounded background filled with a
 * solid color or a linear gradient. setData measures every tag with the shared textPaint, stores
 * each textWidth, and derives one row height (dataMaxHeight) and the total one-row width
 * (dataMaxWidth), then requests layout and a redraw. onMeasure stores the measure specs, counts
 * rows and turns non-exact specs into exact sizes. onDraw resets a shared cursor (currentX,
 * baselineY, currentLine) that the draw helpers read and advance, so tags are drawn in list order
 * and rows stop at getMaxLines().
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.video.mediaplayer.utils.LogUtil;

import java.util.ArrayList;

public class TagTextViewV2 extends TextView {

    private static final String TAG = "TagTextViewV2";

    private Paint bgPaint;
    private Paint textPaint;
    /**
     * Reused for every background box instead of allocating one per tag on each draw.
     */
    private RectF tagRect = new RectF();

    /**
     * Holds the tags from the last non-empty setData call; setData fills in each entry's
     * textWidth.
     */
    private ArrayList<TagData> tags = new ArrayList<>();
    /**
     * Drawing cursor: x in the current row, text baseline y, and 1-based row number; reset at the
     * start of each onDraw and advanced as tags are drawn.
     */
    private float currentX = 0;
    private float baselineY = 0;
    private int currentLine = 1; //当前行数

    /**
     * Last measure spec sizes and modes, saved in onMeasure and read by getFinalWidth and
     * getFinalHeight during both measure and draw.
     */
    private int widthMode;
    private int widthSize;
    private int heightMode;
    private int heightSize;

    /**
     * Screen size in pixels, read once in initPaints; caps the computed size when the parent gives
     * no exact size.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * One row's height (largest tag text size plus tagPadding above and below) and the width of
     * all tags laid on one row; both stay 0 until setData measures text.
     */
    private int dataMaxHeight = 0;
    private int dataMaxWidth = 0;
    /**
     * Read once in initPaints from the TextView's line spacing extra.
     */
    private int lineSpacing = 0;
    /**
     * Rows the content needs, capped at getMaxLines(); set in onMeasure and multiplied by the row
     * pitch for the content height.
     */
    private int visibleLines = 0;

    /**
     * Horizontal gap on each side of every tag; tagPadding is the space above and below the text
     * counted into the row height.
     */
    private int tagMargin = 5;
    private int tagPadding = 8;

    /**
     * Both constructors take attributes; this one passes a default style attribute of 0.
     */
    public TagTextViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * visibleLines is the number of rows the tags take in the usable width, with background tags
     * moved whole to the next row, capped at getMaxLines(). For example, 250 px of plain text in
     * 100 px gives 3 lines. No data or zero width leaves it at 0.
     */
    private void updateVisibleLines() {
        int visibleLines = 0;
        if (dataMaxWidth > 0) {
            int finalWidth = getFinalWidth();
            if (finalWidth != 0) {
                visibleLines = countRows(finalWidth);
            }
        }
        this.visibleLines = visibleLines > getMaxLines() ? getMaxLines() : visibleLines;
    }

    /**
     * Replays the drawing rules without a canvas: x accumulates each tag's full width, and a
     * background tag that would cross the edge starts a new row whole. Example with finalWidth
     * 100: a background tag of width 50 at x 60 gives 60 + 50 > 100, so rows becomes 2 and x
     * restarts at 50.
     */
    private int countRows(int finalWidth) {
        int rows = 1;
        float x = 0;
        for (TagData tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.text)) {
                continue;
            }
            float w = tag.textWidth + tagMargin * 2 + (tag.hasBackground() ? tag.bgPadding * 2 : 0);
            if (tag.hasBackground() && x > 0 && x + w > finalWidth) {
                rows++;
                x = 0;
            }
            x += w;
            // Plain tags split across rows, so each full finalWidth of overflow adds a row; x 250
            // in width 100 adds two rows and leaves x at 50.
            while (x > finalWidth) {
                rows++;
                x -= finalWidth;
            }
        }
        return rows;
    }

    /**
     * Moves the cursor to the start of the next row, one row pitch lower, and draws the text there
     * through drawTagText, which may call back here for a further remainder. On the last allowed
     * row it returns without drawing, so that text is dropped.
     */
    private void wrapToNextLine(Canvas canvas, String text, TagData tagData) { //换行
        if (currentLine >= getMaxLines()) {
            return;
        }
        currentX = 0;
        baselineY += (dataMaxHeight + lineSpacing);
        currentLine++;
        drawTagText(canvas, text, tagData);
    }

    /**
     * Builds the box from the cursor before the text is drawn and leaves currentX and currentLine
     * alone; drawTagText advances them afterwards.
     */
    private void drawTagBackground(Canvas canvas, TagData tagData) {
        tagRect.top = (currentLine - 1) * (dataMaxHeight + lineSpacing) + getCenterVerticalOffsetY();   //top = (当前行数 - 1) * 每行的高度 + 竖直居中偏移量
        tagRect.bottom = tagRect.top + dataMaxHeight; //bottom = top + 每行高度
        tagRect.left = currentX + tagMargin;  //left = 当前X 偏移一个外边距
        tagRect.right = tagRect.left + tagData.bgPadding * 2 + tagData.textWidth; //right = left + 两边内边距 + 文本测量宽度

        //如果当前行剩余空间不足，就换行
        if (currentX > 0 && getFinalWidth() - currentX - tagData.textWidth - tagMargin * 2 - tagData.bgPadding * 2 < 0) {
            // Same test drawTagText uses to move a background tag whole. Example: width 200,
            // currentX 150, textWidth 40, margin 5, bgPadding 4 gives 200 - 150 - 40 - 10 - 8 =
            // -8, so the box moves to the start of the next row.
            tagRect.top += dataMaxHeight * 1 + lineSpacing;
            tagRect.bottom = tagRect.top + dataMaxHeight;
            tagRect.left = tagMargin;  //左边偏移一个外边距
            tagRect.right = tagRect.left + tagData.bgPadding * 2 + tagData.textWidth; //加上两边内边距和文本测量宽度
        }

        //背景颜色
        if (tagData.bgColor != 0) { //如果设置了背景色，就使用
            bgPaint.setColor(tagData.bgColor);
            // bgPaint is shared by all tags, so a shader left by an earlier gradient tag must be
            // cleared or it would override the solid color.
            bgPaint.setShader(null);
        } else {
            // A zero bgColor selects the gradient, running from the box's top-left to its
            // bottom-right corner with edge colors clamped.
            bgPaint.setShader(new LinearGradient(tagRect.left, tagRect.top, tagRect.right, tagRect.bottom, tagData.gradientColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(tagRect, tagData.radius, tagData.radius, bgPaint);
    }

    private void drawTag(Canvas canvas, TagData tag) {
        if (tag == null) {
            return;
        }
        if (TextUtils.isEmpty(tag.text)) {
            return;
        }

        // textPaint is shared, so every style property is set again per tag; a textSize of 0 or
        // less falls back to the view's own text size.
        textPaint.setColor(tag.textColor);
        if (tag.textSize > 0) {
            textPaint.setTextSize(tag.textSize);
        } else {
            textPaint.setTextSize(getTextSize());
        }
        textPaint.setFakeBoldText(tag.bold);

        //重新调整baselineY
        //为了竖直居中：计算文本Baseline以上除行距距离的高度，该高度和背景居中对其即可
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline distance from the row top that centers this tag's glyphs in the row. Example:
        // row height 60, ascent -30, descent 8 gives 30 + (30 - 8) / 2 = 41.
        float tempBaseLine = dataMaxHeight / 2.0F + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

        //竖直文本偏移量
        float verticalOffsetY = baselineY - (currentLine - 1) * (dataMaxHeight + lineSpacing) - getCenterVerticalOffsetY();

        // verticalOffsetY is where the baseline now sits inside the current row, so adding the
        // difference moves it to tempBaseLine in that row and tags of different sizes center
        // alike.
        baselineY += (tempBaseLine - verticalOffsetY);

        drawTagText(canvas, tag.text, tag);
    }

    /**
     * A tag that fits whole is drawn, and the cursor moves past it plus its trailing margin and
     * padding. A plain tag that fits partly is split at the breakText count, and its remainder
     * goes to the next row. If nothing fits, the whole text wraps.
     */
    private void drawTagText(Canvas canvas, String text, TagData tagData) {
        // Space is measured before currentX moves, reserving both margins here and both paddings
        // below for background tags.
        float availableWidth = getFinalWidth() - currentX - tagMargin * 2;
        currentX += tagMargin;   //x偏移一个外边距
        if (tagData.hasBackground()) {
            availableWidth -= tagData.bgPadding * 2;
            currentX += tagData.bgPadding;  //如果是背景，偏移一个内边距
        }

        if (availableWidth > 0) {//宽度足够
            // With measureForwards true, breakText returns how many leading characters fit within
            // availableWidth.
            int len = textPaint.breakText(text, 0, text.length(), true, availableWidth, null);
            if (len == text.length()) {
                canvas.drawText(text, currentX, baselineY, textPaint);
                currentX += textPaint.measureText(text) + tagMargin;    //移动x，偏移一个外边距
                if (tagData.hasBackground()) {
                    currentX += tagData.bgPadding; //如果是背景，移动x，偏移一个内边距
                }
            } else { //宽度不够
                if (len == 0) {//一个字符都绘制不下，换行
                    wrapToNextLine(canvas, text, tagData);
                } else {//绘制下部分
                    // Background tags are not split unless they already start a row; otherwise the
                    // whole tag moves to the next row.
                    if (tagData.hasBackground() && currentX > tagMargin + tagData.bgPadding) {
                        wrapToNextLine(canvas, text, tagData);
                    } else {
                        // The fitting prefix is drawn here; wrapToNextLine resets currentX and
                        // draws the rest one row lower.
                        String line = text.substring(0, len);
                        canvas.drawText(line, currentX, baselineY, textPaint);
                        currentX += textPaint.measureText(line) + tagMargin;    //移动x，偏移一个外边距
                        //裁剪，换行
                        String lastStr = text.substring(len);
                        if (!TextUtils.isEmpty(lastStr)) {
                            if (lastStr.length() > 0) {
                                wrapToNextLine(canvas, lastStr, tagData);
                            }
                        }
                    }
                }
            }
        } else {//宽度不足，换行
            wrapToNextLine(canvas, text, tagData);
            return;
        }
    }

    /**
     * Screen size and line spacing are captured once here and not refreshed later.
     */
    private void initPaints() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        lineSpacing = (int) getLineSpacingExtra();
    }

    /**
     * Only an exact width wider than the content yields an offset, since in other modes
     * getFinalWidth never exceeds dataMaxWidth. Example: width 300, dataMaxWidth 200 shifts the
     * start by 50.
     */
    private float getCenterHorizontalOffsetX() {
        float offsetX = 0;
        // 对齐方式是 居中对齐
        if ((getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            float contentWidth = dataMaxWidth;
            float padding = getFinalWidth();
            if (padding > contentWidth) { //可用控件可用宽度大于内容宽度，就偏移
                float offset = (padding - contentWidth) / 2;
                offsetX = offset;
            }
        }

        return offsetX;
    }

    /**
     * Same rule for height with content (dataMaxHeight + lineSpacing) * visibleLines; exact height
     * 200, rows of 60 plus spacing 10 and 2 lines give 140, so drawing starts 30 lower.
     */
    private float getCenterVerticalOffsetY() {
        float offsetY = 0;
        // 对齐方式是 居中对齐
        if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            float contentWidth = (dataMaxHeight + lineSpacing) * visibleLines;
            float padding = getFinalHeight();
            if (padding > contentWidth) { //可用控件可用高度大于内容高度，就偏移
                float offset = (padding - contentWidth) / 2;
                offsetY = offset;
            }

        }
        return offsetY;
    }

    /**
     * Example in AT_MOST with size 400 on a taller screen: rows of 60, spacing 10 and 3 lines give
     * min(210, 400) = 210.
     */
    private int getFinalHeight() {
        if (heightMode == MeasureSpec.EXACTLY) {  //精确模式，高度固定
            return heightSize;
        }
        // 否则在AT_MOST模式或者UNSPECIFIED模式下，使用内容高度，不超过指定上限和屏幕高度
        return Math.min((dataMaxHeight + lineSpacing) * visibleLines, heightMode == MeasureSpec.AT_MOST ? Math.min(heightSize, screenHeight) : screenHeight);
    }

    /**
     * Example: AT_MOST 500 with dataMaxWidth 320 on a 1080-pixel-wide screen gives 320.
     */
    private int getFinalWidth() {
        //最终显示的宽度：精确模式使用指定宽度，否则使用内容宽度，不超过指定上限和屏幕宽度
        return widthMode == MeasureSpec.EXACTLY ? widthSize : (widthMode == MeasureSpec.UNSPECIFIED ? Math.min(dataMaxWidth, screenWidth) : Math.min(Math.min(widthSize, dataMaxWidth), screenWidth));
    }

    //合并调试文本
    private void logDebug(String... strings) {
        // Every argument is followed by " , ", the last included; this runs on each measure and
        // draw pass.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            sb.append(" , ");
        }
        LogUtil.i(TAG, sb.toString());
    }

    //调试方法-打印 测量模式
    private String measureModeName(int mode) {
        String modeName = "UN_KNOW";
        if (mode == MeasureSpec.EXACTLY) {
            modeName = "EXACTLY";
        } else if (mode == MeasureSpec.AT_MOST) {
            modeName = "AT_MOST";
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            modeName = "UNSPECIFIED";
        }
        return modeName;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The TextView's own text, if any, is drawn first and the tags on top of it.
        super.onDraw(canvas);

        if (tags.size() <= 0) {
            return;
        }

        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        currentLine = 1;  //行数基数为1，为了方便绘制背景
        currentX = 0;   //数值为左上角坐标
        //计算文本Baseline以上除行距距离的高度，该高度和背景居中对其即可
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // textPaint still holds the size left by the last setData or drawTag call, so this
        // baseline is only a start that drawTag recenters per tag.
        baselineY = dataMaxHeight / 2.0F + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

        //控件宽度大于内容宽，居中显示
        currentX += getCenterHorizontalOffsetX();
        //控件高度大于内容高，居中显示
        baselineY += getCenterVerticalOffsetY();

        // Each background is drawn before its text so the text paints over it; drawTag itself
        // skips null or empty tags.
        for (int i = 0; i < tags.size(); i++) {
            TagData tag = tags.get(i);
            if (tag != null && tag.hasBackground()) {
                drawTagBackground(canvas, tag);
            }
            drawTag(canvas, tag);
        }

        logDebug("height:" + getHeight(), "mDataMaxHeight:" + dataMaxHeight);
        logDebug("width:" + getWidth(), "mDataMaxWidth:" + dataMaxWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
            UNSPECIFIED（未指定）：表示的是父容器不对View有任何限制，要多大给多大。
            EXACTLY（完全）：表示父容器已经为View检测出了大小，也就是在xml里面指定的match_parent或者精确的dp值。
            AT_MOST（至多）：表示子布局被限制在一个最大值内，也就是指定wrap_content，这种情况下，View的大小是不能被超过给定的最大值的。
         */
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Must follow storing the modes and precede getFinalHeight, which multiplies by
        // visibleLines.
        updateVisibleLines();

        logDebug("wm:" + measureModeName(widthMode) + " w:" + widthSize + " hm:" + measureModeName(heightMode) + " h:" + heightSize);
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;

        if (widthMode != MeasureSpec.EXACTLY) { //宽度不是精确模式，需要重新构造measureSpec
            // With no measured data the original spec is kept and TextView measures as usual.
            if (dataMaxWidth > 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(getFinalWidth(), MeasureSpec.EXACTLY);
                logDebug("getFinalWidth:" + getFinalWidth());
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) { //高度不是精确模式，需要重新构造measureSpec
            if (dataMaxHeight > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(getFinalHeight(), MeasureSpec.EXACTLY);
                logDebug("getFinalHeight:" + getFinalHeight());
            }
        }

        // The TextView is measured with the rewritten specs, so a non-exact parent gets exactly
        // the computed tag size.
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * 设置标签数据，开始绘制
     */
    public void setData(ArrayList<TagData> data) {
        // A null or empty list returns early and keeps the previous tags and sizes.
        if (null != data && data.size() > 0) {
            tags.clear();
            tags.addAll(data);
        } else {
            return;
        }
        if (tags.size() <= 0) {
            return;
        }
        //清空
        dataMaxHeight = 0;
        dataMaxWidth = 0;

        //计算宽高
        for (int i = 0; i < tags.size(); i++) {
            TagData tag = tags.get(i);
            if (tag == null || TextUtils.isEmpty(tag.text)) {
                continue;
            }
            // Each tag is measured at the size drawTag will use, and its textWidth is kept on the
            // TagData for countRows and drawing.
            if (tag.textSize > 0) {
                textPaint.setTextSize(tag.textSize);
            } else {
                textPaint.setTextSize(getTextSize());
            }
            tag.textWidth = textPaint.measureText(tag.text);
            // Example: text size 40 with tagPadding 8 gives a row height of 56; the largest over
            // all tags wins.
            float tempHeight = textPaint.getTextSize() + tagPadding * 2;  //当前tag的高度
            float tempWidth = tag.textWidth + tagMargin * 2;   //当前tag的宽度
            if (tag.hasBackground()) {
                tempWidth += tag.bgPadding * 2;
            }

            //取tagBackground中高度最大值作为最大的高度
            if (tempHeight > dataMaxHeight) { //高度最大值
                dataMaxHeight = (int) tempHeight;
            }
            logDebug("绘制内容：" + tag.text, "测量宽度:" + tempWidth, "textSize：" + textPaint.getTextSize());
            // Two plain tags with 60 and 80 px text add 70 + 90 = 160 to the one-row width.
            dataMaxWidth += tempWidth;
        }
        // requestLayout makes onMeasure recompute rows and size from the new totals; invalidate
        // redraws.
        requestLayout();
        invalidate();
    }
}
