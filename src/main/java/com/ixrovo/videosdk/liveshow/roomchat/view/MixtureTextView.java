/*
 * Draws a text string inside a RelativeLayout so that it flows around the child views. After each
 * layout, getAllYCors snaps every visible child's top and bottom to a grid of lineHeight rows
 * below the top padding and collects those edges as sorted y breakpoints. On each draw,
 * computeLines turns every band between breakpoints into the free horizontal rects beside the
 * children. drawText then fills those rects in order with StaticLayouts of the remaining text. A
 * first, measuring pass of drawText may force an exact height and request a new layout, which
 * skips that frame's drawing until the height settles.
 */
package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.pingan.doctor.R;

/**
 * Allow you mix text and other controls in a relativeLayout; the text flows around the child views.
 */
public class MixtureTextView extends RelativeLayout {

    private CharSequence text;           // str to draw

    /**
     * Reused: updateLineHeight stores a sample layout here, and drawText replaces it with the
     * layout for each rect it fills, so after a draw it holds the last one.
     */
    private Layout layout = null;        // StaticLayout to get the splited lines

    private float lineSpacingMult = 1.0f;

    private float lineSpacingExtra = 0.0f;

    private int textColor = 0xFF000000;

    private int textSize = spToPx(14);

    private int lineHeight;              // each line height

    /**
     * One entry per text slot from top to bottom, each a list of free rects; after computeLines
     * every entry holds at most one rect, and some hold none.
     */
    private List<List<Rect>> lineRects = new ArrayList<>();

    /**
     * Sorted, de-duplicated band edges built by getAllYCors; each consecutive pair bounds one band
     * that computeLines walks.
     */
    private List<Integer> yCoords = null;// All the y-coordinates divide line

    private HashSet<Integer> yCoordSet = new HashSet<>(); // all the y set

    /**
     * Keyed by child index: x holds the snapped top and y the snapped bottom. GONE children get no
     * entry.
     */
    private Map<Integer, Point> childPositions = new HashMap<>(); //All subviews y bounds

    private static int[] textAttrs = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text };

    private boolean firstLayout = true;

    /*
     * Use the following fields in onMeasure
     */
    private boolean hasText;                       // whether there is text to lay out

    /**
     * Reset to the vertical padding on each text draw, lowered in computeLines for split bands,
     * and raised in drawText by the lines used.
     */
    private int contentHeight;                     // content height

    /**
     * Height from the first layout; drawText never forces the view below it.
     */
    private int measuredHeight;                    // height measured at the first layout

    /**
     * Nothing here ever clears this flag once set, so every later onMeasure uses the latest
     * forcedMeasureSpec.
     */
    private boolean needForceMeasure;

    private int forcedMeasureSpec;

    private int measureSpec;

    private int heightMode;

    /**
     * initAttrs runs first so that hasText and the paint use the XML values; updateLineHeight
     * needs the paint and so comes last.
     */
    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        hasText = !TextUtils.isEmpty(text);
        paint = new TextPaint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        updateLineHeight();
    }

    private void updateLineHeight() {
        layout = new StaticLayout(getResources().getString(R.string.ls_mixture_testing_text_height), paint, 0, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult,
                lineSpacingExtra, false);
        // Height of one line from a sample string laid out at width 0 with the current paint and
        // spacing; every band edge is snapped to multiples of this.
        lineHeight = layout.getLineBottom(0) - layout.getLineTop(0);
    }

    /***
     * Get all rect of a line
     */
    private List<Rect> getLineRects(int lineTop, int lineBotttom) {
        // A child counts when its snapped span covers the whole band. Because bands are cut at
        // every snapped edge, a child either covers a band or misses it. Each rect runs
        // horizontally from the outer edge of the child's left margin to the outer edge of its
        // right margin.
        List<Rect> ret = new ArrayList<>();
        int numOfChildren = getChildCount();
        for(int i = 0; i < numOfChildren; i++) {
            View child = getChildAt(i);
            Point childPosition = childPositions.get(i);
            // Children without an entry read as 0..0 and match only bands ending at or above y 0.
            int top = childPosition != null ? childPosition.x : 0;
            int botttom = childPosition != null ? childPosition.y : 0;
            if(top <= lineTop && botttom >= lineBotttom) { // if controls intersect with current line
                int left = child.getLeft() - ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
                int right = child.getRight() + ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
                Rect rect = new Rect(left, lineTop, right, lineBotttom);
                ret.add(rect);
            }
        }

        Collections.sort(ret, new Comparator<Rect>() {
            @Override
            public int compare(Rect left, Rect right) {
                if(left.left > right.left)
                    return 1;
                else
                    return -1;
            }
        });

        // Merges rects that overlap once sorted by left edge: [10,50] and [40,80] become [10,80],
        // while [10,50] and [50,90] only touch, fail Rect.intersects and stay apart.
        if(ret.size() >= 2) {
            List<Rect> newRet = new ArrayList<>();
            Rect lastRect = ret.get(0);
            for(int i = 1; i < ret.size(); i++) {
                Rect curRect = ret.get(i);
                if(Rect.intersects(lastRect, curRect)) {
                    int newLeft = Math.min(lastRect.left, curRect.left);
                    int newRight = Math.max(lastRect.right, curRect.right);
                    lastRect = new Rect(newLeft, lineTop, newRight, lineBotttom);
                } else {
                    newRet.add(lastRect);
                    lastRect = curRect;
                }
            }
            newRet.add(lastRect);
            ret = newRet;
        }

        return ret;
    }

    /***
     * Create a new StaticLayout in a certain width
     */
    private StaticLayout createLayout(CharSequence chars, int width) {
        StaticLayout aLayout = new StaticLayout(chars, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult,
                lineSpacingExtra, false);
        return aLayout;
    }

    /***
     * Calculate position every line drawable rect
     */
    private void computeLines() {
        // Works in two passes: first each band becomes its list of free rects, then any band with
        // more than one rect is cut into per-line single-rect entries.
        int lineHeight = this.lineHeight;
        List<List<Rect>> lines = this.lineRects;
        List<Integer> yCoords = this.yCoords;
        lines.clear();

        int minX = getPaddingLeft();
        int maxX = getWidth() - getPaddingRight();

        for(int i = 0; i < yCoords.size() - 1; i++) {
            int lineTop = yCoords.get(i);
            int lineBottom = yCoords.get(i + 1);
            List<Rect> linePaths = new ArrayList<>();
            List<Rect> lineRects = getLineRects(lineTop, lineBottom);

            // No obstacle gives the whole padded width. One obstacle gives the gaps on either
            // side, possibly none when it spans the width. Several obstacles also add the gaps
            // between neighbours.
            switch(lineRects.size()) {
                case 0:
                    Rect pathRect = new Rect(minX, lineTop, maxX, lineBottom);
                    linePaths.add(pathRect);
                    break;
                case 1:
                    pathRect = lineRects.get(0);
                    addLeftGap(pathRect, linePaths, lineTop, lineBottom, minX);
                    addRightGap(pathRect, linePaths, lineTop, lineBottom, maxX);
                    break;
                default:
                    pathRect = lineRects.get(0);
                    addLeftGap(pathRect, linePaths, lineTop, lineBottom, minX);
                    for(int j = 0; j < lineRects.size() - 1; j++) {
                        Rect prevRect = lineRects.get(j);
                        Rect nextRect = lineRects.get(j + 1);
                        if(prevRect.right < nextRect.left) {
                            linePaths.add(new Rect(prevRect.right, lineTop, nextRect.left, lineBottom));
                        }
                    }
                    addRightGap(lineRects.get(lineRects.size() - 1), linePaths, lineTop, lineBottom, maxX);

                    break;
            }
            lines.add(linePaths);
        }

        List<List<Rect>> newLines = new ArrayList<>(lines);

        int i = 0;
        int offset = 0;
        int origSize = lines.size();
        while(i < origSize) {
            List<Rect> line = lines.get(i);
            if(line.size() <= 1) {
                i++;
                continue;
            }
            newLines.remove(line);
            offset--;
            Rect lineRect = line.get(0);
            // Rows in the band: a 60 px band with lineHeight 20 and two gaps gives three rows.
            // drawText will count six text lines, or 120 px, for space only 60 px tall, so
            // (2-1)*3*20 = 60 comes off contentHeight beforehand.
            int lines2 = (lineRect.height() / lineHeight); // Height each line divided into how many
            // Update contentHeight
            contentHeight -= (line.size() - 1) * lines2 * lineHeight;

            // Emits row by row with the left rect before the right one, so text reads across a row
            // before moving down.
            for(int j = 0; j < lines2; j++) {

                for(int k = 0; k < line.size(); k++) {
                    offset++;
                    List<Rect> dotLine = Arrays.asList(new Rect(line.get(k).left, lineRect.top + j * lineHeight, line.get(k).right, lineRect.top
                            + j * lineHeight + lineHeight));
                    // offset dropped by one for the removed entry and rises once per insert, so i
                    // + offset is where entry i now starts after earlier expansions. The example
                    // band turns one entry into six.
                    newLines.add(i + offset, dotLine);
                }

            }
            i++;
        }
        lines = newLines;

        this.lineRects = lines;
    }

    /***
     * Read the text attributes
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, textAttrs);
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        text = a.getString(2);
        a.recycle();
    }

    /***
     * Get all y paths
     *
     */
    private void getAllYCors() {
        int lineHeight = this.lineHeight;
        Set<Integer> yCoords = yCoordSet;
        yCoords.clear();
        childPositions.clear();
        /* Get child's top and bottom coordinates */
        int numOfChildren = getChildCount();
        for(int i = 0; i < numOfChildren; i++) {
            View child = getChildAt(i);
            /* Skip children that are gone */
            if(child.getVisibility() == View.GONE)
                continue;

            int top = (child.getTop() / lineHeight) * lineHeight;
            // Top snapped down to the row grid measured from the top padding: padding 10,
            // lineHeight 20 and a child top of 55 give (45/20)*20+10 = 50.
            top = ((child.getTop() - getPaddingTop()) / lineHeight) * lineHeight + getPaddingTop();
            yCoords.add(top);
            int bottom = child.getBottom() - getPaddingTop();
            // Bottom snapped up the same way: a bottom of 95 gives 85, rounded up to 100, then
            // 110, so the child holds the three rows from 50 to 110.
            bottom = bottom % lineHeight == 0 ? bottom : (bottom / lineHeight + 1) * lineHeight;
            bottom = bottom + getPaddingTop();
            yCoords.add(bottom);

            childPositions.put(i, new Point(top, bottom));  // Subview position coordinates
        }
        // Outer edges are the top padding and either the view height, when it is exact, or
        // Integer.MAX_VALUE. For wrapped heights the last band is therefore open-ended.
        yCoords.add(getPaddingTop());
        if(heightMode == MeasureSpec.EXACTLY)
            yCoords.add(getHeight());
        else
            yCoords.add(Integer.MAX_VALUE);
        List<Integer> list = new ArrayList<>(yCoords);
        Collections.sort(list);
        this.yCoords = list;
    }

    /***
     * Add the free space left of the rect as a text area
     */
    private void addLeftGap(Rect pathRect, List<Rect> linePaths, int lineTop, int lineBottom, int minX) {
        if(pathRect.left > minX) {
            Rect rectToAdd = new Rect(minX, lineTop, pathRect.left, lineBottom);
            linePaths.add(rectToAdd);
        }
    }

    /***
     * Add the free space right of the rect as a text area
     */
    private void addRightGap(Rect pathRect, List<Rect> linePaths, int lineTop, int lineBottom, int maxX) {
        if(pathRect.right < maxX) {
            Rect rectToAdd = new Rect(pathRect.right, lineTop, maxX, lineBottom);
            linePaths.add(rectToAdd);
        }
    }

    /***
     * Draw path to string
     *
     * @param canvas
     *            If it is null, you just need to calculate the height of the view
     */
    private boolean drawText(Canvas canvas) {
        // Called twice per frame. With null it only counts lines and may force a new height,
        // returning true when it requested a layout; with a canvas it draws.
        boolean shouldMeasure = canvas == null;
        int lineHeight = this.lineHeight;
        List<List<Rect>> pathes = lineRects;
        int curStrIndex = 0;
        int lineIndex = 0;
        int curLineIndex = 0;
        int textLength = text.length();
        for(int i = 0; i < pathes.size(); i++) {
            List<Rect> linePathes = pathes.get(i);
            if(linePathes.isEmpty())
                continue;
            Rect pathRect = linePathes.get(0);
            int width = pathRect.width();
            int height = pathRect.height();
            // Lays out only the text not yet used, at this rect's width, so the text picks up
            // where the previous rect stopped.
            layout = createLayout(text.subSequence(curStrIndex, textLength), width);


            /*
             * Number of lines that fit in this rect, at most the lines left in the layout
             */
            int reqLines = height / lineHeight;
            // Lines this rect can hold, capped by what the layout has; an open-ended last band
            // allows a huge count, so the cap decides there, and split entries are one line tall.
            reqLines = layout.getLineCount() < reqLines ? layout.getLineCount() : reqLines;
            if(!shouldMeasure) {
                canvas.save();
                canvas.translate(pathRect.left, pathRect.top);
                // Clips to the rect's width and the height of the lines used, so later lines of
                // the layout stay hidden.
                canvas.clipRect(0, 0, pathRect.width(), layout.getLineBottom(reqLines - 1) - layout.getLineTop(0));
                layout.draw(canvas);
                canvas.restore();
            }

            /*
             * We only get the number of rows we need
             */
            curStrIndex += layout.getLineEnd(reqLines - 1);
            // curStrIndex has just advanced by getLineEnd, which counts from the start of the
            // subsequence, so it now points at the first undrawn character.
            curLineIndex += reqLines;
            lineIndex = curLineIndex;
            if(curStrIndex >= textLength)
                break;
        }
        if(shouldMeasure) {
            if(lineIndex == 0 && !TextUtils.isEmpty(text)) { //Show at least one line
                lineIndex = 1;
            }
            if(lineIndex < layout.getLineCount()) { //At least the line count of the last layout
                lineIndex = layout.getLineCount();
            }
            contentHeight += lineIndex * lineHeight;

            // The view ends at the larger of contentHeight and measuredHeight. With measuredHeight
            // 200 and content 320 it forces 320 and requests a layout; on the next frame the
            // height equals 320, neither branch fires, and drawing goes ahead.
            if(contentHeight >= measuredHeight && getHeight() != contentHeight) { // If the contentHeight and equal to the original we don't have to set the height
                forcedMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
                needForceMeasure = true;
                requestLayout();
                return true;
            }

            if(contentHeight <= measuredHeight && getHeight() != measuredHeight) { // If the contentHeight and equal to the original we don't have to set the height
                forcedMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
                needForceMeasure = true;
                requestLayout();
                return true;
            }
        }
        return false;
    }

    /***
     * Convert the DP unit to PX unit
     */
    public int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(!hasText) {
            super.dispatchDraw(canvas);
            return;
        }
        // Content height starts with the vertical padding
        contentHeight = getPaddingBottom() + getPaddingTop();

        // Must follow the contentHeight reset, since computeLines subtracts from it before
        // drawText(null) adds the lines.
        computeLines();
        boolean r = drawText(null);
        // A requested layout skips drawing this frame, children included.
        if(r)
            return;
        drawText(canvas);
        super.dispatchDraw(canvas);
    }

    public void applyTextSize(int unit, int size) {
        switch(unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                this.textSize = size;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                this.textSize = dipToPx(size);
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                this.textSize = spToPx(size);
                break;
        }
        paint.setTextSize(this.textSize);
        requestLayout();
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /***
     * SP unit to PX unit
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    /*
     * Record the height mode and the measured height once, on the first layout
     */
        if(firstLayout) {
            // Recorded once: heightMode comes from the spec saved in onMeasure and measuredHeight
            // from this first layout, and later forced heights do not change them.
            heightMode = MeasureSpec.getMode(measureSpec);
            firstLayout = false;
            measuredHeight = getMeasuredHeight();
        }

        super.onLayout(changed, l, t, r, b);
        if(!hasText)
            return;
        getAllYCors();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!hasText) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        this.measureSpec = heightMeasureSpec;
        /*
         * Setting paint.setTextSize () will change lineHeight
         */
        paint.setTextSize(textSize);
        updateLineHeight();

        if(needForceMeasure) {
            super.onMeasure(widthMeasureSpec, forcedMeasureSpec);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLineSpacingExtra(float extra) {
        // Goes through setText(CharSequence), which requests a layout; the new spacing reaches
        // lineHeight at the next onMeasure.
        lineSpacingExtra = extra;
        setText(text);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMult = multiplier;
        setText(text);
    }

    public void setText(String text) {
        // Empty input only clears hasText and keeps the stored text; unlike the CharSequence
        // overload, this one makes no height adjustment.
        if(TextUtils.isEmpty(text)) {
            hasText = false;
            requestLayout();
            return;
        }

        hasText = true;
        this.text = text;
        requestLayout();
        invalidate();
    }

    /***
     * Set textColor
     */
    public void setTextColor(int color) {
        paint.setColor(color);
        textColor = color;
        invalidate();
    }

    /***
     * Set TextSize
     */
    public void setTextSize(int size) {
        applyTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setText(CharSequence text) {
        if(TextUtils.isEmpty(text)) {
            hasText = false;
            requestLayout();
            return;
        }
        hasText = true;
        this.text = text;

    /*
     * When the measurement height is adjusted
     */
        int heightSize = MeasureSpec.getSize(measureSpec);
        // A height below one line, such as spec size 0 before any text, is forced to exactly one
        // line plus padding: lineHeight 40 with padding 8 + 8 gives 56.
        if(heightSize < lineHeight) {
            forcedMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
            needForceMeasure = true;
            requestLayout();
        }
        else {
            requestLayout();
        }

        invalidate();
    }

    /**
     * Created in the constructor after initAttrs and null before then; it is shared by the sample
     * layout and the per-rect layouts.
     */
    private TextPaint paint;
}
