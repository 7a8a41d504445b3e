/*
 * Popup placed just below an anchor, in a vertical container that holds the pointer image as its
 * first child and the caller's content below it. showAsPointer measures the container against the
 * screen width and centres the popup on the anchor's centre, clamping it on screen in AUTO_OFFSET
 * mode. It then shifts the pointer so it sits over the anchor's centre.
 */
package com.pingan.doctor.ui.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup shown under an anchor view with a pointer image on its top edge aimed at the anchor's
 * centre.
 */
public class PointerPopupWindow extends PopupWindow {

    /** How the popup is placed: AUTO_OFFSET shifts it to stay on screen, the pointer follows the anchor. */
    public enum AlignMode {
        AUTO_OFFSET
    }

    private final LinearLayout mContainer;
    private final ImageView mPointer;
    /** Null: centred under the anchor even past the screen edge. */
    private AlignMode mAlignMode;

    public PointerPopupWindow(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mPointer = new ImageView(context);
        mContainer.addView(mPointer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(mContainer);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void setContentView(View contentView) {
        // The PopupWindow constructor calls setContentView before mContainer is assigned; that
        // call is passed straight through.
        if (mContainer == null) {
            super.setContentView(contentView);
            return;
        }
        // Every child after the pointer is removed, so each call replaces the content and the
        // pointer stays at index 0.
        while (mContainer.getChildCount() > 1) {
            mContainer.removeViewAt(1);
        }
        mContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPointerImageRes(int resId) {
        mPointer.setImageResource(resId);
    }

    public void setAlignMode(AlignMode mode) {
        mAlignMode = mode;
    }

    public void showAsPointer(View anchor) {
        showAsPointer(anchor, 0, 0);
    }

    public void showAsPointer(View anchor, int xoff, int yoff) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A positive width from the constructor wins; with WRAP_CONTENT, which is negative, the
        // measured width is used.
        int popupWidth = getWidth() > 0 ? getWidth() : mContainer.getMeasuredWidth();
        int anchorCenter = location[0] + anchor.getWidth() / 2;
        int x = anchorCenter - popupWidth / 2 + xoff;
        if (mAlignMode == AlignMode.AUTO_OFFSET) {
            // Example: screen 1080, popup 400 and anchor centre 1000 give x 800, which is clamped
            // to 680 so the right edge stays on screen.
            x = Math.max(0, Math.min(x, screenWidth - popupWidth));
        }
        int y = location[1] + anchor.getHeight() + yoff;
        mPointer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The offset is the anchor centre relative to the popup's left, less half the pointer
        // width: with anchor centre 1000, x 680 and a 40 px pointer it is 300.
        mPointer.setTranslationX(Math.max(0, anchorCenter - x - mPointer.getMeasuredWidth() / 2));
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
