package com.ixrovo.login.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text drawn in its own text and background colours, without underline;
 * a click goes to onSpanClick.
 */
public abstract class TouchableSpan extends ClickableSpan {
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mNormalBgColor;
    private final int mPressedBgColor;

    public TouchableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBgColor = normalBgColor;
        mPressedBgColor = pressedBgColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // While the text view is pressed the pressed colours show.
        ds.setColor(ds.drawableState != null && contains(ds.drawableState, android.R.attr.state_pressed)
                ? mPressedTextColor : mNormalTextColor);
        ds.bgColor = ds.drawableState != null && contains(ds.drawableState, android.R.attr.state_pressed)
                ? mPressedBgColor : mNormalBgColor;
        ds.setUnderlineText(false);
    }

    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }
}
